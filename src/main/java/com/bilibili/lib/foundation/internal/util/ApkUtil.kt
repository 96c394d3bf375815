@file:JvmName("ApkUtil")

package com.bilibili.lib.foundation.internal.util

import android.util.Pair
import android.util.SparseArray
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.min
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.toByteString

/*
 * ZIP End of Central Directory (EOCD)
 * Offset      Bytes   Description
 * 0           4       End of central directory signature = 0x06054b50
 * 12          4       Size of central directory (bytes)
 * 16          4       Offset of start of central directory, relative to start of archive
 * 20          2       Comment length (n)
 * 22          n       Comment
 * For a zip with no archive comment, the
 * end-of-central-directory record will be 22 bytes long, so
 * we expect to find the EOCD marker 22 bytes from the end.
 */
private const val ZIP_EOCD_REC_MIN_SIZE = 22
private const val ZIP_EOCD_REC_SIG = 0x06054b50
private const val ZIP_EOCD_COMMENT_LENGTH_FIELD_OFFSET = 20
private const val ZIP_EOCD_CENTRAL_DIR_SIZE_FIELD_OFFSET = 12
private const val ZIP_EOCD_CENTRAL_DIR_OFFSET_FIELD_OFFSET = 16
private const val UINT16_MAX_VALUE = 0xffff

/*
 * offset       bytes       description
 * 0            8           size of block, excluding this 8-byte field
 * 8            n           id-value pair sequence
 * size -24     8           size of block, is same as the header
 * size -16     16 bytes    magic number "APK Sig Block 42"
 * sequence of id-value:
 * id-value:
 * offset         bytes         description
 * 0                  8       length, length = 4 + n
 * 8                 4        id
 * 12                n        value
 */
private const val APK_SIG_BLOCK_MAGIC_HI = 3617552046287187010
private const val APK_SIG_BLOCK_MAGIC_LO = 2334950737559900225
private val MAGIC = ByteString.of(64, 66, 73, 76, 73, 33)
private const val APK_SIG_BLOCK_MIN_SIZE = 32
private const val APK_SIGNATURE_SCHEME_V2_BLOCK_ID = 0x7109871a

/**
 * 只解析 v1 签名形式写入的渠道信息
 */
@Throws(IOException::class)
internal fun getChannelV1(apkPath: String): String? {
  val accessFile = RandomAccessFile(apkPath, "r")
  try {
    // Files shorter than this tail are rejected rather than read partially.
    if (accessFile.length() < UINT16_MAX_VALUE + 2) {
      throw IOException("File is too short: " + accessFile.length() + ", path: " + apkPath)
    }
    // 0xffff plus 2 bytes is the longest ZIP comment plus its 2-byte length field, so a channel
    // comment of any size fits in this tail.
    val buf = ByteArray(UINT16_MAX_VALUE + 2)
    accessFile.seek(accessFile.length() - buf.size)
    accessFile.readFully(buf)
    val metaInf = buf.toByteString(0, buf.size)
    if (!metaInf.endsWith(MAGIC)) return null
    // The tail, read backwards, holds MAGIC, a little-endian 16-bit size, the channel text, then
    // the comment-length field.
    val sizeOffset = metaInf.size - MAGIC.size - 2
    val channelContentSize = metaInf.getUnsignedInt16(sizeOffset)
    if (channelContentSize > UINT16_MAX_VALUE - MAGIC.size) {
      throw IOException("Illegal channel sz: $channelContentSize, path: $apkPath")
    }
    // With a 20-byte comment, channelContentSize is 14. So sizeOffset 65529 minus 14 gives 65515,
    // and the returned text is 12 bytes.
    val commentSizeOffset = sizeOffset - channelContentSize
    val commentSize = metaInf.getUnsignedInt16(commentSizeOffset)
    // The comment must end exactly at the end of the file, which rejects a MAGIC suffix that
    // doesn't belong to this layout.
    if (commentSize + commentSizeOffset + 2 != metaInf.size) {
      throw IOException("Illegal comment sz: $commentSize, path: $apkPath")
    }
    return metaInf.substring(
        commentSizeOffset + 2,
        metaInf.size - MAGIC.size - 2
    ).utf8()
  } finally {
    accessFile.closeQuietly()
  }
}

private fun ByteBuffer.getUnsignedInt16(offset: Int): Int {
  return getShort(offset).toInt() and 0xffff
}

/**
 * Little-endian, independent of any buffer order.
 */
private fun ByteString.getUnsignedInt16(offset: Int): Int {
  return (this[offset].toInt() and 0xff) or ((this[offset + 1].toInt() and 0xff) shl 8)
}

private fun ByteBuffer.getUnsignedInt(offset: Int): Long {
  return getInt(offset).toLong() and 0xffffffffL
}

/**
 * @return 签名块中除 v2 签名外的 id-value 数据
 */
