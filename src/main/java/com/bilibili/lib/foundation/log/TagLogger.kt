/*
 * Levels run d, i, w, e and wtf. Each level has a plain-string form and a lazy form taking a
 * lambda that returns Any. From w upward, each level also has forms that attach a Throwable, which
 * may be null.
 */
package com.bilibili.lib.foundation.log

/** A logger bound to one tag; every call returns the logger so calls can be chained. */
interface TagLogger {
    fun d(message: String): TagLogger
    /**
     * The lambda is passed unevaluated, so the message need only be built when it is logged.
     */
    fun d(lazyMessage: () -> Any): TagLogger
    fun i(message: String): TagLogger
    fun i(lazyMessage: () -> Any): TagLogger
    fun w(message: String): TagLogger
    fun w(lazyMessage: () -> Any): TagLogger
    fun w(t: Throwable?, message: String): TagLogger
    fun w(t: Throwable?, lazyMessage: () -> Any): TagLogger
    fun e(message: String): TagLogger
    fun e(lazyMessage: () -> Any): TagLogger
    fun e(t: Throwable?, message: String): TagLogger
    fun e(t: Throwable?, lazyMessage: () -> Any): TagLogger
    fun wtf(message: String): TagLogger
    fun wtf(lazyMessage: () -> Any): TagLogger
    fun wtf(t: Throwable?, message: String): TagLogger
    fun wtf(t: Throwable?, lazyMessage: () -> Any): TagLogger
}
