/*
 * Encodes and decodes self-describing values on a BLByteBuffer. Each value is written as a
 * variable-length tag followed by its payload, and readValue reads the tag back and dispatches to
 * the matching reader. Tags and all counts use a 7-bit variable-length integer, and strings are
 * byte-length-prefixed UTF-8. Arrays, sets and maps write their element count and then each
 * element through writeValue, so nested containers round-trip. Reads must consume fields in
 * exactly the order writes produced them, because no field carries a name or offset.
 */
package com.bilibili.lib.blkv.internal.kv

import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.writeAsValue

/** Type tags */

const val TAG_SIZE = 1

const val TAG_NULL = 1

/**
 * Each scalar tag is even and its array tag is the scalar tag plus one (16/17 through 32/33).
 * Every tag is below 128, so each one is encoded as a single variable-length byte.
 */
const val TAG_INT = 16
const val TAG_INT_ARRAY = 17

const val TAG_BOOLEAN = 18
const val TAG_BOOLEAN_ARRAY = 19

const val TAG_LONG = 20
const val TAG_LONG_ARRAY = 21

const val TAG_FLOAT = 22
const val TAG_FLOAT_ARRAY = 23

const val TAG_BYTE = 24
const val TAG_BYTE_ARRAY = 25

const val TAG_SHORT = 26
const val TAG_SHORT_ARRAY = 27

const val TAG_DOUBLE = 28
const val TAG_DOUBLE_ARRAY = 29

const val TAG_CHAR = 30
const val TAG_CHAR_ARRAY = 31

const val TAG_STRING = 32
const val TAG_STRING_ARRAY = 33

/**
 * Elements of these containers carry their own tags, so one container can hold mixed types.
 */
const val TAG_ARRAY = 64
const val TAG_SET = 65
const val TAG_MAP = 66

/**
 * The tag is consumed before the payload. An unknown tag throws IllegalArgumentException with the
 * buffer already past the tag.
 */
fun BLByteBuffer.readValue(): Any? {
    val tag = readVariantInt()
    return when (tag) {
        TAG_NULL -> null
        TAG_BOOLEAN -> readBoolean()
        TAG_INT -> readInt()
        TAG_LONG -> readLong()
        TAG_SHORT -> readShort()
        TAG_BYTE -> readByte()
        TAG_FLOAT -> readFloat()
        TAG_DOUBLE -> readDouble()
        TAG_CHAR -> readChar()
        TAG_STRING -> readString()
        TAG_BYTE_ARRAY -> readBytes()
        TAG_BOOLEAN_ARRAY -> readBooleans()
        TAG_CHAR_ARRAY -> readChars()
        TAG_SHORT_ARRAY -> readShorts()
        TAG_INT_ARRAY -> readInts()
        TAG_LONG_ARRAY -> readLongs()
        TAG_FLOAT_ARRAY -> readFloats()
        TAG_DOUBLE_ARRAY -> readDoubles()
        TAG_STRING_ARRAY -> readStrings()
        TAG_ARRAY -> readArray()
        TAG_SET -> readSet()
        TAG_MAP -> readMap()
        else -> throw IllegalArgumentException("Unsupported tag: $tag")
    }
}

/**
 * For null only the tag is written, and readValue consumes no payload for it.
 */
