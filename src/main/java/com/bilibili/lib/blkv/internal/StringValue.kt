/*
 * Holds a string entry and its on-buffer form: an Int tag, an Int byte length, then the string's
 * bytes. Reading goes through the companion, which starts at the length because the caller has
 * already taken the tag; writeTo writes the same layout back.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.BLByteBuffer

internal class StringValue(override val value: String, sz: Int = -1) : Value {
    private var bytes: ByteArray? = null
    /**
     * A positive sz, such as a length just read from a buffer, is kept as given. Otherwise the
     * first size query encodes the string and caches the bytes for writeTo. With a given sz the
     * cache stays null, so writeTo encodes again; an empty string (sz 0) takes the lazy path and
     * measures 0.
     */
    private val contentSize = if (sz > 0) {
        lazyOf(sz)
    } else {
        lazy { value.toByteArray().also { bytes = it }.size }
    }

    // content plus the tag and length prefixes
    override val size: Int get() = contentSize.value + 2 * Int.SIZE_BYTES

    constructor(buffer: BLByteBuffer) : this(readValue(buffer))

    private constructor(decoded: Pair<String, Int>) : this(decoded.first, decoded.second)

    override fun writeTo(buffer: BLByteBuffer) {
        buffer.writeInt(Value.TAG_STRING)
            .writeInt(contentSize.value)
            .write(bytes ?: value.toByteArray())
    }

    override fun toString(): String {
        return "StringValue: $value, size: $size"
    }

    internal companion object {

        private fun readValue(buffer: BLByteBuffer): Pair<String, Int> {
            val length = buffer.readInt()
            if (length < 0) {
                throw IllegalArgumentException("Illegal String size: $length")
            }

            val bytes = ByteArray(length)

            buffer.read(bytes)

            return String(bytes) to length
        }
    }
}
