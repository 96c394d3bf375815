/*
 * Reads and writes fingerprint fields by string key in the "finger_print_field" store, which is
 * opened once when the object is first used; get passes "" as its default.
 */
package com.bilibili.lib.biliid.utils

import android.content.Context
import com.bilibili.lib.blkv.getKvs
import com.bilibili.lib.blkv.RawKV
import com.bilibili.lib.foundation.fapp

object FingerprintFieldCache {
    val kv: RawKV = (fapp as Context).getKvs("finger_print_field")

    fun get(key: String): String? {
        return kv.getString(key, "")
    }

    fun save(key: String, value: String): Boolean {
        return kv.putString(key, value)
    }
}
