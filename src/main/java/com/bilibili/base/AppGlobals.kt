/*
 * Keeps a string-keyed registry of either ready instances or lazy suppliers. A supplier runs once,
 * on its first get, and a non-null result moves into map. Register, registerSupplier, remove, take
 * and clear throw IllegalStateException off the main looper thread; get runs its lookup through
 * blockOnMainThread; contains and byClass read without either. Each key may be present only once
 * across both maps.
 */
package com.bilibili.base

import android.os.Build
import android.os.Looper
import android.util.ArrayMap
import java.util.HashMap

@Suppress("SuspiciousEqualsCombination")
class AppGlobals {

    private fun <T> createMap(): MutableMap<String, T> {
        // ArrayMap from API 19, HashMap below it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ArrayMap()
        } else {
            HashMap()
        }
    }

    private val map: MutableMap<String, Any> = createMap()

    private val suppliers: MutableMap<String, () -> Any?> = createMap()

    internal operator fun get(key: String): Any? {
        var result: Any? = null
        blockOnMainThread {
            // The supplier is removed before it is invoked, so it runs at most once; if it returns
            // null nothing is cached and the key is gone from both maps, so later gets return
            // null.
            result = this.map[key] ?: suppliers.remove(key)?.invoke()?.also {
                map[key] = it
            }
        }
        return result
    }

    internal operator fun contains(key: String): Boolean =
        this.map.containsKey(key) || this.suppliers.containsKey(key)

    internal fun take(key: String): Any? {
        checkThread()
        // Unlike get, a supplier result is returned without being cached, and the key leaves the
        // registry either way.
        return this.map.remove(key) ?: suppliers.remove(key)?.invoke()
    }

    internal fun <T> byClass(cls: Class<T>): T? {
        // Returns the first match in map's iteration order; suppliers that have not run yet are
        // never considered.
        return this.map.values.firstOrNull { cls.isInstance(it) }?.let { cls.cast(it) }
    }

    internal fun <T : Any> register(key: String?, instance: T) {
        checkThread()
        // Two null-key registrations of the same class collide on "instance.<class name>" and the
        // second fails checkExists.
        val realKey = key ?: "instance.${instance.javaClass.name}"
        checkExists(realKey)
        this.map[realKey] = instance
    }

    internal fun remove(key: String) {
        checkThread()
        // An instance under the key takes precedence: the supplier is removed only when map held
        // nothing for it.
        if (this.map.remove(key) == null) {
            this.suppliers.remove(key)
        }
    }

    // 延迟注册
    internal fun <T : Any> registerSupplier(name: String, supplier: () -> T?) {
        checkThread()
        checkExists(name)
        suppliers[name] = supplier
    }

    private fun checkThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "Should (un)register instance on main thread!"
        }
    }

    private fun checkExists(key: String) {
        // Fails if the key is in either map.
        val exists = this.map[key] ?: this.suppliers[key]
        check(exists == null) {
            "Instance with key '$key' has already exists: $exists!"
        }
    }

    fun clear() {
        checkThread()
        this.map.clear()
        this.suppliers.clear()
    }
}