fun BLByteBuffer.writeValue(value: Any?) {
    when (value) {
        null -> {
            writeVariantInt(TAG_NULL)
        }
        is String -> value.writeAsValue(this)
        is Int -> value.writeAsValue(this)
        is Boolean -> value.writeAsValue(this)
        is Byte -> value.writeAsValue(this)
        is Short -> value.writeAsValue(this)
        is Long -> value.writeAsValue(this)
        is Float -> value.writeAsValue(this)
        is Double -> value.writeAsValue(this)
        is Char -> value.writeAsValue(this)
        is IntArray -> value.writeAsValue(this)
        is ByteArray -> value.writeAsValue(this)
        is BooleanArray -> value.writeAsValue(this)
        is LongArray -> value.writeAsValue(this)
        is ShortArray -> value.writeAsValue(this)
        is FloatArray -> value.writeAsValue(this)
        is DoubleArray -> value.writeAsValue(this)
        is CharArray -> value.writeAsValue(this)
        is Array<*> -> {
            // this part's type erasure, we can only get instance of array's class by reflection
            if (value.javaClass.componentType == String::class.java) {
                // The component type is checked at runtime, so only a real Array<String> takes the
                // untagged string-array form. An Array<Any?> holding only strings still goes to
                // the generic form, where each element is tagged.
                @Suppress("UNCHECKED_CAST")
                (value as Array<String>).writeAsValue(this)
            } else {
                value.writeAsValue(this)
            }
        }
        is Set<*> -> value.writeAsValue(this)
        is Map<*, *> -> value.writeAsValue(this)
        else -> throw UnsupportedOperationException("Unsupported type: ${value::class.java.name}")
    }
}

/**
 * VariantInt
 */

private val BLByteBuffer.readByteAsInt: Int
    get() = readByte().toInt()

/**
 * Little-endian 7-bit groups, where a set high bit means another byte follows. Example: bytes 0xAC
 * 0x02 give 0x2C = 44, then 2 shl 7 = 256, so 256 or 44 = 300. readByte is signed, but the 0x80
 * and 0x7F masks still work after sign extension. At most five bytes are read (shifts 0 to 28),
 * and then it throws.
 */
fun BLByteBuffer.readVariantInt(): Int {
    var value = readByteAsInt
    // Values 0..127 fit in one byte and return here.
    if (0 == value and 0x80) {
        return value
    }
    value = value and 0x7F
    var shift = 7
    while (shift < 32) {
        val b = readByteAsInt
        value = value or ((b and 0x7F) shl shift)
        if (0 == b and 0x80) {
            return value
        }

        shift += 7
    }
    throw IllegalArgumentException("malformed variant int")
}

fun BLByteBuffer.readBytes(): ByteArray {
    val size = readVariantInt()
    // A negative size, as from a corrupt five-byte varint, throws before any allocation.
    require(size >= 0)

    val data = ByteArray(size)
    read(data)
    return data
}

fun BLByteBuffer.readShorts(): ShortArray {
    val size = readVariantInt()
    require(size >= 0)

    return ShortArray(size) { readShort() }
}

fun BLByteBuffer.readInts(): IntArray {
    val size = readVariantInt()
    require(size >= 0)

    return IntArray(size) { readInt() }
}

fun BLByteBuffer.readLongs(): LongArray {
    val size = readVariantInt()
    require(size >= 0)

    return LongArray(size) { readLong() }
}

fun BLByteBuffer.readFloats(): FloatArray {
    val size = readVariantInt()
    require(size >= 0)

    return FloatArray(size) { readFloat() }
}

fun BLByteBuffer.readDoubles(): DoubleArray {
    val size = readVariantInt()
    require(size >= 0)

    return DoubleArray(size) { readDouble() }
}

fun BLByteBuffer.readChar(): Char {
    // Chars are stored as 16-bit shorts, mirroring writeChar.
    return readShort().toChar()
}

fun BLByteBuffer.readChars(): CharArray {
    val size = readVariantInt()
    require(size >= 0)

    return CharArray(size) { readChar() }
}

fun BLByteBuffer.readBooleans(): BooleanArray {
    val size = readVariantInt()
    require(size >= 0)

    return BooleanArray(size) { readBoolean() }
}

fun BLByteBuffer.readString(): String {
    // The prefix counts UTF-8 bytes, not chars.
    return String(readBytes(), Charsets.UTF_8)
}

fun BLByteBuffer.readStrings(): Array<String> {
    val size = readVariantInt()
    require(size >= 0)
    // Empty strings fill the array first and are overwritten in read order.
    return Array(size) { "" }.apply {
        for (i in 0 until size) {
            this[i] = readString()
        }
    }
}

fun BLByteBuffer.readArray(): Array<Any?> {
    val size = readVariantInt()
    require(size >= 0)

    return Array<Any?>(size) { readValue() }
}

