/*
 * Defines the tagged values stored in the buffer. Each value knows its total size and writes an
 * Int tag followed by its payload. read takes the tag off the buffer and picks the decoder for it.
 * create wraps a plain Kotlin value in the matching writer. TAG_REMOVED with an empty payload
 * marks a deleted entry; it is represented by Unit.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.BLByteBuffer

internal interface Value {
    val size: Int
    val value: Any

    fun writeTo(buffer: BLByteBuffer)

    companion object {
        // A tag missing from the table throws IllegalArgumentException, and the buffer is left
        // past the tag. String and string-set decoders start reading at the length that follows
        // the tag.
        fun read(buffer: BLByteBuffer): Value = when (val tag = buffer.readInt()) {
            TAG_REMOVED -> create(Unit) // size doesn't matter
            TAG_STRING -> StringValue(buffer)
            TAG_STRING_SET -> StringSetValue(buffer)
            TAG_INT -> create(buffer.readInt())
            TAG_BOOLEAN -> create(buffer.readBoolean())
            TAG_LONG -> create(buffer.readLong())
            TAG_FLOAT -> create(buffer.readFloat())

            else -> throw IllegalArgumentException("Unknown tag $tag")
        }

        fun create(value: Any, sz: Int = -1): Value = when {
            value is String -> StringValue(value, sz)
            // The number given to FixValue matches the bytes writeTo puts after the tag: 4 for Int
            // and Float, 1 for Boolean, 8 for Long, 0 for Unit.
            value is Int -> object : FixValue(Int.SIZE_BYTES, value) {
                override fun writeTo(buffer: BLByteBuffer) {
                    buffer.writeInt(TAG_INT)
                        .writeInt(value)
                }
            }
            value is Boolean -> object : FixValue(Byte.SIZE_BYTES, value) {
                override fun writeTo(buffer: BLByteBuffer) {
                    buffer.writeInt(TAG_BOOLEAN)
                        .writeBoolean(value)
                }
            }
            value is Long -> object : FixValue(Long.SIZE_BYTES, value) {
                override fun writeTo(buffer: BLByteBuffer) {
                    buffer.writeInt(TAG_LONG)
                        .writeLong(value)
                }
            }
            value is Float -> object : FixValue(Int.SIZE_BYTES, value) {
                override fun writeTo(buffer: BLByteBuffer) {
                    buffer.writeInt(TAG_FLOAT)
                        .writeFloat(value)
                }
            }

            // Any Set is taken as a set of strings. The cast is unchecked, so a non-String element
            // would only fail later, when it is used.
            @Suppress("UNCHECKED_CAST")
            value is Set<*> -> StringSetValue(value as Set<String>, sz)
            // Checked after the typed cases. Anything else falls through to IllegalStateException.
            value == Unit -> object : FixValue(0, Unit) {
                override fun writeTo(buffer: BLByteBuffer) {
                    buffer.writeInt(TAG_REMOVED)
                }
            }
            else -> throw IllegalStateException("Unsupported Type: ${value.javaClass}")
        }

        private const val TAG_REMOVED = 1

        const val TAG_STRING = 64

        const val TAG_STRING_SET = 65

        private const val TAG_INT = 32

        private const val TAG_BOOLEAN = 33

        private const val TAG_LONG = 34

        private const val TAG_FLOAT = 35
    }
}
