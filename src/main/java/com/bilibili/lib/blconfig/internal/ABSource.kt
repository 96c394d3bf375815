package com.bilibili.lib.blconfig.internal

import android.content.SharedPreferences
import com.bilibili.lib.foundation.function.writableLazy

internal class ABSource(
        private val context: TypedContext
) : (String, Boolean) -> Boolean {
    private val mCache = HashMap<String, () -> Boolean>()
    private var mBean: ABBean by writableLazy {
        ABBean(context.dataSp.getString("__global_white_list__", null), "android", -1L, emptyList())
    }

    // Cached functions capture the uid when built, so a uid change must drop them.
    private val mUidListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "blconfig.uid") synchronized(mCache) { mCache.clear() }
    }

    init {
        CommonContext.baseSp.registerOnSharedPreferenceChangeListener(mUidListener)
        context.dataVersionPublisher.subscribe {
            // New data version: rebuild the bean and drop cached functions
            mBean = ABBean(context.dataSp.getString("__global_white_list__", null), "android", -1L, emptyList())
            synchronized(mCache) { mCache.clear() }
        }
    }

    override fun invoke(key: String, defVal: Boolean): Boolean {
        // Building happens under the lock; the returned function runs outside it.
        // A key with no node is not cached and gives defVal.
        return synchronized(mCache) {
            mCache[key] ?: buildFun(key)?.also { mCache[key] = it }
        }?.invoke() ?: defVal
    }

    private fun buildFun(key: String): (() -> Boolean)? {
        val func = if (context.useLocalData) {
            mBean.create(key, context)
        } else {
            context.envContext.preBuiltAB?.get(key)
        }
        return func
    }
}