@Throws(IOException::class)
internal fun getCustomIdsInSignatureV2(apkPath: String): SparseArray<Buffer> {
  val accessFile = RandomAccessFile(apkPath, "r")
  try {
    val eocdAndOffsetInFile = findEocdAndOffset(accessFile)
    val eocd = eocdAndOffsetInFile.second
    val eocdOffset = eocdAndOffsetInFile.first
    // Positions the buffer at the EOCD record so that field reads are relative to it.
    eocd.position(eocdOffset)
    // The buffer holds only the file tail, so the second argument converts the EOCD's buffer
    // offset into a file offset.
    val cdStartOffset = getCentralDirOffset(
      eocd,
      (eocdOffset + (accessFile.length() - eocd.capacity())).toInt()
    )
    // walking the signing block
    if (cdStartOffset < APK_SIG_BLOCK_MIN_SIZE) {
      throw IOException(
        "APK too small for APK Signing Block."
            + " ZIP Central Directory offset: $cdStartOffset"
      )
    }
    // Read the size and magic in the APK Signing Block trailer.
    val apkSigBlockFooter = ByteBuffer.allocate(24)
    apkSigBlockFooter.order(ByteOrder.LITTLE_ENDIAN)
    // The 24-byte footer sits right before the central directory. It holds the size field, then
    // two 8-byte magic halves, read little-endian.
    accessFile.seek(cdStartOffset - apkSigBlockFooter.capacity())
    accessFile.readFully(apkSigBlockFooter.array(), apkSigBlockFooter.arrayOffset(), apkSigBlockFooter.capacity())
    if (apkSigBlockFooter.getLong(8) != APK_SIG_BLOCK_MAGIC_LO ||
      apkSigBlockFooter.getLong(16) != APK_SIG_BLOCK_MAGIC_HI
    ) {
      throw IOException("No APK Signing Block before ZIP Central Directory")
    }
    // Read and compare size fields
    val apkSigBlockSizeInFooter = apkSigBlockFooter.getLong(0)
    // The lower bound covers the 24-byte footer. The upper bound keeps 8 + size within Int range.
    if (apkSigBlockSizeInFooter < apkSigBlockFooter.capacity() ||
      apkSigBlockSizeInFooter > Int.MAX_VALUE - 8
    ) {
      throw IOException("APK Signing Block size out of range: $apkSigBlockSizeInFooter")
    }
    // The size field excludes its own 8 bytes, so the whole block is 8 bytes larger.
    val totalSize = (8 + apkSigBlockSizeInFooter).toInt()
    val apkSigBlockOffset = cdStartOffset - totalSize
    if (apkSigBlockOffset < 0) {
      throw IOException("APK Signing Block offset out of range: $apkSigBlockOffset")
    }
    val apkSigBlock = ByteBuffer.allocate(totalSize)
    apkSigBlock.order(ByteOrder.LITTLE_ENDIAN)
    accessFile.seek(apkSigBlockOffset)
    accessFile.readFully(apkSigBlock.array(), apkSigBlock.arrayOffset(), apkSigBlock.capacity())
    // Reads the header size and leaves the position at 8, the first id-value pair.
    val apkSigBlockSizeInHeader = apkSigBlock.long
    if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
      throw IOException(
        "APK Signing Block sizes in header and footer do not match: "
            + "$apkSigBlockSizeInHeader vs $apkSigBlockSizeInFooter"
      )
    }
    // exclude the 24-byte trailer
    apkSigBlock.limit(apkSigBlock.limit() - 24)
    //  walking the id-value sequence
    val customIds = SparseArray<Buffer>()
    var pairIndex = 0
    while (apkSigBlock.hasRemaining()) {
      pairIndex++
      // first 8 byte
      if (apkSigBlock.remaining() < 8) {
        throw IOException("Insufficient data to read size of APK Signing Block entry #$pairIndex")
      }
      val pairSizeLong = apkSigBlock.long
      // At least 4 bytes, so the id can be read.
      if (pairSizeLong < 4 || pairSizeLong > Int.MAX_VALUE) {
        throw IOException("APK Signing Block entry #$pairIndex size out of range: $pairSizeLong")
      }
      val pairSize = pairSizeLong.toInt()
      // Computed before the id is read. The pair length counts the 4-byte id plus the value.
      val nextPosition = apkSigBlock.position() + pairSize
      if (pairSize > apkSigBlock.remaining()) {
        throw IOException(
          ("APK Signing Block entry #" + pairIndex
              + " size out of range: " + pairSize
              + ", available: " + apkSigBlock.remaining())
        )
      }
      val entryId = apkSigBlock.int
      if (entryId != APK_SIGNATURE_SCHEME_V2_BLOCK_ID) {
        // Copies only the value, pairSize - 4 bytes from after the id. A repeated id replaces the
        // earlier entry.
        val id = Buffer()
          .write(apkSigBlock.array(), apkSigBlock.position(), pairSize - 4)
        customIds.put(entryId, id)
      }
      // next
      apkSigBlock.position(nextPosition)
    }
    // Empty when the block holds no pairs or only the v2 entry.
    return customIds
  } finally {
    accessFile.closeQuietly()
  }
}

