/*
 * Kotlin side of the native blkv library. The init block loads the library the first time the
 * object is used, before any external call runs. The functions cover raw allocation, file mapping
 * and syncing, and reads and writes of bytes, shorts, ints, longs and byte ranges at an address
 * plus an index.
 */
package com.bilibili.lib.blkv.internal

import java.io.FileDescriptor
import java.io.IOException

/** blkv's native memory and file-mapping calls (library "blkv", src/main/c/blkv). */
object NativeBridge {
    init {
        System.loadLibrary("blkv")
    }

    external fun pageSize(): Int
    /**
     * Returns a native address as a Long; memory obtained here is given back with free.
     */
    external fun malloc(size: Int): Long
    external fun free(address: Long)

    /**
     * Returns the address of the mapping; munmap and msync take that address together with a byte
     * count.
     */
    @Throws(IOException::class)
    external fun mmap(fd: FileDescriptor, offset: Int, byteCount: Int, readOnly: Boolean, shared: Boolean): Long

    @Throws(IOException::class)
    external fun munmap(address: Long, byteCount: Int)

    @Throws(IOException::class)
    external fun msync(address: Long, size: Int, async: Boolean)

    @Suppress("FunctionName")
    @Throws(IOException::class)
    external fun posix_fallocate(fd: FileDescriptor, offset: Int, len: Int)

    external fun peekByte(address: Long, index: Int): Byte
    external fun pokeByte(address: Long, index: Int, value: Byte)
    external fun peekShort(address: Long, index: Int): Short
    external fun pokeShort(address: Long, index: Int, value: Short)
    external fun peekInt(address: Long, index: Int): Int
    external fun pokeInt(address: Long, index: Int, value: Int)
    external fun peekLong(address: Long, index: Int): Long
    external fun pokeLong(address: Long, index: Int, value: Long)
    external fun peekBytes(address: Long, index: Int, bytes: ByteArray, offset: Int, length: Int)
    external fun pokeBytes(address: Long, index: Int, bytes: ByteArray, offset: Int, length: Int)
}