fun BLByteBuffer.readSet(): Set<*> {
    val size = readVariantInt()
    require(size >= 0)

    // Duplicate elements collapse, so the result can hold fewer than size entries.
    return ArraySet<Any?>(size).apply {
        repeat(size) {
            add(readValue())
        }
    }
}

fun BLByteBuffer.readMap(): Map<*, *> {
    val size = readVariantInt()
    require(size >= 0)

    return ArrayMap<Any?, Any?>(size).apply {
        repeat(size) {
            // Kotlin evaluates arguments left to right, so the key is read before the value, as
            // writeMap wrote them. A repeated key keeps the later value.
            put(readValue(), readValue())
        }
    }
}

/**
 * Emits the low 7 bits with 0x80 set while higher bits remain. Example 300: 256 remains, so 0xAC
 * is written, rem becomes 2, and 0x02 is written. ushr makes negative values end after five bytes.
 */
fun BLByteBuffer.writeVariantInt(value: Int) {
    var rem = value
    while (rem and 0x7F.inv() != 0) {
        writeByte(((rem and 0x7F) or 0x80).toByte())
        rem = rem ushr 7
    }
    writeByte(rem.toByte())
}

@Suppress("NOTHING_TO_INLINE")
inline fun BLByteBuffer.writeBytes(value: ByteArray) {
    writeVariantInt(value.size)
    write(value)
}

