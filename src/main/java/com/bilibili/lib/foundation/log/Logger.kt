/*
 * Logs a lazily built message at a level, with tag and optional throwable.
 */
package com.bilibili.lib.foundation.log

interface Logger {
    fun log(level: Int, t: Throwable?, tag: String, lazyMessage: () -> Any): Int
}
