/*
 * Helpers that size, write and read a LazyValue in a BLByteBuffer. Reading only captures the raw
 * bytes, so the payload is not decoded until value is accessed.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.sizeAndAction
import com.bilibili.lib.blkv.internal.valueSize
import com.bilibili.lib.blkv.internal.variantSize

internal val LazyValue.valueSizeNoTag: Int
    get() {
        val s = value.valueSize
        return s + s.variantSize
    }

internal fun LazyValue.write(buffer: BLByteBuffer) {
    // Reading value here decodes any pending raw bytes before sizing.
    val (s, act) = value.sizeAndAction
    buffer.writeInt(s)
    act.invoke(buffer)
}

internal fun BLByteBuffer.readLazyValue() = LazyValue(bytes = readBytes())
