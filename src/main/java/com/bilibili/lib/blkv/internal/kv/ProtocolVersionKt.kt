/*
 * Writes one entry as the key, the value's size as a variant int, and then the value itself.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.sizeAndAction

internal fun BLByteBuffer.writeKV(key: String, value: LazyValue) {
    // Accessing value decodes any pending raw bytes, because sizing needs the decoded object.
    val (s, act) = value.value.sizeAndAction
    writeKV(key, s, act)
}

internal inline fun BLByteBuffer.writeKV(key: String, vSize: Int, writeValueAction: BLByteBuffer.() -> Unit) {
    writeString(key)
    writeVariantInt(vSize)
    writeValueAction(this)
}
