/*
 * Returns the current wall-clock time in epoch milliseconds.
 */
package com.bilibili.lib.rpc.track.util

internal fun ts() = System.currentTimeMillis()
