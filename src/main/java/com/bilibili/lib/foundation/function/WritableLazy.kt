/*
 * A lazy value that can also be assigned, usable as a read-write property delegate. A read takes a
 * lock-free path once a value exists. Otherwise it runs the initializer once under the lock. A
 * write under the same lock replaces the value and drops the initializer, so writing before the
 * first read means the initializer never runs.
 */
package com.bilibili.lib.foundation.function

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class WritableLazy<T>
constructor(initializer: () -> T, lock: Any? = null) : ReadWriteProperty<Any?, T>, Lazy<T> {
    @Volatile
    var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE

    /**
     * A lock shared with other code makes this value's reads and writes atomic with that code;
     * CurrentLazy relies on it for its compare-and-set.
     */
    val lock = lock ?: this

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override val value: T get() {
        val _v1 = _value
        if (_v1 !== UNINITIALIZED_VALUE) {
            @Suppress("UNCHECKED_CAST")
            return _v1 as T
        }

        return synchronized(lock) {
            // Rechecked because another thread may have stored a value while this one waited for
            // the lock.
            val _v2 = _value
            if (_v2 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                (_v2 as T)
            } else {
                val _v3 = initializer!!()
                _value = _v3
                // Clearing the initializer frees whatever its lambda captured.
                initializer = null
                _v3
            }
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    open override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        synchronized(lock) {
            this._value = value
            this.initializer = null
        }
    }
}

// Marks a value that has not been computed or set yet
private object UNINITIALIZED_VALUE
