/*
 * Two environments, each with lazily created storage directories under the app's files, cache and
 * private dirs, plus an extras map whose accessors all lock on the enum constant.
 */
package com.bilibili.lib.foundation.env

import android.content.Context
import com.bilibili.lib.foundation.fapp
import java.io.File
import kotlin.LazyThreadSafetyMode.PUBLICATION

enum class Env(val label: String) {
    PROD("prod"),
    TEST("test");

    private val extras: MutableMap<String, Any> = HashMap() // The extra data belonging to this env

    val filesDir by lazy(PUBLICATION) {
        // PUBLICATION lets racing first reads each build a File and keeps one; for PROD this is
        // filesDir/foundation/prod.
        File(fapp.filesDir, "$STORAGE_PREFIX${File.separator}$label")
    }

    val cacheDir by lazy(PUBLICATION) {
        File(fapp.cacheDir, "$STORAGE_PREFIX${File.separator}$label")
    }

    val foundationDir by lazy(PUBLICATION) {
        File(fapp.getDir(STORAGE_PREFIX, Context.MODE_PRIVATE), label)
    }

    @Synchronized
    fun set(key: String, value: Any?) {
        // Passing null removes the key, so get cannot tell a removed key from one never set.
        if (value == null) extras.remove(key) else extras.put(key, value)
    }

    @Synchronized
    operator fun get(key: String) = extras[key]

    @Synchronized
    fun getOrPut(key: String, creator: () -> Any): Any? = extras[key] ?: creator().also { extras[key] = it }

    companion object {
        private const val STORAGE_PREFIX = "foundation"
    }
}
