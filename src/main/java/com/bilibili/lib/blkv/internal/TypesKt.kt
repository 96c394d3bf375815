/*
 * Computes how many bytes each supported value takes in a format of a type tag followed by a
 * payload, and builds the lambda that writes it to a BLByteBuffer. Any?.sizeAndAction checks the
 * runtime type, then pairs that type's valueSize with its writeAsValue lambda, so a caller gets
 * the byte count before running the write. Each size counts one byte for the tag, a variant-int
 * length prefix where the payload length varies, and a fixed width per primitive element. Arrays,
 * sets and maps get their element sizes by calling Any?.valueSize again on each element.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.kv.LazyValue
import com.bilibili.lib.blkv.internal.kv.valueSizeNoTag
import com.bilibili.lib.blkv.internal.kv.writeArray
import com.bilibili.lib.blkv.internal.kv.writeBooleans
import com.bilibili.lib.blkv.internal.kv.writeBytes
import com.bilibili.lib.blkv.internal.kv.writeChar
import com.bilibili.lib.blkv.internal.kv.writeChars
import com.bilibili.lib.blkv.internal.kv.writeDoubles
import com.bilibili.lib.blkv.internal.kv.writeFloats
import com.bilibili.lib.blkv.internal.kv.writeInts
import com.bilibili.lib.blkv.internal.kv.writeLongs
import com.bilibili.lib.blkv.internal.kv.writeMap
import com.bilibili.lib.blkv.internal.kv.writeSet
import com.bilibili.lib.blkv.internal.kv.writeShorts
import com.bilibili.lib.blkv.internal.kv.writeString
import com.bilibili.lib.blkv.internal.kv.writeStrings
import com.bilibili.lib.blkv.internal.kv.writeVariantInt
import com.bilibili.lib.foundation.log.Loggers
import com.bilibili.lib.foundation.log.TagLogger

/**
 * Logger shared by this package, under the tag "BLKV".
 */
internal val LOGGER: TagLogger = Loggers.t("BLKV")

// Each value is written as a variant-int type tag followed by its payload.

internal val Int.withVariantPre: Int
    get() = this + variantSize

/**
 * Int is written as tag 16 plus a four-byte payload, which is the 4 + 1 that Int.valueSize counts.
 * Every tag in this file is below 128, so variantSize gives 1 for it, which is the single type
 * byte each size counts.
 */
internal val Int.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(16)
        it.writeInt(this)
    }

internal val BooleanArray.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(19); it.writeBooleans(this) }

internal val Boolean.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(18)
        it.writeBoolean(this)
    }

internal val Byte.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(24); it.writeByte(this) }

internal val ByteArray.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(25); it.writeBytes(this) }

internal val Short.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(26); it.writeShort(this) }

internal val ShortArray.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(27); it.writeShorts(this) }

internal val IntArray.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(17); it.writeInts(this) }

internal val Long.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(20); it.writeLong(this) }

internal val LongArray.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(21); it.writeLongs(this) }

/**
 * Tag byte plus a four-byte payload; Any?.valueSize repeats this constant inline instead of
 * calling this property.
 */
internal val Float.valueSize: Int
    get() = 1 + 4

internal val Float.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(22); it.writeFloat(this) }

internal val FloatArray.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(23); it.writeFloats(this) }

internal val Double.valueSize: Int
    get() = 1 + 8

internal val Double.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(28); it.writeDouble(this) }

internal val DoubleArray.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(29); it.writeDoubles(this) }

internal val Char.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(30); it.writeChar(this) }

internal val CharArray.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(31); it.writeChars(this) }

internal val String.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(32); it.writeString(this) }

internal val Array<String>.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(33); it.writeStrings(this) }

/**
 * Generic arrays use tag 64, while arrays whose component class is String use tag 33, and the two
 * are sized differently.
 */
internal val Array<out Any?>.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(64); it.writeArray(this) }

internal val Set<*>.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(65); it.writeSet(this) }

internal val Map<*, *>.writeAsValue: (BLByteBuffer) -> Unit
    get() = { it.writeVariantInt(66); it.writeMap(this) }

