/*
 * Shortcuts for a WritableLazy with an optional shared lock and a compute-once function.
 */
@file:JvmName("Functions")

package com.bilibili.lib.foundation.function

import kotlin.LazyThreadSafetyMode.PUBLICATION

inline fun <T> writableLazy(lock: Any? = null, noinline initializer: () -> T): WritableLazy<T> = WritableLazy(initializer, lock)

fun <T> cache(mode: LazyThreadSafetyMode = PUBLICATION, input: () -> T): () -> T {
    return CacheFunction0(lazy(mode, input))
}
