/*
 * Exposes a native memory region held by a NativeRef as a MapByteBuffer, reading and writing
 * primitives and byte arrays through NativeBridge peek/poke calls at the ref's address. Relative
 * methods take their position from nextIndex with the value's width, while absolute methods pass
 * the caller's index and width through checkIndex. Resizing, syncing and releasing are delegated
 * to the ref. Every access reads the address afresh, so once the ref is closed any further access
 * throws IOException.
 */
package com.bilibili.lib.blkv.internal.buffer

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.MapByteBuffer
import com.bilibili.lib.blkv.internal.NativeBridge
import java.io.FileDescriptor

/**
 * The buffer owns ref: closing or finalizing this buffer closes it, and move hands it to resize,
 * which leaves it closed whenever the size actually changes.
 */
internal class NativeByteBuffer(private val ref: NativeRef) : MapByteBuffer(ref.offset, ref.size) {

    override val readOnly: Boolean
        get() = ref.readOnly

    override val shared: Boolean
        get() = ref.shared

    /**
     * Throws UnsupportedOperationException when the ref has no file descriptor, as with memory
     * from allocateNative.
     */
    override fun sync(async: Boolean) {
        ref.sync(async)
    }

    /**
     * After a size change the old ref is zeroed or closed, so this buffer must not be used again;
     * its accesses would throw IOException("Closed"). For example, going from 4096 to 1024 unmaps
     * the last 3072 bytes and keeps the start address for the new buffer.
     */
    override fun move(size: Int): MapByteBuffer {
        if (size == this.size) {
            return this
        }
        return NativeByteBuffer(ref.resize(size))
    }

    /**
     * Maps size bytes of fd starting at offset with the given protection and sharing flags, then
     * wraps the resulting ref.
     */
    constructor(fd: FileDescriptor, offset: Int, size: Int, readOnly: Boolean, shared: Boolean) : this(NativeRef.mmap(fd, offset, size, readOnly, shared))

    /**
     * Read on every access rather than cached, so a closed ref is caught by NativeRef.address
     * throwing instead of letting a peek or poke reach released memory.
     */
    private val address: Long
        get() = ref.address

    /**
     * Synchronized so concurrent close calls, including the one from finalize, run one at a time.
     * NativeRef.close zeroes its address, so a second call does nothing.
     */
    @Synchronized
    override fun close() {
        ref.close()
    }

    /**
     * Releases the native region if the buffer is collected without being closed. It is harmless
     * after an explicit close.
     */
    protected fun finalize() {
        close()
    }

    /**
     * Relative writes ask nextIndex for as many bytes as the value occupies: 1 here, then 2, 4 and
     * 8 for short, int and long.
     */
    override fun writeByte(value: Byte): BLByteBuffer {
        NativeBridge.pokeByte(address, nextIndex, value)
        return this
    }

    override fun writeShort(value: Short): BLByteBuffer {
        NativeBridge.pokeShort(address, nextIndex(2), value)
        return this
    }

    override fun writeInt(value: Int): BLByteBuffer {
        NativeBridge.pokeInt(address, nextIndex(4), value)
        return this
    }

    override fun writeLong(value: Long): BLByteBuffer {
        NativeBridge.pokeLong(address, nextIndex(8), value)
        return this
    }

    /**
     * Stores true as 1 and false as 0 in one byte. readBoolean treats any nonzero byte as true.
     */
    override fun writeBoolean(value: Boolean): BLByteBuffer {
        return writeByte((if (value) 1 else 0).toByte())
    }

    /**
     * Floats and doubles travel as raw IEEE 754 bit patterns through the int and long paths, so
     * NaN payloads survive a round trip.
     */
    override fun writeFloat(value: Float): BLByteBuffer {
        return writeInt(value.toRawBits())
    }

    override fun writeDouble(value: Double): BLByteBuffer {
        return writeLong(value.toRawBits())
    }

    override fun write(bytes: ByteArray): BLByteBuffer {
        return write(bytes, 0, bytes.size)
    }