/**
 * Byte size of any supported value including its tag. Primitive arrays and collections smart-cast
 * to their own valueSize extensions, and any type not listed throws IllegalArgumentException
 * naming the class.
 */
internal val Any?.valueSize: Int
    get() {
        // Null takes only its tag byte, which matches the lone tag 1 that sizeAndAction writes for
        // it.
        if (this == null) return 1

        // The Array<*> branch checks the runtime component class, so an Array<Any?> that holds
        // only strings still takes the generic path, which adds a tag per element.
        return when (this) {
            is String -> utf8Size.withVariantPre + 1
            is Int -> 4 + 1
            is Boolean -> 1 + 1
            is Byte -> 1 + 1
            is Short -> 1 + 2
            is Long -> 1 + 8
            is Float -> 1 + 4
            is Double -> 1 + 8
            is Char -> 1 + 2

        // primitive arrays
            is IntArray -> valueSize
            is ByteArray -> valueSize
            is BooleanArray -> valueSize
            is LongArray -> valueSize
            is ShortArray -> valueSize
            is FloatArray -> valueSize
            is DoubleArray -> valueSize
            is CharArray -> valueSize

        // complex types
            is Array<*> -> if (javaClass.componentType == String::class.java) (this as Array<String>).valueSize else valueSize
            is Set<*> -> valueSize
            is Map<*, *> -> valueSize
            else -> throw IllegalArgumentException("Unsupported type: ${javaClass.name}")
        }
    }

/**
 * Pairs the encoded size with the writer lambda so a caller can reserve or check space before
 * writing. Both come from the same smart-cast branch, so the size always describes the tag and
 * payload that the lambda writes, and unknown types throw here too.
 */
internal val Any?.sizeAndAction: Pair<Int, (BLByteBuffer) -> Unit>
    get() = when (this) {
        null -> 1 to { buffer: BLByteBuffer -> buffer.writeVariantInt(1) }
        is String -> valueSize to writeAsValue
        is Int -> valueSize to writeAsValue
        is Boolean -> valueSize to writeAsValue
        is Byte -> valueSize to writeAsValue
        is Short -> valueSize to writeAsValue
        is Long -> valueSize to writeAsValue
        is Float -> valueSize to writeAsValue
        is Double -> valueSize to writeAsValue
        is Char -> valueSize to writeAsValue

    // primitive arrays
        is IntArray -> valueSize to writeAsValue
        is ByteArray -> valueSize to writeAsValue
        is BooleanArray -> valueSize to writeAsValue
        is LongArray -> valueSize to writeAsValue
        is ShortArray -> valueSize to writeAsValue
        is FloatArray -> valueSize to writeAsValue
        is DoubleArray -> valueSize to writeAsValue
        is CharArray -> valueSize to writeAsValue

    // complex types
        is Array<*> -> if (javaClass.componentType == String::class.java) (this as Array<String>).run { valueSize to writeAsValue } else valueSize to writeAsValue
        is Set<*> -> valueSize to writeAsValue
        is Map<*, *> -> valueSize to writeAsValue
        else -> throw IllegalArgumentException("Unsupported type: ${javaClass.name}")
    }

////////////////////////// valueSize //////////////////////////

internal val ByteArray.valueSize: Int
    get() {
        val size = size
        // The width of the length prefix comes from variantSize, which stores 7 bits per byte.
        // Values under 128 take 1 byte, under 16384 take 2, under 2^21 take 3, values with the top
        // four bits clear take 4, and anything else takes 5, including every negative value.
        val sizeBytes = size.variantSize
        // For example, 10 bytes give 1 + 1 + 10 = 12, and an empty array still costs 2.
        return 1/*type*/ + sizeBytes + size * 1
    }

internal val IntArray.valueSize: Int
    get() {
        val size = size
        val sizeBytes = size.variantSize
        // For example, three ints give 1 + 1 + 12 = 14.
        return 1/*type*/ + sizeBytes + size * 4
    }

internal val BooleanArray.valueSize: Int
    get() {
        val size = size
        val sizeBytes = size.variantSize
        // Each boolean is counted as one byte, the same as a ByteArray element.
        return 1/*type*/ + sizeBytes + size
    }

