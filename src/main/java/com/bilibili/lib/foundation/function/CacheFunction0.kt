/*
 * Exposes a Lazy as a no-argument function, so every call returns the same computed value.
 */
package com.bilibili.lib.foundation.function

class CacheFunction0<T>(private val lazy: Lazy<T>) : Function0<T> {
    override operator fun invoke() = lazy.value
}