    /**
     * Reserves length bytes at the current position and copies bytes from offset until offset +
     * length into native memory.
     */
    override fun write(bytes: ByteArray, offset: Int, length: Int): BLByteBuffer {
        NativeBridge.pokeBytes(address, nextIndex(length), bytes, offset, length)
        return this
    }

    override fun readByte(): Byte {
        return NativeBridge.peekByte(address, nextIndex)
    }

    override fun readShort(): Short {
        return NativeBridge.peekShort(address, nextIndex(2))
    }

    override fun readInt(): Int {
        return NativeBridge.peekInt(address, nextIndex(4))
    }

    override fun readLong(): Long {
        return NativeBridge.peekLong(address, nextIndex(8))
    }

    override fun readBoolean(): Boolean {
        return readByte() != 0.toByte()
    }

    override fun readFloat(): Float {
        return Float.fromBits(readInt())
    }

    override fun readDouble(): Double {
        return Double.fromBits(readLong())
    }

    override fun read(bytes: ByteArray): BLByteBuffer {
        return read(bytes, 0, bytes.size)
    }

    override fun read(bytes: ByteArray, offset: Int, length: Int): BLByteBuffer {
        NativeBridge.peekBytes(address, nextIndex(length), bytes, offset, length)
        return this
    }

    /**
     * Absolute variants validate index together with the access width through checkIndex and use
     * its result as the native offset.
     */
    override fun writeByte(index: Int, value: Byte): BLByteBuffer {
        NativeBridge.pokeByte(address, checkIndex(index,1), value)
        return this
    }

    override fun writeShort(index: Int, value: Short): BLByteBuffer {
        NativeBridge.pokeShort(address, checkIndex(index,2), value)
        return this
    }

    override fun writeInt(index: Int, value: Int): BLByteBuffer {
        NativeBridge.pokeInt(address, checkIndex(index,4), value)
        return this
    }

    override fun writeLong(index: Int, value: Long): BLByteBuffer {
        NativeBridge.pokeLong(address, checkIndex(index, 8), value)
        return this
    }

    override fun writeBoolean(index: Int, value: Boolean): BLByteBuffer {
        return writeByte(index, if (value) 1 else 0)
    }

    override fun writeFloat(index: Int, value: Float): BLByteBuffer {
        return writeInt(index, value.toRawBits())
    }

    override fun writeDouble(index: Int, value: Double): BLByteBuffer {
        return writeLong(index, value.toRawBits())
    }

    override fun write(index: Int, bytes: ByteArray): BLByteBuffer {
        return write(index, bytes, 0, bytes.size)
    }

    override fun write(index: Int, bytes: ByteArray, offset: Int, length: Int): BLByteBuffer {
        NativeBridge.pokeBytes(address, checkIndex(index, length), bytes, offset, length)
        return this
    }

    override fun readByte(index: Int): Byte {
        return NativeBridge.peekByte(address, checkIndex(index,1))
    }

    override fun readShort(index: Int): Short {
        return NativeBridge.peekShort(address, checkIndex(index,2))
    }

    override fun readInt(index: Int): Int {
        return NativeBridge.peekInt(address, checkIndex(index,4))
    }

    override fun readLong(index: Int): Long {
        return NativeBridge.peekLong(address, checkIndex(index,8))
    }

    override fun readBoolean(index: Int): Boolean {
        return readByte(index) != 0.toByte()
    }

    override fun readFloat(index: Int): Float {
        return Float.fromBits(readInt(index))
    }

    override fun readDouble(index: Int): Double {
        return Double.fromBits(readLong(index))
    }

    override fun read(index: Int, bytes: ByteArray): BLByteBuffer {
        return read(index, bytes, 0, bytes.size)
    }

    override fun read(index: Int, bytes: ByteArray, offset: Int, length: Int): BLByteBuffer {
        NativeBridge.peekBytes(address, checkIndex(index, length), bytes, offset, length)
        return this
    }

    /**
     * Includes the ref's state, so a closed buffer shows _address=0.
     */
    override fun toString(): String {
        return "NativeByteBuffer(ref=$ref) ${super.toString()}"
    }

}
