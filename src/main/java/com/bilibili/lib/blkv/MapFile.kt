package com.bilibili.lib.blkv

import java.io.Closeable
import java.io.RandomAccessFile
import java.nio.channels.FileLock

/**
 * Manages a file opened by RandomAccessFile, with the ability to map it into memory and lock it in process or within processes.
 *
 * **NOT** thread safe.
 */
abstract class MapFile : Closeable {
    val path: String
    val readOnly: Boolean

    constructor(path: String, readOnly: Boolean) {
        this.path = path
        this.readOnly = readOnly
    }

    abstract val file: RandomAccessFile
    abstract var size: Int

    abstract override fun close()

    abstract fun allocate(offset: Int = 0, len: Int, use21API: Boolean = true)
    /**
     * By default the whole current file is mapped, and the mapping is shared unless the file was
     * opened read-only.
     */
    abstract fun map(offset: Int = 0, size: Int = this.size, shared: Boolean = !readOnly): MapByteBuffer

    /**
     * Exclusive lock over the whole file. The Long.MAX_VALUE length also covers bytes added later
     * as the file grows.
     */
    fun lock(): FileLock {
        return lock(0, Long.MAX_VALUE, false)
    }

    fun tryLock(): FileLock? {
        return tryLock(0, Long.MAX_VALUE, false)
    }

    abstract fun lock(position: Long, size: Long, shared: Boolean): FileLock
    abstract fun tryLock(position: Long, size: Long, shared: Boolean): FileLock?
}