internal val LongArray.valueSize: Int
    get() {
        val size = size
        val sizeBytes = size.variantSize
        return 1/*type*/ + sizeBytes + size * 8
    }

internal val ShortArray.valueSize: Int
    get() {
        val size = size
        val sizeBytes = size.variantSize
        return 1/*type*/ + sizeBytes + size * 2
    }

internal val FloatArray.valueSize: Int
    get() {
        val size = size
        val sizeBytes = size.variantSize
        return 1/*type*/ + sizeBytes + size * 4
    }

internal val DoubleArray.valueSize: Int
    get() {
        val size = size
        val sizeBytes = size.variantSize
        return 1/*type*/ + sizeBytes + size * 8
    }

internal val CharArray.valueSize: Int
    get() {
        val size = size
        val sizeBytes = size.variantSize
        // Each char is counted as 2 bytes, one UTF-16 code unit.
        return 1/*type*/ + sizeBytes + size * 2
    }

internal val Array<String>.valueSize: Int
    get() {
        val length = size
        val sizeBytes = length.variantSize
        // Each string counts only its length prefix and its UTF-8 bytes, with no tag per element.
        // For example, ["a", "bc"] gives 1 + 1 + (1 + 1) + (1 + 2) = 7.
        return 1/*type*/ + sizeBytes + sumBy { it.utf8Size.withVariantPre }
    }

internal val Array<out Any?>.valueSize: Int
    get() {
        val length = size
        val sizeBytes = length.variantSize
        // Each element uses the full Any?.valueSize, so it carries its own tag, and nested arrays,
        // sets and maps are sized by calling valueSize again on them. A null element adds 1.
        return 1/*type*/ + sizeBytes + sumBy { it.valueSize }
    }

internal val Set<*>.valueSize: Int
    get() {
        val length = size
        val sizeBytes = length.variantSize
        // Sized the same way as a generic array: tag, count prefix, then each element with its own
        // tag.
        return 1/*type*/ + sizeBytes + sumBy { it.valueSize }
    }

/**
 * Sums raw key/value pairs only: each key is a prefixed UTF-8 string without a tag, and each value
 * goes through LazyValue.valueSizeNoTag. No tag or count prefix is added for the map itself, so
 * the key "id" with a value of size 5 gives 3 + 5 = 8.
 */
internal val Map<String, LazyValue>.kvPairSize: Int
    get() = entries.sumBy {
        val key = it.key
        key.utf8Size.withVariantPre + it.value.valueSizeNoTag
    }

internal val Map<*, *>.valueSize: Int
    get() {
        val length = size
        val sizeBytes = length.variantSize
        // Keys and values are both full tagged values, so the entry "k" to 7 costs (1 + 1 + 1) + 5
        // = 8.
        return 1/*type*/ + sizeBytes + entries.sumBy { it.key.valueSize + it.value.valueSize }
    }

/**
 * Gives the same result as the String branch of Any?.valueSize. For example, 200 UTF-8 bytes need
 * a two-byte prefix, giving 200 + 2 + 1 = 203.
 */
internal val String.valueSize: Int
    get() = utf8Size.let { it + it.variantSize + 1 }

internal val Byte.valueSize: Int
    get() = 1 + 1

internal val Char.valueSize: Int
    get() = 1 + 2

internal val Int.valueSize: Int
    get() = 1 + 4

internal val Long.valueSize: Int
    get() = 1 + 8

internal val Short.valueSize: Int
    get() = 1 + 2

/**
 * The boolean payload is a single byte after the tag.
 */
internal val Boolean.valueSize: Int
    get() = 1 + 1

////////////////////////// end of valueSize //////////////////////////

// Number of bytes this value takes when written as a variant int.
internal val Int.variantSize: Int
    get() = when {
        (this and 0x7F.inv()) == 0 -> 1
        (this and 0x3FFF.inv()) == 0 -> 2
        (this and 0x1FFFFF.inv()) == 0 -> 3
        (this and 0xF0000000.toInt()) == 0 -> 4
        else -> 5
    }
