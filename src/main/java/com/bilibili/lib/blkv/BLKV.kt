/*
 * Context and File entry points that find a store file and pass it to the internal managers.
 * Name-based calls place files in the app-private "blkv" directory with a .blkv suffix for
 * preferences or .raw_kv for raw stores. Both preference overloads ignore deprecatedSize.
 */
@file:JvmName("BLKV")

package com.bilibili.lib.blkv

import android.content.Context

import com.bilibili.lib.blkv.internal.kv.KVs
import com.bilibili.lib.blkv.internal.sp.BLPrefManager

import java.io.File

fun Context.getBLSharedPreferences(
    name: String,
    multiProcess: Boolean = false,
    // No longer matters, just keep it 0
    deprecatedSize: Int = 0,
): SharedPrefX {
    val file = File(getDir(/*ROOT*/"blkv", Context.MODE_PRIVATE), name.requireNonSeparator() + ".blkv")
    return getBLSharedPreferences(file, multiProcess)
}

fun Context.getBLSharedPreferences(
    file: File,
    multiProcess: Boolean = false,
    // No longer matters, just keep it 0
    deprecatedSize: Int = 0,
): SharedPrefX {
    return BLPrefManager.getBLSharedPreferences(this, file, multiProcess)
}

fun Context.getKvs(
    name: String,
    multiProcess: Boolean = false,
    initialSize: Int = MapByteBuffer.PAGE_SIZE,
): RawKV {
    val file = File(getDir(/*ROOT*/"blkv", Context.MODE_PRIVATE), name.requireNonSeparator() + ".raw_kv")
    return file.toKvs(multiProcess, initialSize)
}

fun File.toKvs(
    multiProcess: Boolean = false,
    initialSize: Int = MapByteBuffer.PAGE_SIZE,
): RawKV {
    return KVs.of(this, multiProcess, initialSize)
}

private fun String.requireNonSeparator() = apply {
    // Throws IllegalArgumentException for a name such as "a/b" on Unix, so a file can't land
    // outside the blkv directory.
    require(indexOf(File.separatorChar) < 0) { "File $this contains a path separator" }
}
