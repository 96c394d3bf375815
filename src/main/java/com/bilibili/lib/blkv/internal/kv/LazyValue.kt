/*
 * Holds a stored value either already decoded or as raw bytes that are decoded once, on first read
 * of value. Equality, hashing and printing all go through value, so comparing, hashing or printing
 * an instance forces the decode.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.wrap
import com.bilibili.lib.blkv.internal.LOGGER

class LazyValue(
    private var rawValue: Any? = null,
    var bytes: ByteArray? = null
) {

    // Decodes the raw bytes on first access, then drops them
    val value: Any?
        get() {
            val bs = bytes
            if (bs != null) {
                try {
                    rawValue = bs.wrap().readValue()
                } catch (e: Exception) {
                    LOGGER.w(e) { "readValue failed: ${bs.contentToString()}" }
                } finally {
                    // Bytes are cleared even when decoding throws, so a failed decode is not
                    // retried and value keeps returning the previous rawValue, which is null when
                    // built from bytes only.
                    bytes = null
                }
            }
            return rawValue
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LazyValue
        return value == other.value
    }

    override fun hashCode() = value?.hashCode() ?: 0

    override fun toString() = "LazyValue(value=$value)"

    companion object {
        fun of(o: Any?) = LazyValue(o)
    }
}
