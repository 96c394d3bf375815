/*
 * Maps size bytes of the descriptor, starting at offset, into a NativeByteBuffer, which is
 * writable and shared by default.
 */
@file:JvmName("MapByteBufferKt")

package com.bilibili.lib.blkv

import com.bilibili.lib.blkv.internal.buffer.NativeByteBuffer

import java.io.FileDescriptor

fun FileDescriptor.mmap(offset: Int, size: Int, readOnly: Boolean = false, shared: Boolean = true): MapByteBuffer {
    return NativeByteBuffer(this, offset, size, readOnly, shared)
}
