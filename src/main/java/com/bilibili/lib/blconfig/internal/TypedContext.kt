/*
 * Gives one data type its view of an environment. The type has its own data preferences file, and
 * keyPublisher republishes each key changed in it. Its header and data versions sit in the shared
 * base preferences under type-specific keys, and the getters fall back to the prebuilt versions
 * map when nothing is stored.
 */
package com.bilibili.lib.blconfig.internal

import android.content.SharedPreferences
import com.bilibili.lib.blkv.getBLSharedPreferences
import com.bilibili.lib.blkv.SharedPrefX
import com.bilibili.lib.foundation.fapp
import java.io.File
import rx.Observable
import rx.subjects.PublishSubject

/**
 * 某环境下某个类型的contract下的context
 */
internal class TypedContext(val type: DataType, val envContext: EnvContext) {

    private val dataListener = { _: SharedPreferences, key: String? ->
        keyPublisher.onNext(key)
    }

    val dataSp: SharedPrefX by lazy {
        fapp.getBLSharedPreferences(File(envContext.baseDir, type.dataSpName), true, type.dataSize).apply {
            registerOnSharedPreferenceChangeListener(dataListener)
        }
    }

    val keyPublisher: PublishSubject<String> by lazy {
        dataSp
        PublishSubject.create<String>()
    }

    val cdnPrefix: String
        get() = "${type.cdnPrefix}/${envContext.env.label}"

    val baseSp: SharedPrefX
        get() = envContext.envBaseSp

    /**
     * A negative or absent stored value falls back to the prebuilt entry, then to -1; with nothing
     * stored and a prebuilt 5 this gives 5, while a stored 7 wins.
     */
    var headerVersion: Long
        get() = baseSp.getLong(type.headerVersionNameInSp, -1L).let {
            if (it < 0) envContext.preBuiltJson[type.headerVersionNameInSp] ?: -1L else it
        }
        set(value) {
            baseSp.edit().putLong(type.headerVersionNameInSp, value).apply()
        }

    var dataVersion: String?
        get() = baseSp.getString(type.versionNameInSp, null) ?: envContext.preBuiltJson[type.versionNameInSp]?.toString()
        set(value) {
            baseSp.edit().putString(type.versionNameInSp, value).apply()
        }

    /**
     * True only when the stored header version is strictly above the prebuilt one; a stored 5
     * against a prebuilt 5 gives false, and any stored value of 0 or more beats a missing prebuilt
     * entry.
     */
    val useLocalData: Boolean
        get() = baseSp.getLong(type.headerVersionNameInSp, -1L) > (envContext.preBuiltJson[type.headerVersionNameInSp]
                ?: -1L)

    val headerVersionPublisher: Observable<Long>
        get() = envContext.baseSpKeyPublisher.filter { it == type.headerVersionNameInSp }.map { headerVersion }

    val dataVersionPublisher: Observable<String>
        get() = envContext.baseSpKeyPublisher.filter { it == type.versionNameInSp }.map { dataVersion }

    /**
     * Every TypedContext on the same EnvContext shares the base preferences, so this also erases
     * the other types' stored versions.
     */
    fun clear() {
        baseSp.edit().clear().apply()
        dataSp.edit().clear().apply()
    }
}
