/*
 * Opens a file as a MapFile through MapFileImpl; the File overload passes its absolute path.
 */
@file:JvmName("MapFileKt")

package com.bilibili.lib.blkv

import com.bilibili.lib.blkv.internal.map.MapFileImpl

import java.io.File

fun File.toMapFile(readOnly: Boolean = false): MapFile {
    return MapFileImpl.create(absolutePath, readOnly)
}

fun String.toMapFile(readOnly: Boolean = false): MapFile {
    return MapFileImpl.create(this, readOnly)
}
