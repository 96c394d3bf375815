/*
 * A base for fixed-size values whose stored size is the content plus a 4-byte int, so 8 content
 * bytes give 12.
 */
package com.bilibili.lib.blkv.internal

internal abstract class FixValue constructor(contentSize: Int, override val value: Any) : Value {
    override val size: Int = contentSize + Int.SIZE_BYTES
    override fun toString(): String {
        return "FixValue: $value size: $size"
    }
}
