/*
 * Provides little-endian byte helpers. The `read*` functions assemble a value from consecutive
 * bytes, lowest first. `b0` through `b7` extract byte n as `(value shr 8n) and 0xFF`, so writing
 * b0..b3 in order and calling `readInt` at the same offset returns the original int. `alignToPage`
 * rounds a positive size up to a multiple of `MapByteBuffer.PAGE_SIZE`, and the `SIZE_BYTES`
 * extensions give byte widths for size arithmetic.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.MapByteBuffer

/**
 * This constant holds `Byte.SIZE_BITS`, which is 8, unlike its neighbours, which hold byte counts.
 */
private const val byteSize = Byte.SIZE_BITS
private const val shortSize = Short.SIZE_BYTES
private const val intSize = Int.SIZE_BYTES
private const val longSize = Long.SIZE_BYTES

internal val Int.alignToPage: Int
    get() {
        // With a page size P, sizes 1 through P give P, and P+1 gives 2P. Zero or a negative size
        // throws `IllegalArgumentException`.
        return if (this <= 0) throw IllegalArgumentException("Initial size should > 0, but is $this")
        else (this - 1 + MapByteBuffer.PAGE_SIZE) / MapByteBuffer.PAGE_SIZE * MapByteBuffer.PAGE_SIZE
    }

internal fun ByteArray.readLong(offset: Int): Long {
    // Masking each byte with 0xFF stops sign extension: byte -1 contributes 0xFF rather than all
    // one bits. The caller must ensure that offset+7 lies inside the array.
    return ((this[offset].toLong() and 0xFFL) or
            ((this[offset + 1].toLong() and 0xFFL) shl 8) or
            ((this[offset + 2].toLong() and 0xFFL) shl 16) or
            ((this[offset + 3].toLong() and 0xFFL) shl 24) or
            ((this[offset + 4].toLong() and 0xFFL) shl 32) or
            ((this[offset + 5].toLong() and 0xFFL) shl 40) or
            ((this[offset + 6].toLong() and 0xFFL) shl 48) or
            ((this[offset + 7].toLong() and 0xFFL) shl 56))
}

internal fun ByteArray.readInt(offset: Int): Int {
    // For example, bytes [0x01, 0x02, 0x00, 0x00] read as 0x0201, which is 513.
    return (this[offset].toInt() and 0xFF) or
            ((this[offset + 1].toInt() and 0xFF) shl 8) or
            ((this[offset + 2].toInt() and 0xFF) shl 16) or
            ((this[offset + 3].toInt() and 0xFF) shl 24)
}

internal fun ByteArray.readShort(offset: Int): Short {
    // The 16-bit result is narrowed with `toShort`, so bytes [0xFF, 0xFF] give -1.
    return ((this[offset].toInt() and 0xFF) or
            ((this[offset + 1].toInt() and 0xFF) shl 8)).toShort()
}

/**
 * For example, 0x12345678 gives 0x78 for b0 and 0x56 for b1.
 */
internal val Int.b0: Byte
    get() = (this and 0xFF).toByte()

internal val Int.b1: Byte
    get() = (this shr 8 and 0xFF).toByte()

internal val Int.b2: Byte
    get() = (this shr 16 and 0xFF).toByte()

internal val Int.b3: Byte
    get() = (this shr 24 and 0xFF).toByte()

internal val Long.b0: Byte
    get() = (this and 0xFFL).toByte()

internal val Long.b1: Byte
    get() = (this shr 8 and 0xFFL).toByte()

internal val Long.b2: Byte
    get() = (this shr 16 and 0xFFL).toByte()

internal val Long.b3: Byte
    get() = (this shr 24 and 0xFFL).toByte()

internal val Long.b4: Byte
    get() = (this shr 32 and 0xFFL).toByte()

internal val Long.b5: Byte
    get() = (this shr 40 and 0xFFL).toByte()

internal val Long.b6: Byte
    get() = (this shr 48 and 0xFFL).toByte()

/**
 * `shr` is an arithmetic shift, but the mask keeps only the top byte, so -1L gives b7 = -1 as a
 * Byte.
 */
internal val Long.b7: Byte
    get() = (this shr 56 and 0xFFL).toByte()

internal val Short.b0: Byte
    get() = (this.toInt() and 0xFF).toByte()

internal val Short.b1: Byte
    get() = (this.toInt() shr 8 and 0xFF).toByte()

/**
 * These widths are fixed counts that follow the JVM primitive sizes.
 */
internal val Byte.Companion.SIZE_BYTES: Int
    get() = 1

internal val Char.Companion.SIZE_BYTES: Int
    get() = 2

internal val Double.Companion.SIZE_BYTES: Int
    get() = 8

internal val Float.Companion.SIZE_BYTES: Int
    get() = 4

internal val Int.Companion.SIZE_BYTES: Int
    get() = 4

internal val Long.Companion.SIZE_BYTES: Int
    get() = 8

internal val Short.Companion.SIZE_BYTES: Int
    get() = 2
