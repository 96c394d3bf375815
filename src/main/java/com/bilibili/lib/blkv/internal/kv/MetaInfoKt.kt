/*
 * Parses and checks the buffer header, rewrites a fresh one, and computes the next freshness
 * value.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer

internal val BLByteBuffer.meta: MetaInfo?
    get() {
        val magic = readInt(0)
        val protocolVersion = ProtocolVersion.of(readInt(4))
        val freshness = readLong(8)
        val limit = readInt(16)
        val bufferSize = readInt(20)

        // Returns null unless magic and version are known, limit is at least META_SIZE, and limit
        // fits within bufferSize when bufferSize is nonzero.
        return if (magic == MetaInfo.MAGIC
            && protocolVersion != null
            && limit >= MetaInfo.META_SIZE && (bufferSize == 0 || limit <= bufferSize)
        ) {
            MetaInfo(protocolVersion, freshness, limit, bufferSize)
        } else {
            null
        }
    }

internal val BLByteBuffer.rebuiltMeta: MetaInfo
    get() {
        // Carries on from the old freshness with a major bump even though the rest of the header
        // is overwritten, and resets limit to META_SIZE.
        val freshness = readLong(8).makeNextFreshness(true)
        writeInt(0, MetaInfo.MAGIC)
        writeInt(4, ProtocolVersion.V1_1.ver)
        writeLong(8, freshness)
        writeInt(16, MetaInfo.META_SIZE)
        writeInt(20, size)

        return MetaInfo(
            freshness = freshness,
            bufferSize = size
        )
    }

/**
 * A clear bump adds MAJOR_STEP and zeroes the minor part. Otherwise the minor part grows by 2, and
 * minor 0 is skipped. Example: minor 0x7FFFFFFE plus 2 sets bit 31, which the mask drops, so the
 * minor part becomes 0, then 1, and the major part is unchanged.
 */
internal fun Long.makeNextFreshness(clear: Boolean): Long = if (clear) {
    (this + MetaInfo.MAJOR_STEP).and(MetaInfo.MASK_MAJOR)
} else {
    (this + MetaInfo.MINOR_STEP).and(MetaInfo.MASK_MAJOR or MetaInfo.MASK_MINOR).let {
        if ((it and MetaInfo.MASK_MINOR) == 0L)
            it + 1L
        else
            it
    }
}
