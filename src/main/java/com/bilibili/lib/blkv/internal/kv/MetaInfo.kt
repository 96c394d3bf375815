/*
 * Models the fixed 28-byte header at the start of the buffer and the freshness counter stored in
 * it. Freshness keeps a major part in bits 32 to 62 and a minor part in bits 0 to 30. writeTo
 * bumps freshness before writing it, and a full write also rewrites magic and version. sniff
 * compares this copy's freshness with the buffer's, and fullUpdate compares the major parts of two
 * snapshots.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer

internal class MetaInfo(
    var protocol: ProtocolVersion = ProtocolVersion.V1_1,
    var freshness: Long,
    var limit: Int = META_SIZE, // limit for buffer read/write
    var bufferSize: Int         // total buffer size
) {

    companion object {
        // 'BLSP' in ASCII
        const val MAGIC = 0x42 shl 24 or (0x4C shl 16) or (0x53 shl 8) or 0x50

        const val META_SIZE = 28

        const val MAJOR_STEP = 1L shl 33
        const val MINOR_STEP = 2L
        const val MASK_MAJOR = 0x7FFF_FFFF_0000_0000L
        const val MASK_MINOR: Long = (1L shl 31) - 1
        const val MASK_ALL = MASK_MAJOR or MASK_MINOR
    }

    /**
     * True when the freshness stored at offset 8 no longer equals this instance's.
     */
    fun sniff(buffer: BLByteBuffer) =
        freshness != buffer.readLong(8)

    /**
     * True only when the major parts differ, meaning a full write happened between the two
     * snapshots.
     */
    fun fullUpdate(pre: MetaInfo) =
        (freshness and MASK_MAJOR) != (pre.freshness and MASK_MAJOR)

    // Meta layout (offset, size):
    // 0    4 magic
    // 4    4 ver
    // 8    8 freshness
    // 16   4 limit
    // 20   4 size

    fun writeTo(buffer: BLByteBuffer, full: Boolean) {
        freshness = freshness.makeNextFreshness(full)
        buffer.writeLong(8, freshness)
        buffer.writeInt(16, limit)
        buffer.writeInt(20, bufferSize)
        // Only full writes stamp magic and version, which resets protocol so shouldUpgrade turns
        // false.
        if (full) {
            buffer.writeInt(0, MAGIC)
            buffer.writeInt(4, ProtocolVersion.V1_1.ver)
            protocol = ProtocolVersion.V1_1
        }
    }

    val shouldUpgrade: Boolean
        get() = protocol != ProtocolVersion.V1_1

    override fun toString() =
        "MetaInfo(protocol=$protocol" +
                ", freshness: ${(freshness and MASK_MAJOR ushr 32).toString(16)}" +
                " ${(freshness and MASK_MINOR).toString(16)}" +
                ", limit=$limit" +
                ", size=$bufferSize)"

}
