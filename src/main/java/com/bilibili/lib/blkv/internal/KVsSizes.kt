/*
 * Gives the size properties and the typed writeAsValue writers of this package plain get- and
 * write-named function forms. Each function just returns the matching property of its receiver or
 * argument, or calls writeAsValue on the given buffer. The sizes and bytes themselves come from
 * those definitions.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.kv.LazyValue

// Function forms of the size and writer properties (TypesKt.kt, Primtives.kt, Utf8.kt) that KVs calls.

internal fun Int.getAlignToPage(): Int = alignToPage

internal fun Int.getVariantSize(): Int = variantSize

internal fun String.getUtf8Size(): Int = utf8Size

/**
 * Size of a whole map of keys to lazy values, taken from its kvPairSize.
 */
internal fun getKvPairSize(map: Map<String, LazyValue>): Int = map.kvPairSize

internal fun getValueSize(value: Any?): Int = value.valueSize

/**
 * Pairs the byte count of value with the action that writes it into a buffer, both from one
 * sizeAndAction lookup.
 */
internal fun getSizeAndAction(value: Any?): Pair<Int, (BLByteBuffer) -> Unit> = value.sizeAndAction

/**
 * Each writer forwards to the writeAsValue overload for its parameter's declared type, so the
 * named functions fix which overload runs even when the caller holds a wider type.
 */
internal fun BLByteBuffer.writeByteValue(value: Byte) = value.writeAsValue(this)
internal fun BLByteBuffer.writeBytesValue(value: ByteArray) = value.writeAsValue(this)
internal fun BLByteBuffer.writeShortValue(value: Short) = value.writeAsValue(this)
internal fun BLByteBuffer.writeShortsValue(value: ShortArray) = value.writeAsValue(this)
internal fun BLByteBuffer.writeIntValue(value: Int) = value.writeAsValue(this)
internal fun BLByteBuffer.writeIntsValue(value: IntArray) = value.writeAsValue(this)
internal fun BLByteBuffer.writeLongValue(value: Long) = value.writeAsValue(this)
internal fun BLByteBuffer.writeLongsValue(value: LongArray) = value.writeAsValue(this)
internal fun BLByteBuffer.writeFloatValue(value: Float) = value.writeAsValue(this)
internal fun BLByteBuffer.writeFloatsValue(value: FloatArray) = value.writeAsValue(this)
internal fun BLByteBuffer.writeDoubleValue(value: Double) = value.writeAsValue(this)
internal fun BLByteBuffer.writeDoublesValue(value: DoubleArray) = value.writeAsValue(this)
internal fun BLByteBuffer.writeCharValue(value: Char) = value.writeAsValue(this)
internal fun BLByteBuffer.writeCharsValue(value: CharArray) = value.writeAsValue(this)
internal fun BLByteBuffer.writeBooleanValue(value: Boolean) = value.writeAsValue(this)
internal fun BLByteBuffer.writeBooleansValue(value: BooleanArray) = value.writeAsValue(this)
/**
 * String arrays and the map, set and generic array writers below also go through their own
 * overloads, chosen by the declared parameter type.
 */
internal fun BLByteBuffer.writeStringValue(value: String) = value.writeAsValue(this)
internal fun BLByteBuffer.writeStringsValue(value: Array<String>) = value.writeAsValue(this)
internal fun BLByteBuffer.writeMapValue(value: Map<*, *>) = value.writeAsValue(this)
internal fun BLByteBuffer.writeSetValue(value: Set<*>) = value.writeAsValue(this)
internal fun BLByteBuffer.writeArrayValue(value: Array<*>) = value.writeAsValue(this)
