/*
 * Base for memory-mapped buffers that adds read-only and shared flags, sync and close to
 * BLByteBuffer. Only this module can subclass it, because its constructor is internal.
 */
package com.bilibili.lib.blkv

import com.bilibili.lib.blkv.internal.NativeBridge

import java.io.Closeable

@Suppress("EXPERIMENTAL_API_USAGE_ERROR")
abstract class MapByteBuffer : BLByteBuffer, Closeable {
    abstract val readOnly: Boolean
    abstract val shared: Boolean

    internal constructor(offset: Int, size: Int) : super(offset, size)

    abstract fun sync(async: Boolean = false)

    abstract override fun close()

    internal abstract fun move(size: Int): MapByteBuffer

    override fun toString(): String {
        return "MapByteBuffer(offset=$offset, size=$size, readOnly=$readOnly, shared=$shared, mark=$mark, position=$_position, limit=$_limit)"
    }

    companion object {
        /**
         * Read once from the native bridge when the companion loads.
         */
        val PAGE_SIZE = NativeBridge.pageSize()
    }
}
