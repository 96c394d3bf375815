/*
 * Backs BLByteBuffer with a window [offset, offset + size) of a plain ByteArray. Positions come
 * from the base class through nextIndex and checkIndex. Each override shifts them by offset so
 * they land inside the window. Relative calls use the cursor, while index calls use checkIndex.
 * Multi-byte values are written low byte first, and floats and doubles go through their raw bits.
 */
package com.bilibili.lib.blkv.internal.buffer

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.readInt
import com.bilibili.lib.blkv.internal.readLong
import com.bilibili.lib.blkv.internal.readShort

class JVMByteBuffer(
    var buffer: ByteArray,
    offset: Int,
    size: Int
) : BLByteBuffer(offset, size) {
    init {
        // The window must fit inside the array. With a 16-byte array, offset 4 and size 12 pass,
        // but size 13 throws.
        if (offset < 0 || size < 0 || offset + size > buffer.size) {
            throw IndexOutOfBoundsException()
        }
    }

    /**
     * The base class works in window-relative positions; adding offset turns each one into a
     * backing-array index.
     */
    override val nextIndex: Int
        get() = super.nextIndex + offset

    override fun nextIndex(n: Int): Int = super.nextIndex(n) + offset

    override fun checkIndex(index: Int, nb: Int): Int = super.checkIndex(index, nb) + offset

    /**
     * Single bytes take their position from the nextIndex property, while wider values reserve
     * their width with nextIndex(n).
     */
    override fun writeByte(value: Byte): BLByteBuffer = apply { buffer[nextIndex] = value }

    override fun writeShort(value: Short): BLByteBuffer = apply { writeShortUnchecked(nextIndex(Short.SIZE_BYTES), value) }

    override fun writeInt(value: Int): BLByteBuffer = apply { writeIntUnchecked(nextIndex(Int.SIZE_BYTES), value) }

    override fun writeLong(value: Long): BLByteBuffer = apply { writeLongUnchecked(nextIndex(Long.SIZE_BYTES), value) }

    /**
     * Stored as 1 or 0. readBoolean treats any nonzero byte as true.
     */
    override fun writeBoolean(value: Boolean): BLByteBuffer = writeByte(if (value) 1 else 0)

    /**
     * toRawBits keeps the exact bit pattern, including NaN payloads, so readFloat's fromBits
     * returns the same value.
     */
    override fun writeFloat(value: Float): BLByteBuffer = writeInt(value.toRawBits())

    override fun writeDouble(value: Double): BLByteBuffer = writeLong(value.toRawBits())

    override fun write(bytes: ByteArray): BLByteBuffer = write(bytes, 0, bytes.size)

    /**
     * Here offset is the parameter, the start in the source array, not the window offset.
     * nextIndex(length) reserves length bytes at the cursor before the copy.
     */
    override fun write(bytes: ByteArray, offset: Int, length: Int): BLByteBuffer {
        System.arraycopy(bytes, offset, buffer, nextIndex(length), length)
        return this
    }

    override fun readByte(): Byte = buffer[nextIndex]

    override fun readShort(): Short = buffer.readShort(nextIndex(Short.SIZE_BYTES))

    override fun readInt(): Int = buffer.readInt(nextIndex(Int.SIZE_BYTES))

    override fun readLong(): Long = buffer.readLong(nextIndex(Long.SIZE_BYTES))

    override fun readBoolean(): Boolean = readByte() != 0.toByte()

    override fun readFloat(): Float = Float.fromBits(readInt())

    override fun readDouble(): Double = Double.fromBits(readLong())

    override fun read(bytes: ByteArray): BLByteBuffer = read(bytes, 0, bytes.size)

    override fun read(bytes: ByteArray, offset: Int, length: Int): BLByteBuffer {
        System.arraycopy(buffer, nextIndex(length), bytes, offset, length)
        return this
    }

    // absolute-index access

    override fun writeByte(index: Int, value: Byte): BLByteBuffer {
        // The index is window-relative; checkIndex validates it for the given width and shifts it
        // into the array.
        buffer[checkIndex(index, Byte.SIZE_BYTES)] = value
        return this
    }

    override fun writeShort(index: Int, value: Short): BLByteBuffer {
        writeShortUnchecked(checkIndex(index, Short.SIZE_BYTES), value)
        return this
    }
    /**
     * Little-endian: writing the Short 0x0102 stores 0x02 then 0x01.
     */
    private fun writeShortUnchecked(index: Int, value: Short) {
        buffer[index] = (value.toInt() and 0xFF).toByte()
        buffer[index + 1] = (value.toInt() ushr 8 and 0xFF).toByte()
    }
    override fun writeInt(index: Int, value: Int): BLByteBuffer {
        writeIntUnchecked(checkIndex(index, Int.SIZE_BYTES), value)
        return this
    }
    /**
     * For example, 0x01020304 is stored as 04 03 02 01, lowest byte first.
     */
    private fun writeIntUnchecked(index: Int, value: Int) {
        buffer[index] = (value and 0xFF).toByte()
        buffer[index + 1] = (value ushr 8 and 0xFF).toByte()
        buffer[index + 2] = (value ushr 16 and 0xFF).toByte()
        buffer[index + 3] = (value ushr 24 and 0xFF).toByte()
    }
    override fun writeLong(index: Int, value: Long): BLByteBuffer {
        writeLongUnchecked(checkIndex(index, Long.SIZE_BYTES), value)
        return this
    }

    private fun writeLongUnchecked(index: Int, value: Long) {
        buffer[index] = (value and 0xFF).toByte()
        buffer[index + 1] = (value ushr 8 and 0xFF).toByte()
        buffer[index + 2] = (value ushr 16 and 0xFF).toByte()
        buffer[index + 3] = (value ushr 24 and 0xFF).toByte()
        buffer[index + 4] = (value ushr 32 and 0xFF).toByte()
        buffer[index + 5] = (value ushr 40 and 0xFF).toByte()
        buffer[index + 6] = (value ushr 48 and 0xFF).toByte()
        buffer[index + 7] = (value ushr 56 and 0xFF).toByte()
    }
    override fun writeBoolean(index: Int, value: Boolean): BLByteBuffer = writeByte(index, if (value) 1 else 0)
    override fun writeFloat(index: Int, value: Float): BLByteBuffer = writeInt(index, value.toRawBits())
    override fun writeDouble(index: Int, value: Double): BLByteBuffer = writeLong(index, value.toRawBits())
    override fun write(index: Int, bytes: ByteArray): BLByteBuffer = write(index, bytes, 0, bytes.size)
    override fun write(
        index: Int,
        bytes: ByteArray,
        offset: Int,
        length: Int
    ): BLByteBuffer {
        System.arraycopy(bytes, offset, buffer, checkIndex(index, length), length)
        return this
    }

    /**
     * Reads at the given index go through checkIndex, not the cursor; any nonzero byte in
     * readBoolean counts as true.
     */
    override fun readByte(index: Int): Byte = buffer[checkIndex(index, Byte.SIZE_BYTES)]
    override fun readShort(index: Int): Short = buffer.readShort(checkIndex(index, Short.SIZE_BYTES))
    override fun readInt(index: Int): Int = buffer.readInt(checkIndex(index, Int.SIZE_BYTES))
    override fun readLong(index: Int): Long = buffer.readLong(checkIndex(index, Long.SIZE_BYTES))
    override fun readBoolean(index: Int): Boolean = readByte(index) != 0.toByte()
    override fun readFloat(index: Int): Float = Float.fromBits(readInt(index))
    override fun readDouble(index: Int): Double = Double.fromBits(readLong(index))

    override fun read(index: Int, bytes: ByteArray): BLByteBuffer = read(index, bytes, 0, bytes.size)
    override fun read(
        index: Int,
        bytes: ByteArray,
        offset: Int,
        length: Int
    ): BLByteBuffer {
        // As in the relative read, offset here is the destination position in bytes, and length
        // bytes are checked at index.
        System.arraycopy(buffer, checkIndex(index, length), bytes, offset, length)
        return this
    }
}
