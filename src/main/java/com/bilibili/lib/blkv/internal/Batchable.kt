package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.internal.kv.LazyValue
import java.util.concurrent.Executor

/** A store that applies many changes in one write. */
interface Batchable {
    fun <T> get(key: String, defVal: T?): T?

    fun getAll(): Map<String, *>

    /** Writes extra (null values remove) after an optional clear; collects the changed keys. */
    fun putAll(clear: Boolean, extra: Map<String, LazyValue>, changedKeys: ArrayList<String>): Boolean

    fun putAllAsync(clear: Boolean, extra: Map<String, LazyValue>, executor: Executor, callback: (changedKeys: ArrayList<String>) -> Unit)
}
