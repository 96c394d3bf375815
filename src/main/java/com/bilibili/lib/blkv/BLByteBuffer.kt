/*
 * Declares an abstract cursor over a window of binary data: it keeps position, limit, mark and a
 * fixed offset and size, and subclasses supply the typed reads and writes. For subclasses,
 * nextIndex hands out the next bytes for relative access, advancing position and refusing to pass
 * limit. checkIndex only checks bounds for indexed access and leaves position alone. clear, flip,
 * mark, reset and rewind work like their java.nio.ByteBuffer namesakes, so a usual cycle is write,
 * flip, then read.
 */
package com.bilibili.lib.blkv

/**
 * The ByteBuffer is a wrapper of platform binary data.
 * The [position] and [limit] is before reading & after writing (Like InputStream).
 * **NOT** thread safe.
 */
@Suppress("EXPERIMENTAL_API_USAGE_ERROR")
abstract class BLByteBuffer {
    /**
     * Subclasses may assign these directly, which skips the setter checks that keep 0 <= position
     * <= limit <= size.
     */
    protected var _position = 0
    protected var _limit = 0

    var position: Int
        @JvmName("position")
        get() = _position
        set(value) {
            if (value > _limit || value < 0) {
                throw IllegalArgumentException("Bad position $value/$_limit")
            }
            _position = value
        }

    var limit: Int
        @JvmName("limit")
        get() {
            return _limit
        }
        set(value) {
            // Lowering the limit pulls position down with it: position 10 with the limit set to 4
            // leaves position at 4.
            if (value > size || value < 0) {
                throw IllegalArgumentException("Bad limit $value/$size")
            }
            _limit = value
            if (_position > value) {
                _position = value
            }
            // A mark past the new limit can no longer be reached, so it is dropped and reset()
            // will throw until mark() is called again.
            if (mark > value) {
                mark = -1
            }
        }

    val offset: Int

    val size: Int

    /**
     * A mark of -1 means unset.
     */
    protected var mark: Int = -1

    constructor(offset: Int, size: Int) {
        this.offset = offset
        this.size = size
        // A new buffer starts with position 0 and limit equal to size, so its whole window is
        // usable.
        this._limit = size
    }

    abstract fun writeBoolean(value: Boolean): BLByteBuffer

    abstract fun writeByte(value: Byte): BLByteBuffer

    abstract fun writeShort(value: Short): BLByteBuffer

    abstract fun writeInt(value: Int): BLByteBuffer

    abstract fun writeLong(value: Long): BLByteBuffer

    abstract fun writeFloat(value: Float): BLByteBuffer

    abstract fun writeDouble(value: Double): BLByteBuffer

    abstract fun write(bytes: ByteArray): BLByteBuffer
    abstract fun write(bytes: ByteArray, offset: Int, length: Int): BLByteBuffer

    abstract fun write(index: Int, bytes: ByteArray): BLByteBuffer
    abstract fun write(index: Int, bytes: ByteArray, offset: Int, length: Int): BLByteBuffer

    abstract fun writeBoolean(index: Int, value: Boolean): BLByteBuffer
    abstract fun writeByte(index: Int, value: Byte): BLByteBuffer
    abstract fun writeShort(index: Int, value: Short): BLByteBuffer
    abstract fun writeInt(index: Int, value: Int): BLByteBuffer
    abstract fun writeLong(index: Int, value: Long): BLByteBuffer
    abstract fun writeFloat(index: Int, value: Float): BLByteBuffer
    abstract fun writeDouble(index: Int, value: Double): BLByteBuffer

    abstract fun readBoolean(): Boolean

    abstract fun readByte(): Byte

    abstract fun readShort(): Short

    abstract fun readInt(): Int

    abstract fun readLong(): Long

    abstract fun readFloat(): Float

    abstract fun readDouble(): Double

    abstract fun read(bytes: ByteArray): BLByteBuffer
    abstract fun read(bytes: ByteArray, offset: Int, length: Int): BLByteBuffer

    abstract fun read(index: Int, bytes: ByteArray): BLByteBuffer
    abstract fun read(index: Int, bytes: ByteArray, offset: Int, length: Int): BLByteBuffer

    abstract fun readBoolean(index: Int): Boolean
    abstract fun readByte(index: Int): Byte
    abstract fun readShort(index: Int): Short
    abstract fun readInt(index: Int): Int
    abstract fun readLong(index: Int): Long
    abstract fun readFloat(index: Int): Float
    abstract fun readDouble(index: Int): Double

    fun position(position: Int): BLByteBuffer {
        this.position = position
        return this
    }

    fun limit(limit: Int): BLByteBuffer {
        this.limit = limit
        return this
    }

    /**
     * Indexed byte access that goes through readByte(index) and writeByte(index, value) and does
     * not move position.
     */
    operator fun get(index: Int) = readByte(index)
    operator fun set(index: Int, value: Byte) {
        writeByte(index, value)
    }

    fun remaining(): Int = _limit - _position

    fun hasRemaining(): Boolean = _position < _limit

    /**
     * Returns the old position and advances it by nb. With position 6, limit 8 and nb 4, remaining
     * is 2, so it throws and position stays 6.
     */
    internal open fun nextIndex(nb: Int): Int {
        val i = _position
        if (remaining() < nb) {
            throw IndexOutOfBoundsException("position/limit: ${_position}/${_limit}, but require $nb")
        }
        _position += nb
        return i
    }

    internal open fun checkIndex(index: Int, nb: Int): Int {
        // Checks against limit, not size. Comparing nb with limit - index cannot overflow even
        // when index is large, unlike index + nb. With index 6, nb 4 and limit 8, 4 > 2 throws.
        if (index < 0 || nb > limit - index) {
            throw IndexOutOfBoundsException("index=$index out of bounds (limit=$limit, nb=$nb)")
        }
        return index
    }

    /**
     * Single-byte form of nextIndex(1).
     */
    internal open val nextIndex: Int
        get() {
            val i = _position
            if (remaining() < 1) {
                throw IndexOutOfBoundsException("position/limit: ${_position}/${_limit}")
            }
            _position += 1
            return i
        }

    /**
     * Only resets the cursors; the stored bytes are left as they are.
     */
    fun clear(): BLByteBuffer {
        _position = 0
        _limit = size
        mark = -1
        return this
    }

    fun flip(): BLByteBuffer {
        // After writing 12 bytes, position 12 becomes the limit and reading starts again at 0.
        _limit = _position
        _position = 0
        mark = -1
        return this
    }

    fun mark(): BLByteBuffer {
        mark = _position
        return this
    }

    fun reset(): BLByteBuffer {
        val m = mark
        if (m < 0) {
            throw IllegalStateException("Illegal mark")
        }
        _position = m
        return this
    }

    /**
     * Unlike clear(), this keeps the current limit.
     */
    fun rewind(): BLByteBuffer {
        _position = 0
        mark = -1
        return this
    }
}
