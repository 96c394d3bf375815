/*
 * Owns a raw native address, either heap memory from NativeBridge.malloc or a file mapping from
 * _mmap, and releases it the matching way on close. A zero address marks the ref as closed: close
 * then does nothing and the address getter throws. Resizing works only for mappings and passes the
 * memory to a new ref, which leaves this one unusable.
 */
package com.bilibili.lib.blkv.internal.buffer

import com.bilibili.lib.blkv.internal.NativeBridge
import com.bilibili.lib.blkv.internal._mmap
import com.bilibili.lib.blkv.internal._msync
import com.bilibili.lib.blkv.internal._munmap
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.Closeable
import java.io.FileDescriptor
import java.io.IOException

internal class NativeRef(
        private var _address: Long,
        val size: Int,
        private val fd: FileDescriptor? = null,
        val offset: Int = 0,
        val readOnly: Boolean = false,
        val shared: Boolean = false
) : Closeable {

    companion object {
        fun allocateNative(size: Int): NativeRef {
            val address = NativeBridge.malloc(size)
            return NativeRef(address, size, null)
        }

        fun mmap(fd: FileDescriptor, offset: Int, size: Int, readOnly: Boolean, shared: Boolean): NativeRef {
            val address = _mmap(fd, offset, size, readOnly, shared)
            return NativeRef(address, size, fd, offset, readOnly, shared)
        }
    }

    override fun close() {
        val _address = this._address
        if (_address != 0L) {
            // Heap memory is freed, mapped memory is unmapped
            if (fd == null) {
                NativeBridge.free(_address)
            } else {
                _munmap(_address, size)
            }
            // Zeroing after release makes close idempotent and stops later address reads from
            // returning a released pointer.
            this._address = 0
        }
    }

    fun resize(size: Int): NativeRef {
        return when {
            fd == null -> {
                throw UnsupportedOperationException("Can't resize on non-map memory.")
            }
            size < this.size -> {
                // Shrinking: unmap the tail and hand the mapping over to a new ref
                var address = address
                // For example, shrinking from 8192 to 4096 unmaps 4096 bytes starting at address +
                // 4096.
                _munmap(address + size, this.size - size)
                // Zeroed so that closing this ref later does not unmap the range now owned by the
                // returned ref.
                _address = 0
                NativeRef(address, size, this.fd, offset, readOnly, shared)
            }
            size > this.size -> {
                // Maps a fresh region of the new size at the same file offset before closing this
                // ref, so this ref stays open if mmap throws.
                mmap(fd, offset, size, readOnly, shared).also {
                    this.closeQuietly()
                }
            }
            else -> {
                this
            }
        }
    }

    fun sync(async: Boolean) {
        if (fd == null) {
            throw UnsupportedOperationException("Can't sync non-map memory.")
        }
        // The address getter throws if the ref is already closed, so a closed mapping is never
        // synced.
        _msync(address, size, async)
    }

    override fun toString(): String {
        return "NativeRef(_address=$_address, size=$size, fd=$fd, offset=$offset, readOnly=$readOnly, shared=$shared)"
    }

    /**
     * Every use of the address goes through this check, so a closed ref fails with
     * IOException("Closed") instead of yielding 0.
     */
    val address: Long
        get() {
            return _address.also {
                if (it == 0L) {
                    throw IOException("Closed")
                }
            }
        }

}
