/*
 * Wraps an open RandomAccessFile as a MapFile, so that size, preallocation, memory mapping and
 * byte-range locks all act on that one file. Size reads and writes the file length, allocation and
 * mapping go through the file descriptor, and locking goes through the file's FileChannel. Closing
 * releases both the file and the channel, and it also runs when the object is finalized.
 */
package com.bilibili.lib.blkv.internal.map

import com.bilibili.lib.blkv.MapByteBuffer
import com.bilibili.lib.blkv.MapFile
import com.bilibili.lib.blkv.internal._posix_fallocate
import com.bilibili.lib.blkv.mmap
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock

internal class MapFileImpl(
    override val file: RandomAccessFile,
    path: String,
    readOnly: Boolean
) : MapFile(path, readOnly) {

    /**
     * The getter narrows the Long file length to Int, and the setter widens the Int back to Long.
     */
    override var size: Int
        get() = file.length().toInt()
        set(value) {
            file.setLength(value.toLong())
        }

    /**
     * A getter rather than a stored field, so each lock or close call reads the channel from the
     * file at that moment.
     */
    private val channel: FileChannel
        get() = file.channel

    override fun allocate(offset: Int, len: Int, use21API: Boolean) {
        _posix_fallocate(file.fd, offset, len, use21API)
    }

    override fun map(offset: Int, size: Int, shared: Boolean): MapByteBuffer {
        // Passes the readOnly flag given at construction, so the mapping mode follows how the file
        // was opened.
        return file.fd.mmap(offset, size, readOnly, shared)
    }

    override fun lock(position: Long, size: Long, shared: Boolean): FileLock {
        return channel.lock(position, size, shared)
    }

    override fun tryLock(position: Long, size: Long, shared: Boolean): FileLock? {
        return channel.tryLock(position, size, shared)
    }

    /**
     * Releases the file and channel when the object is collected, so close may run both explicitly
     * and here.
     */
    protected fun finalize() = close()

    override fun close() {
        file.closeQuietly()
        channel.closeQuietly()
    }

    companion object {
        fun create(path: String, readOnly: Boolean): MapFile {
            // Opens with mode "r" when readOnly is true, else "rw", matching the flag stored in
            // MapFile.
            return MapFileImpl(
                RandomAccessFile(
                    path,
                    if (readOnly) "r" else "rw"
                ), path, readOnly
            )
        }
    }
}
