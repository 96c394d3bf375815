/*
 * Encodes UTF-16 strings as UTF-8 one byte at a time through a callback, and counts the encoded
 * length without building an array. processUtf8Bytes handles a range of the string and utf8Size
 * the whole string. They agree byte for byte: a surrogate pair gives 4 bytes, and a lone or
 * out-of-order surrogate gives one REPLACEMENT_BYTE. A caller can therefore size a buffer with
 * utf8Size before streaming bytes into it.
 */
package com.bilibili.lib.blkv.internal

internal const val REPLACEMENT_BYTE: Byte = '?'.code.toByte()

internal inline fun String.processUtf8Bytes(
    beginIndex: Int,
    endIndex: Int,
    yield: (Byte) -> Unit
) {
    var i = beginIndex
    while (i < endIndex) {
        val c = this[i]

        // A tight inner loop emits runs of ASCII without going back through the branch chain, then
        // continues past the run.
        if (c < '\u0080') {
            yield(c.code.toByte())
            // a flurry of ASCII characters
            i++
            while (i < endIndex && this[i] < '\u0080') {
                yield(this[i].code.toByte())
                i++
            }
            continue
        } else if (c < '\u0800') {
            yield((c.code shr 6 or 0xc0).toByte())
            yield((c.code and 0x3f or 0x80).toByte())
        } else if (c < '\ud800' || c > '\udfff') {
            yield((c.code shr 12 or 0xe0).toByte())
            yield((c.code shr 6 and 0x3f or 0x80).toByte())
            yield((c.code and 0x3f or 0x80).toByte())
        } else {
            // c是surrogate
            if (c <= '\udbff' && i + 1 < endIndex) {
                val low = this[i + 1]
                if (low in '\udc00'..'\udfff') {
                    // The constant folds both surrogate offsets into one addition. For example,
                    // 0xD83D followed by 0xDE00 gives ((0x3D shl 10) + 0x200) + 0x10000 = 0x1F600,
                    // which is emitted as 0xF0 0x9F 0x98 0x80.
                    val codePoint = (c.code shl 10) + low.code + (0x010000 - (0xD800 shl 10) - 0xDC00)

                    yield((codePoint shr 18 or 0xf0).toByte())
                    yield((codePoint shr 12 and 0x3f or 0x80).toByte())
                    yield((codePoint shr 6 and 0x3f or 0x80).toByte())
                    yield((codePoint and 0x3f or 0x80).toByte())
                    i += 2 // skip low, we read it
                    continue
                } // else fallthrough
            }
            // surrogate无效
            yield(REPLACEMENT_BYTE)
        }

        i++ // 处理下个字符
    }
}

internal val String.utf8Size: Int
    get() {
        val length = length
        var result = 0

        var i = 0
        while (i < length) {
            val c = this[i]

            if (c < '\u0080') {
                result++
            } else if (c < '\u0800') {
                result += 2
            } else if (c < '\ud800' || '\udfff' < c) {
                result += 3
            } else {
                // A high surrogate at the very end has no low half, so 0 stands in as the low
                // half. That fails the range test, and the surrogate is counted as one replacement
                // byte.
                val low = if (i + 1 < length) this[i + 1] else 0.toChar()
                if (c > '\udbff' || low !in '\udc00'..'\udfff') {
                    result++
                } else {
                    result += 4
                    i += 2
                    continue
                }
            }

            i++
        }

        return result
    }