@Suppress("NOTHING_TO_INLINE")
inline fun BLByteBuffer.writeShorts(value: ShortArray) {
    writeVariantInt(value.size)
    for (e in value) {
        writeShort(e)
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun BLByteBuffer.writeInts(value: IntArray) {
    writeVariantInt(value.size)
    for (e in value) {
        writeInt(e)
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun BLByteBuffer.writeLongs(value: LongArray) {
    writeVariantInt(value.size)
    for (e in value) {
        writeLong(e)
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun BLByteBuffer.writeFloats(value: FloatArray) {
    writeVariantInt(value.size)
    for (e in value) {
        writeFloat(e)
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun BLByteBuffer.writeDoubles(value: DoubleArray) {
    writeVariantInt(value.size)
    for (e in value) {
        writeDouble(e)
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun BLByteBuffer.writeChar(value: Char) = writeShort(value.toShort())

@Suppress("NOTHING_TO_INLINE")
inline fun BLByteBuffer.writeChars(value: CharArray) {
    writeVariantInt(value.size)
    for (e in value) {
        writeShort(e.toShort())
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun BLByteBuffer.writeBooleans(value: BooleanArray) {
    writeVariantInt(value.size)
    for (e in value) {
        writeBoolean(e)
    }
}

fun BLByteBuffer.writeString(value: String) {
    // Four bytes per char is an upper bound: a BMP char needs at most three bytes, and a surrogate
    // pair needs four for two chars.
    val byteBuffer = ByteArray(value.length * 4)
    val length = value.length
    var index = 0
    // While every char is ASCII, the byte index equals the char index.
    while (index < length) {
        val c = value[index]
        if (c.toInt() < 0x80) {
            byteBuffer[index++] = c.toByte()
            continue
        }
        // A non-ASCII char was found: encode the rest of the string as UTF-8.
        var bufferIndex = index
        // The ASCII prefix was copied one byte per char, so output resumes at the same position.
        while (index < length) {
            val c2 = value[index]
            if (c2.toInt() < 0x80) {
                byteBuffer[bufferIndex++] = c2.toByte()
                index++
            } else if (c2.toInt() < 0x800) {
                byteBuffer[bufferIndex++] = (0xC0 or (c2.toInt() shr 6)).toByte()
                byteBuffer[bufferIndex++] = (0x80 or (c2.toInt() and 0x3F)).toByte()
                index++
            } else if (c2 < Char.MIN_SURROGATE || c2 > Char.MAX_SURROGATE) {
                byteBuffer[bufferIndex++] = (0xE0 or (c2.toInt() shr 12)).toByte()
                byteBuffer[bufferIndex++] = (0x80 or ((c2.toInt() shr 6) and 0x3F)).toByte()
                byteBuffer[bufferIndex++] = (0x80 or (c2.toInt() and 0x3F)).toByte()
                index++
            } else if (c2 <= Char.MAX_HIGH_SURROGATE && index + 1 < length &&
                value[index + 1] in Char.MIN_LOW_SURROGATE..Char.MAX_LOW_SURROGATE
            ) {
                // A high surrogate followed by a low one is combined into one code point above
                // 0xFFFF. Example U+1F600 gives F0 9F 98 80, and both chars are consumed.
                val sip = Character.toCodePoint(c2, value[index + 1])
                byteBuffer[bufferIndex++] = (0xF0 or (sip shr 18)).toByte()
                byteBuffer[bufferIndex++] = (0x80 or ((sip shr 12) and 0x3F)).toByte()
                byteBuffer[bufferIndex++] = (0x80 or ((sip shr 6) and 0x3F)).toByte()
                byteBuffer[bufferIndex++] = (0x80 or (sip and 0x3F)).toByte()
                index += 2
            } else {
                // Unpaired surrogate is written as '?'
                byteBuffer[bufferIndex++] = '?'.toByte()
                index++
            }
        }

        // The prefix is the encoded byte count, which readString relies on.
        writeVariantInt(bufferIndex)
        write(byteBuffer, 0, bufferIndex)
        return
    }

    // All-ASCII input has as many bytes as chars, and an empty string writes only a zero length.
    writeVariantInt(length)
    write(byteBuffer, 0, length)
}

/**
 * Elements carry no tags, matching readStrings.
 */
inline fun BLByteBuffer.writeStrings(value: Array<String>) {
    writeVariantInt(value.size)
    for (e in value) {
        writeString(e)
    }
}

/**
 * Each element gets its own tag through writeValue.
 */
inline fun BLByteBuffer.writeArray(value: Array<*>) {
    writeVariantInt(value.size)
    for (e in value) {
        writeValue(e)
    }
}

inline fun BLByteBuffer.writeSet(value: Set<*>) {
    writeVariantInt(value.size)
    for (e in value) {
        writeValue(e)
    }
}

/**
 * Each key is followed by its value, the order readMap expects.
 */
inline fun BLByteBuffer.writeMap(value: Map<*, *>) {
    writeVariantInt(value.size)
    for ((k, v) in value) {
        writeValue(k)
        writeValue(v)
    }
}

/**
 * Tags share the variable-length int encoding.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun BLByteBuffer.writeTag(tag: Int) = writeVariantInt(tag)

@Suppress("NOTHING_TO_INLINE")
inline fun BLByteBuffer.readTag(): Int = readVariantInt()

/**
 * Maps a tag to a readable type name for messages. An unknown tag shows its number.
 */
val Int.typeString: String
    get() = when (this) {
        TAG_NULL -> "null"
        TAG_INT -> "Int"
        TAG_INT_ARRAY -> "IntArray"
        TAG_BOOLEAN -> "Boolean"
        TAG_BOOLEAN_ARRAY -> "BooleanArray"
        TAG_LONG -> "Long"
        TAG_LONG_ARRAY -> "LongArray"
        TAG_FLOAT -> "Float"
        TAG_FLOAT_ARRAY -> "FloatArray"
        TAG_BYTE -> "Byte"
        TAG_BYTE_ARRAY -> "ByteArray"
        TAG_SHORT -> "Short"
        TAG_SHORT_ARRAY -> "ShortArray"
        TAG_DOUBLE -> "Double"
        TAG_DOUBLE_ARRAY -> "DoubleArray"
        TAG_CHAR -> "Char"
        TAG_CHAR_ARRAY -> "CharArray"
        TAG_STRING -> "String"
        TAG_STRING_ARRAY -> "Array<String>"
        TAG_ARRAY -> "Array<*>"
        TAG_SET -> "Set<*>"
        TAG_MAP -> "Map<*, *>"
        else -> "Unknown($this)"
    }

@Suppress("NOTHING_TO_INLINE")
inline fun Int.mustBe(expected: Int) {
    require(expected == this) {
        "Expected ${expected.typeString}, but is ${this.typeString}!"
    }
}
