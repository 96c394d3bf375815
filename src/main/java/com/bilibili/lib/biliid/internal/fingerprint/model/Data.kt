/*
 * Holds three string maps as a single immutable value.
 */
package com.bilibili.lib.biliid.internal.fingerprint.model

data class Data(val main: Map<String, String>, val propery: Map<String, String>, val sys: Map<String, String>)
