/*
 * Keeps state for one environment. It holds a base preferences file in a blconfig directory under
 * the environment's foundation directory, and a subject that republishes each key changed in that
 * file. It also lazily reads three optional bundled assets from blconfig/<label>/. TypedContext
 * falls back to the versions map loaded here when its stored versions are missing, and builds its
 * version observables on baseSpKeyPublisher.
 */
package com.bilibili.lib.blconfig.internal

import android.content.SharedPreferences
import com.bilibili.lib.blkv.getBLSharedPreferences
import com.bilibili.lib.blkv.SharedPrefX
import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import okio.buffer
import okio.source
import rx.subjects.PublishSubject

/**
 * 某环境下的context
 */
internal class EnvContext(val env: Env) {

    /**
     * Forwards the changed key, which may be null, to baseSpKeyPublisher, creating that subject on
     * the first change if nobody has touched it yet.
     */
    private val baseListener = { _: SharedPreferences, key: String? ->
        baseSpKeyPublisher.onNext(key)
    }

    val envBaseSp: SharedPrefX by lazy {
        fapp.getBLSharedPreferences(File(baseDir, "common.sp"), true, 8192).apply {
            registerOnSharedPreferenceChangeListener(baseListener)
        }
    }

    /**
     * Reading envBaseSp first opens the preferences and registers the listener, so a subscriber
     * gets changes even if nothing else has read the preferences yet.
     */
    val baseSpKeyPublisher: PublishSubject<String> by lazy {
        envBaseSp
        PublishSubject.create<String>()
    }


    val baseDir: File by lazy {
        File(env.foundationDir, "blconfig").apply {
            if (!exists()) mkdirs()
        }
    }

    /**
     * A missing asset or malformed JSON makes this an empty map, and the source is closed in
     * finally whether decoding succeeds or not.
     */
    val preBuiltJson: Map<String, Long> by lazy {
        try {
            val source = fapp.assets.open("blconfig/${env.label}/vers.json").source().buffer()
            try {
                Json { ignoreUnknownKeys = true; isLenient = true }.decodeFromString(MapSerializer(String.serializer(), Long.serializer()), source.readUtf8())
            } finally {
                source.closeQuietly()
            }
        } catch (e: Exception) {
            emptyMap()
        }
    }

    /**
     * Uses the same loading rules as preBuiltJson, but any failure yields null instead of an empty
     * map.
     */
    val preBuiltAB: ABBean? by lazy {
        try {
            val source = fapp.assets.open("blconfig/${env.label}/ab.json").source().buffer()
            try {
                Json { ignoreUnknownKeys = true; isLenient = true }.decodeFromString(ABBean.serializer(), source.readUtf8())
            } finally {
                source.closeQuietly()
            }
        } catch (e: Exception) {
            null
        }
    }

    val preBuiltConfig: Map<String, String> by lazy {
        try {
            val source = fapp.assets.open("blconfig/${env.label}/config.json").source().buffer()
            try {
                Json { ignoreUnknownKeys = true; isLenient = true }.decodeFromString(MapSerializer(String.serializer(), String.serializer()), source.readUtf8())
            } finally {
                source.closeQuietly()
            }
        } catch (e: Exception) {
            emptyMap()
        }
    }
}
