/*
 * Maps the version number in the header to a reader for one key/value entry. of returns null for
 * unknown numbers, and the header check treats null as invalid.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.Value
import com.bilibili.lib.blkv.internal.removedToNullValue

internal enum class ProtocolVersion(val ver: Int, val reader: (BLByteBuffer.() -> Pair<String, LazyValue>)) {
    V1_0(
        1,
        {
            val k = Value.read(this).value
            // Throws IllegalArgumentException when the first decoded value is not a String.
            require(k is String) { "Expected String , but is ${k::class.java}" }

            // V1_0 decodes the value immediately, unlike V1_1, which keeps raw bytes through
            // readLazyValue.
            k to LazyValue.of(Value.read(this).removedToNullValue)
        }
    ),
    V1_1(
        2,
        {
            val k = readString()
            readLazyValue().let {
                k to it
            }
        }
    );

    companion object {
        fun of(ver: Int): ProtocolVersion? = when (ver) {
            1 -> V1_0
            2 -> V1_1
            else -> null
        }

    }
}
