/*
 * Adapts a Batchable key-value store to the Android SharedPreferences interface. Reads go through
 * get, which uses a sentinel object to tell absent keys from stored ones and turns stored arrays
 * back into sets. Writes collect in an EditorImpl and are handed to the store as one batch by
 * commit or apply. Keys reported as changed go to dispatchKeysChanged, which calls the registered
 * listeners on the main looper's thread. compatAndroidSp copies a platform preferences file in
 * once, guarded by a marker key under PREFIX that getAll hides.
 */
package com.bilibili.lib.blkv.internal.sp

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Looper
import com.bilibili.lib.blkv.SharedPrefX
import com.bilibili.lib.blkv.internal.Batchable
import com.bilibili.lib.blkv.internal.kv.LazyValue
import java.util.concurrent.Executors

open class BatchedSpImpl(
    protected val context: Context,
    val batchable: Batchable
) :
    SharedPrefX {
    companion object {
        /**
         * Sentinel passed as the default to batchable.get; getting this same instance back means
         * the key is absent.
         */
        private val holder = Any()
        const val PREFIX = "__compat_android_sp:"
        /**
         * Single background thread named BLSP, so apply() batches run one at a time in the order
         * they were submitted.
         */
        private val EXECUTOR = Executors.newSingleThreadExecutor { r: Runnable? ->
            Executors.defaultThreadFactory()
                .newThread(r)
                .apply { name = "BLSP" }
        }
    }

    private val listeners: ArrayList<OnSharedPreferenceChangeListener> = ArrayList()

    /**
     * Copies the Android SharedPreferences of the given name into the batchable store once,
     * leaving a marker key so later calls skip the copy.
     */
    override fun compatAndroidSp(name: String): SharedPrefX {
        val fullKey = PREFIX.toFullKey(name)
        // A missing marker means this name has not been copied yet.
        if (batchable.get(fullKey, holder) === holder) {
            @Suppress("UNCHECKED_CAST")
            val raw = context.getSharedPreferences(name, Context.MODE_PRIVATE).all as MutableMap<String, Any?>
            // The marker goes into the same putAll batch as the copied entries.
            raw[fullKey] = true
            val filtered = raw.mapValuesTo(
                mutableMapOf(),
                {
                    val value = it.value
                    // String sets are stored as arrays of their toString values, matching
                    // putStringSet; get and getAll turn arrays back into sets.
                    if (value is Set<*>) {
                        LazyValue.of(value.map { v -> v.toString() }.toTypedArray())
                    } else {
                        LazyValue.of(value)
                    }
                })
            // clear is false, so existing keys not in the source file are kept, and listeners get
            // no callback because the changed-key list is discarded.
            batchable.putAll(false, filtered, arrayListOf())
        }
        return this
    }

    override fun <T> get(key: String?, defVal: T): T {
        return key?.let {
            // Example: an absent key yields holder, then null, then defVal; a stored array of "a"
            // and "b" yields setOf("a", "b").
            val value = batchable.get(it, holder).let { v ->
                if (v === holder) null
                else if (v is Array<*>) v.toSet() else v
            }
            @Suppress("UNCHECKED_CAST")
            if (null == value) defVal else value as T
        } ?: defVal
    }

    /**
     * A key whose stored value is null makes get return the default holder, so it counts as
     * absent.
     */
    override fun contains(key: String?): Boolean = key != null && get(key, holder) != holder

    override fun getBoolean(key: String?, defValue: Boolean): Boolean =
        get(key, defValue)

    override fun getInt(key: String?, defValue: Int): Int = get(key, defValue)

    @Suppress("UNCHECKED_CAST")
    override fun getAll(): Map<String, *> {
        // Edits the map returned by batchable.getAll in place, dropping marker keys under PREFIX
        // and replacing array values with sets.
        return (batchable.getAll() as MutableMap<String, Any?>).apply {
            val iterator = entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.key.startsWith(PREFIX)) {
                    iterator.remove()
                } else {
                    val value = entry.value
                    if (value is Array<*>) {
                        entry.setValue(value.toSet())
                    }
                }
            }
        }
    }

    override fun edit(): SharedPreferences.Editor =
        EditorImpl()

    override fun getLong(key: String?, defValue: Long) = get(key, defValue)

    override fun getFloat(key: String?, defValue: Float) = get(key, defValue)

    override fun getStringSet(key: String?, defValues: Set<String>?): Set<String>? =
        get(key, defValues)

    override fun getString(key: String?, defValue: String?): String? =
        get(key, defValue)

    override fun registerOnSharedPreferenceChangeListener(
        listener: OnSharedPreferenceChangeListener?
    ) {
        synchronized(listeners) { listeners.add(requireNotNull(listener)) }
    }

    override fun unregisterOnSharedPreferenceChangeListener(
        listener: OnSharedPreferenceChangeListener?
    ) {
        @Suppress("UNCHECKED_CAST")
        synchronized(listeners) { (listeners as MutableCollection<OnSharedPreferenceChangeListener?>).remove(listener) }
    }

    open fun dispatchKeysChanged(keys: ArrayList<String>, post: Boolean) {
        onKeysChanged(keys, post)
    }

    fun onKeysChanged(
        keys: ArrayList<String>,
        post: Boolean,
        ls: Array<OnSharedPreferenceChangeListener>? = null
    ) {
        // Without ls, listeners are copied under the lock so callbacks run without holding it, and
        // registrations made during dispatch do not affect this round.
        val listeners = ls ?: synchronized(listeners) { this.listeners.toTypedArray() }
        // When posting is requested or the caller is off the main thread, the method re-enters on
        // the main looper with post=false and the same snapshot, so callbacks run on the main
        // thread.
        if (post || Looper.myLooper() != Looper.getMainLooper()) {
            BLPrefManager.MAIN.post {
                onKeysChanged(keys, false, listeners)
            }
            return
        }
        // Each listener gets one callback per changed key, in list order.
        listeners.forEach { ls -> keys.forEach { ls.onSharedPreferenceChanged(this, it) } }
    }

    override fun toString(): String {
        return "BatchedSpImpl(raw=$batchable, listeners=$listeners)"
    }

    inner class EditorImpl : SharedPreferences.Editor {
        /**
         * Pending writes; remove records a null LazyValue for its key.
         */
        private val tmp = HashMap<String, LazyValue>()

        /**
         * Passed with tmp to putAll or putAllAsync; neither is reset after commit or apply.
         */
        private var clear = false

        override fun putLong(key: String?, value: Long) = put(key, value)

        override fun putInt(key: String?, value: Int) = put(key, value)

        override fun clear(): SharedPreferences.Editor {
            clear = true
            return this
        }

        override fun remove(key: String?): SharedPreferences.Editor =
            put(key, null)

        override fun putBoolean(key: String?, value: Boolean) = put(key, value)

        @Synchronized
        private fun put(key: String?, value: Any?): SharedPreferences.Editor = this.also {
            // A null key is ignored and the editor is returned unchanged.
            if (null != key) {
                tmp[key] = LazyValue.of(value)
            }
        }

        override fun putStringSet(key: String?, values: MutableSet<String>?) =
            put(key, values?.toTypedArray())

        override fun putFloat(key: String?, value: Float) = put(key, value)

        override fun putString(key: String?, value: String?) =
            put(key, value)

        @Synchronized
        override fun commit(): Boolean {
            val keysChanged = ArrayList<String>()
            val ret = batchable.putAll(clear, tmp, keysChanged)
            // Listeners are notified only when the write succeeded and the store reported changed
            // keys.
            if (ret && keysChanged.isNotEmpty()) {
                dispatchKeysChanged(keysChanged, false)
            }
            return ret
        }

        @Synchronized
        override fun apply() {
            // The batch runs on EXECUTOR, and the callback dispatches with post=true so listeners
            // are reached through the main looper.
            batchable.putAllAsync(clear, tmp, EXECUTOR) { keys ->
                this@BatchedSpImpl.dispatchKeysChanged(keys, true)
            }
        }
    }
}