@Throws(IOException::class)
private fun findEocdAndOffset(file: RandomAccessFile): Pair<Int, ByteBuffer> {
  // Sanity check file size
  val fileSize = file.length()
  if (fileSize < ZIP_EOCD_REC_MIN_SIZE) {
    throw IOException("File is too short: $fileSize")
  }
  // Read from the disk the tail of the file from end to front until comment began

  // Read no more than (0xffff + ZIP_EOCD_REC_MIN_SIZE) bytes, enough for the EOCD record
  // with the longest possible comment
  val eocdHeaderMaxSize = min(
    UINT16_MAX_VALUE.toLong(),
    fileSize - ZIP_EOCD_REC_MIN_SIZE
  ).toInt() + ZIP_EOCD_REC_MIN_SIZE
  // A 100-byte file is read whole, while any file of at least 65557 bytes has only its last 65557
  // read.
  val eocdStartPos = fileSize - eocdHeaderMaxSize
  val eocdBuf = ByteBuffer.allocate(eocdHeaderMaxSize)
  eocdBuf.order(ByteOrder.LITTLE_ENDIAN)
  file.seek(eocdStartPos)
  file.readFully(eocdBuf.array(), eocdBuf.arrayOffset(), eocdBuf.capacity())
  // Search from the end, and reversed find the EOCD record offset from the last record
  val commentPosAndSize = findCommentOffsetAndSize(eocdBuf)
    ?: throw IOException("ZIP End of Central Directory record not found")
  // offset of the EOCD record within the buffer
  return Pair.create(
    commentPosAndSize.first - ZIP_EOCD_REC_MIN_SIZE, eocdBuf
  )
}

/**
 * @param zipContents 全文件本身或者包含 EOCD 的文件尾
 * @return 找到的注释偏移和大小
 */
private fun findCommentOffsetAndSize(zipContents: ByteBuffer): Pair<Int, Int>? {
  val apkSize: Int = zipContents.capacity()
  // ZIP End of Central Directory record must be at least 22 bytes long
  if (apkSize < ZIP_EOCD_REC_MIN_SIZE) {
    return null
  }

  // ZIP End of Central Directory (EOCD) record offset if the comment were empty
  val expectedEOCDOffset: Int = apkSize - ZIP_EOCD_REC_MIN_SIZE

  // Look for End of Central Directory (EOCD) from the end,
  // no further back than the maximum comment length
  val lookForCommentLength: Int = min(
    expectedEOCDOffset,
    UINT16_MAX_VALUE
  )
  // Trying comment lengths from 0 upward picks the record nearest the end. Matching the stored
  // length rejects signature bytes that appear inside a comment.
  for (expectedCommentLength in 0..lookForCommentLength) {
    val eocdOffset = expectedEOCDOffset - expectedCommentLength
    if (zipContents.getInt(eocdOffset) == ZIP_EOCD_REC_SIG) {
      // Read the length of the comment starting from offset+20
      // in order to constrain to a more precise EOCD location
      val commentSizeOffset: Int = eocdOffset + ZIP_EOCD_COMMENT_LENGTH_FIELD_OFFSET
      val commentLength = zipContents.getUnsignedInt16(commentSizeOffset)
      // the comment has to run exactly to the end of the buffer
      if (commentLength == expectedCommentLength) {
        // Actual comment starts at offset:
        // (eocdOffset + ZIP_EOCD_REC_MIN_SIZE)
        return Pair.create(eocdOffset + ZIP_EOCD_REC_MIN_SIZE, commentLength)
      }
    }
  }
  return null
}

// ZIP Central Directory (CD) offset field
@Throws(IOException::class)
private fun getCentralDirOffset(eocd: ByteBuffer, eocdOffset: Int): Long {
  // Read the 32-bit offset of ZIP CD from 16 byte into eocd buffer
  val cdOffset =
    eocd.getUnsignedInt(eocd.position() + ZIP_EOCD_CENTRAL_DIR_OFFSET_FIELD_OFFSET)
  // The CD offset must not lie beyond the ZIP EOCD record
  if (cdOffset > eocdOffset) {
    throw IOException(
      ("ZIP Central Directory offset out of range: " + cdOffset
          + ". ZIP End of Central Directory offset: " + eocdOffset)
    )
  }
  // The CD has to end exactly where the EOCD record begins
  val cdSizeOffset = eocd.getUnsignedInt(eocd.position() + ZIP_EOCD_CENTRAL_DIR_SIZE_FIELD_OFFSET)
  if (cdOffset + cdSizeOffset != eocdOffset.toLong()) {
    throw IOException("ZIP Central Directory is not immediately followed by End of Central Directory")
  }
  return cdOffset
}

val Short.Companion.SIZE_BYTES: Int
  get() = 2
