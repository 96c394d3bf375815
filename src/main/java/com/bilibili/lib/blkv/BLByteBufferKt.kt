/*
 * ByteArray.wrap puts a slice of an array in a JVMByteBuffer. Int.malloc builds a NativeByteBuffer
 * over native memory sized by the receiver.
 */
@file:JvmName("BLByteBufferKt")

package com.bilibili.lib.blkv

import com.bilibili.lib.blkv.internal.buffer.JVMByteBuffer
import com.bilibili.lib.blkv.internal.buffer.NativeByteBuffer
import com.bilibili.lib.blkv.internal.buffer.NativeRef

fun ByteArray.wrap(offset: Int = 0, size: Int = this.size): BLByteBuffer {
    return JVMByteBuffer(this, offset, size)
}

fun Int.malloc(): BLByteBuffer {
    return NativeByteBuffer(NativeRef.allocateNative(this))
}
