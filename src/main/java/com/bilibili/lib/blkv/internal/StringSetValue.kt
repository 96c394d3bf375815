/*
 * Encodes a set of strings as a tag int, a count int, then each element as a `StringValue`, and
 * decodes the same layout from a `BLByteBuffer`. When the value is built from a Set without a
 * known size, the content size is computed lazily, and the `StringValue` list made along the way
 * is cached. `writeTo` reuses that list once and then drops it.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.BLByteBuffer

internal class StringSetValue : Value {
    override val value: Set<String>
    private val contentSize: Lazy<Int>
    private var cache: List<StringValue>? = null

    override val size: Int
        get() = contentSize.value + Int.SIZE_BYTES * 2

    constructor(value: Set<String>, sz: Int = -1) {
        this.value = value
        // An `sz` of 0 or below means "unknown" and triggers the computation. A positive `sz` is
        // used as given, without checking it against the strings.
        contentSize = if (sz <= 0) lazy {
            val list = value.map { StringValue(it) }
            this.cache = list
            return@lazy list.sumBy { it.size }
        } else lazyOf(sz)
    }

    constructor(buffer: BLByteBuffer) {
        var left = buffer.readInt()
        // A negative count is rejected. A count of 0 yields an empty set with a content size of 0.
        if (left < 0) throw IllegalArgumentException("Illegal StringSet size: $left")
        val list = ArrayList<StringValue>(left)
        while (left > 0) {
            left--
            val tag = buffer.readInt()
            // Each element must carry the string tag
            if (tag != 0x40) throw IllegalArgumentException("Expected String TAG, but is $tag")
            else list.add(StringValue(buffer))
        }
        // Duplicate strings collapse in the hash set, while the content size still counts every
        // element that was read.
        value = list.map { it.value }.toHashSet()
        contentSize = lazyOf(list.sumBy { it.size })
    }

    override fun writeTo(buffer: BLByteBuffer) {
        // Without a cached list, the elements are converted again here.
        val list = cache ?: value.map { StringValue(it) }
        // String set tag, then element count
        buffer.writeInt(0x41).writeInt(value.size)
        list.forEach { it.writeTo(buffer) }
        // Dropping the cache makes later writes rebuild the list from `value`.
        cache = null
    }

    override fun toString(): String {
        return "StringSetValue: $value, size: $size"
    }
}
