/*
 * Turns a removal marker, whose value is Unit, into null; otherwise returns the stored value.
 */
package com.bilibili.lib.blkv.internal

internal inline val Value.removedToNullValue get() = if (value == Unit) null else value
