/*
 * Keeps a key-value store in a memory-mapped file, with an in-memory map of LazyValue entries in
 * front of it and optional sharing between processes. withStatusAtLeast moves a status ladder
 * upward to open the file lazily. Writes need only an append-only state, which adds records after
 * the last one without reading the file; reads, batches and clear need a read-write state, which
 * loads every record into the map. Each public call runs inside a MixedLock session holding a
 * thread lock and a process lock, and ensureLatest pulls in records other processes appended.
 * Records are only appended; superseded ones are counted in wasted until fullWrite compacts the
 * map back from offset 28.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.MapByteBuffer
import com.bilibili.lib.blkv.MapByteBuffer.Companion.PAGE_SIZE
import com.bilibili.lib.blkv.MapFile
import com.bilibili.lib.blkv.RawKV
import com.bilibili.lib.blkv.toMapFile
import com.bilibili.lib.blkv.wrap
import com.bilibili.lib.blkv.internal.Batchable
import com.bilibili.lib.blkv.internal.LOGGER
import com.bilibili.lib.blkv.internal.getAlignToPage
import com.bilibili.lib.blkv.internal.getKvPairSize
import com.bilibili.lib.blkv.internal.getSizeAndAction
import com.bilibili.lib.blkv.internal.getUtf8Size
import com.bilibili.lib.blkv.internal.getValueSize
import com.bilibili.lib.blkv.internal.getVariantSize
import com.bilibili.lib.blkv.internal.writeArrayValue
import com.bilibili.lib.blkv.internal.writeBooleanValue
import com.bilibili.lib.blkv.internal.writeBooleansValue
import com.bilibili.lib.blkv.internal.writeByteValue
import com.bilibili.lib.blkv.internal.writeBytesValue
import com.bilibili.lib.blkv.internal.writeCharValue
import com.bilibili.lib.blkv.internal.writeCharsValue
import com.bilibili.lib.blkv.internal.writeDoubleValue
import com.bilibili.lib.blkv.internal.writeDoublesValue
import com.bilibili.lib.blkv.internal.writeFloatValue
import com.bilibili.lib.blkv.internal.writeFloatsValue
import com.bilibili.lib.blkv.internal.writeIntValue
import com.bilibili.lib.blkv.internal.writeIntsValue
import com.bilibili.lib.blkv.internal.writeLongValue
import com.bilibili.lib.blkv.internal.writeLongsValue
import com.bilibili.lib.blkv.internal.writeMapValue
import com.bilibili.lib.blkv.internal.writeSetValue
import com.bilibili.lib.blkv.internal.writeShortValue
import com.bilibili.lib.blkv.internal.writeShortsValue
import com.bilibili.lib.blkv.internal.writeStringValue
import com.bilibili.lib.blkv.internal.writeStringsValue
import com.bilibili.lib.blkv.internal.lock.MixedLock
import com.bilibili.lib.blkv.internal.lock.MixedLock.MixedLockSession
import com.bilibili.lib.blkv.internal.lock.MixedLockState
import com.bilibili.lib.blkv.internal.lock.asLockLike
import com.bilibili.lib.blkv.internal.lock.closeWithWarn
import com.bilibili.lib.blkv.internal.lock.createProcessLock
import com.bilibili.lib.foundation.util.closeQuietly

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * One instance per file is meant to come from of(); wantedInitialSize is used only when the mapped
 * file is smaller than a page.
 */
class KVs(
  val file: File,
  private val multiProcess: Boolean,
  private val wantedInitialSize: Int
) : RawKV, Batchable {

  companion object {
    /**
     * Upper bound for any size passed to ensureBufferSize: 512 MiB minus one byte.
     */
    const val MAX_SIZE = 512 * 1024 * 1024 - 1

    /**
     * Status values are ordered, and withStatusAtLeast walks them upward one step at a time with
     * mStatus += 1, so they must stay consecutive integers with CLOSED below all others.
     */
    private const val STATUS_CLOSED = -1
    private const val STATUS_NOT_READY = 0
    private const val STATUS_INITIALIZED = 1
    private const val STATUS_RAW_APPEND_ONLY = 2
    private const val STATUS_RAW_READ_WRITE = 3

    /**
     * Weak values let an unused instance be collected; the stale entry stays in the map until the
     * next of() for that file replaces it.
     */
    private val cacheMap = HashMap<File, WeakReference<KVs>>()

    /**
     * Returns the live instance for an equal File (java.io.File compares path names), so two
     * different path strings for one file give two instances. When an instance is cached, the
     * multiProcess and initialSize given here are ignored.
     */
    @Synchronized
    fun of(
      file: File,
      multiProcess: Boolean = false,
      initialSize: Int = PAGE_SIZE
    ): KVs {
      val cache = cacheMap[file]?.get()
      val kvs = cache ?: KVs(file, multiProcess, initialSize)
      if (cache == null) {
        cacheMap[file] = WeakReference(kvs)
      }
      return kvs
    }
  }

  /**
   * Combines this in-process read-write lock with the process lock that initialize installs;
   * sessions move each half separately.
   */
  private val lock = MixedLock(ReentrantReadWriteLock().asLockLike())

  /**
   * In-memory view of the store. A key removed through set(key, null) stays here with a null value
   * until fullWrite drops it.
   */
  internal val map = HashMap<String, LazyValue>()
  private var mStatus = STATUS_NOT_READY
  /**
   * Number of records in the file superseded by a later record for the same key since the last
   * fullWrite; shouldRewrite compares it with map.size.
   */
  internal var wasted = 0

  internal lateinit var mapFile: MapFile
  private lateinit var buffer: MapByteBuffer
  private lateinit var meta: MetaInfo

  /**
   * Brings mStatus up to status, or to CLOSED, under an exclusive thread lock, then always runs
   * block with the session and any IOException from the steps instead of throwing. The status is
   * checked again after taking the lock because another thread may have advanced it meanwhile; in
   * that case pop gives the lock back. When mStatus is already above status, no step runs and the
   * exclusive thread lock stays held. Each caller releases it through the session.
   */
  private inline fun <R> withStatusAtLeast(
    status: Int,
    session: MixedLockSession = lock.beginSession(),
    block: (MixedLockSession, IOException?) -> R
  ): R {
    var err: IOException? = null
    try {
      if (mStatus != status) {
        session.thread.moveTo(MixedLockState.EXCLUSIVE_LOCK)
        if (mStatus == status) {
          session.thread.pop()
        } else {
          when (status) {
            // Closing sets the status without popping, so close() later sees a held thread lock
            // and knows it did the transition itself.
            STATUS_CLOSED -> {
              mStatus = STATUS_CLOSED
            }
            else -> {
              // A fresh instance asked for READ_WRITE goes NOT_READY to initialize, INITIALIZED to
              // APPEND_ONLY without positioning, then APPEND_ONLY clears the map and runs
              // readWriteMode. Asked for APPEND_ONLY, it stops after appendOnlyMode.
              while (mStatus < status) {
                when (mStatus) {
                  STATUS_CLOSED -> {
                    session.thread.pop()
                    // Popping before the throw releases the exclusive lock, because block still
                    // runs, with this error.
                    throw IOException("Closed").also { err = it }
                  }
                  STATUS_NOT_READY -> {
                    initialize(session)
                  }
                  STATUS_INITIALIZED -> {
                    if (status == STATUS_RAW_APPEND_ONLY) {
                      appendOnlyMode(session)
                    }
                  }
                  STATUS_RAW_APPEND_ONLY -> {
                    // Anything put during append-only mode is discarded from memory here;
                    // readWriteMode reloads it from the file, where it was appended.
                    map.clear()
                    wasted = 0
                    if (status == STATUS_RAW_READ_WRITE) {
                      readWriteMode(session)
                    }
                  }
                }
                mStatus += 1
              }
            }
          }
        }
      }
    } catch (e: IOException) {
      err = e
    }
    return block(session, err)
  }

  /**
   * Maps the whole file, allocating a page-aligned wantedInitialSize when the file is below one
   * page, and takes the process lock exclusively before reading meta. Unreadable meta is replaced
   * by rebuiltMeta. On IOException the MapFile is closed and this.mapFile is left unset, which
   * close() checks before closing.
   */
  private fun initialize(session: MixedLockSession) {
    val mapFile = file.toMapFile(false)
    try {
    lock.processLock = mapFile.createProcessLock(multiProcess)

    session.process.moveTo(MixedLockState.EXCLUSIVE_LOCK)

    var size = mapFile.size
    if (size < PAGE_SIZE) {
      size = wantedInitialSize.getAlignToPage()
      mapFile.allocate(0, size)
    }
    val mbb = mapFile.map(0, size)
    buffer = mbb

    meta = mbb.meta?.also { meta ->
      if (meta.bufferSize != mbb.size) {
        meta.bufferSize = mbb.size

        // rewrite buffer size to the stored meta immediately
        mbb.writeInt(20, mbb.size)
      }
    } ?: mbb.rebuiltMeta
    } catch (e: IOException) {
      mapFile.closeQuietly()
      throw e
    }

    this.mapFile = mapFile
  }

  /**
   * Puts position and limit at the end of the stored records, so appended records follow them;
   * nothing is read into the map.
   */
  private fun appendOnlyMode(handle: MixedLockSession) {
    // file has been held in Exclusive mode by initialize(). append it..
    buffer.position = meta.limit
    buffer.limit = meta.limit
  }

  private fun readWriteMode(handle: MixedLockSession) {
    // Firstly hold process lock in EXCLUSIVE mode, fullWrite() may follow.
    handle.process.moveAtLeast(MixedLockState.EXCLUSIVE_LOCK)

    // buffer.meta is re-read only when multiProcess, and a readable result replaces meta. If it is
    // unreadable, fullWrite runs on the map just cleared, so the file is reset to no entries.
    val needFullWrite = multiProcess && buffer.meta?.also { meta = it } == null
    if (needFullWrite) {
      fullWrite()
    } else {
      buffer.position = 28
      buffer.limit = meta.limit
      // Corrupt data (loadToEnd false) or too many superseded records both end in a compaction of
      // what was loaded.
      if (!loadToEnd(meta) || shouldRewrite(0)) {
        fullWrite()
      }
    }

    // shrink buffer to half when at most a quarter of it is used
    if (buffer.size >= PAGE_SIZE * 4 && buffer.limit * 4 <= buffer.size) {
      val newSize = buffer.size / 2
      moveWithPositionLimit(newSize)
      meta.bufferSize = newSize
      meta.writeTo(buffer, full = false)
    }
  }

  /**
   * Rewrites every non-null entry of the map from offset 28, removing null (deleted) keys from the
   * map as it goes. limit is first raised to the estimate by ensureBufferSize, then cut to where
   * the writing ended. wasted resets because no superseded record remains.
   */
  private fun fullWrite() {
    val sizeEstimate = getKvPairSize(map) + 28
    ensureBufferSize(sizeEstimate)

    buffer.position = 28
    val iterator = map.iterator()
    while (iterator.hasNext()) {
      val (k, v) = iterator.next()
      if (v.value == null) {
        iterator.remove()
      } else {
        buffer.writeKV(k, v)
      }
    }
    buffer.limit = buffer.position

    wasted = 0
    meta.limit = buffer.position
    meta.writeTo(buffer, full = true)
  }

  /**
   * Rejects sizes below 28 or above MAX_SIZE. Otherwise it grows the file and mapping by doubling,
   * for example 4096 with 10000 required goes to 8192 and then to 16384. In every case limit ends
   * at required, so writers can use exactly that room.
   */
  private fun ensureBufferSize(required: Int) {
    if (28 > required || MAX_SIZE < required) {
      throw IOException("Size overflow: $required")
    }
    val size = buffer.size
    if (size < required) {
      var newSize = size * 2
      while (newSize < required) {
        newSize *= 2
      }
      mapFile.allocate(size, newSize - size)
      moveWithPositionLimit(newSize)
      meta.bufferSize = newSize
    }
    buffer.limit = required
  }

  /**
   * Brings memory in line with records other processes wrote and returns true only when the caller
   * must run fullWrite: the meta cannot be read, or loading failed. It returns false at once in
   * single-process mode or when meta.sniff reports false. The sniff and the check for another
   * session holding the process lock are repeated after the thread lock is upgraded, since another
   * thread may have refreshed in between. With load false, as in fast append, only buffer and
   * limit move forward and the map is left alone.
   */
  internal fun ensureLatest(session: MixedLockSession, load: Boolean): Boolean {
    if (!multiProcess) {
      return false
    }

    // Ensure synchronized with other thread in the same process first.
    session.thread.moveAtLeast(MixedLockState.INCLUSIVE_LOCK)

    if (session.process.holdsExclusiveLockByOtherSession()) {
      return false
    }

    if (!meta.sniff(buffer)) {
      return false
    }

    // Upgrade to EXCLUSIVE_LOCK within the process.
    session.thread.moveAtLeast(MixedLockState.EXCLUSIVE_LOCK)

    if (session.process.holdsExclusiveLockByOtherSession()) {
      return false
    }

    if (!meta.sniff(buffer)) {
      return false
    }

    // Hold process lock before read.
    session.process.moveAtLeast(MixedLockState.INCLUSIVE_LOCK)

    val newMeta = buffer.meta ?: return true

    val oldBuffer = buffer
    val changed = newMeta.bufferSize != oldBuffer.size
    if (changed) {
      buffer = oldBuffer.move(newMeta.bufferSize)
    }
    buffer.limit = newMeta.limit
    var broken = false
    if (load) {
      // A full update from another process means earlier records may be gone, so the map is
      // rebuilt from offset 28. Otherwise loading continues from the old position, which picks up
      // only newly appended records.
      if (newMeta.fullUpdate(meta)) {
        map.clear()
        wasted = 0
        buffer.position = 28
      } else if (changed) {
        buffer.position = oldBuffer.position
      }
      if (!loadToEnd(newMeta)) {
        broken = true
      }
    }
    meta = newMeta
    return broken
  }


  /**
   * buffer.move gives a new mapping; position and limit are copied so writing and reading continue
   * at the same offsets.
   */
  private fun moveWithPositionLimit(newSize: Int) {
    val newBuffer = buffer.move(newSize).also {
      it.limit = buffer.limit
      it.position = buffer.position
    }
    this.buffer = newBuffer
  }

  /**
   * as? on a boxed value returns defVal for any other stored type, such as an Int read with
   * getLong, or a removed key.
   */
  override fun getByte(key: String, defVal: Byte): Byte =
    loadAndGet { (map[key]?.value as? Byte) ?: defVal }

  override fun getShort(key: String, defVal: Short): Short =
    loadAndGet { (map[key]?.value as? Short) ?: defVal }

  override fun getInt(key: String, defVal: Int): Int =
    loadAndGet { (map[key]?.value as? Int) ?: defVal }

  override fun getLong(key: String, defVal: Long): Long =
    loadAndGet { (map[key]?.value as? Long) ?: defVal }

  override fun getFloat(key: String, defVal: Float): Float =
    loadAndGet { (map[key]?.value as? Float) ?: defVal }

  override fun getDouble(key: String, defVal: Double): Double =
    loadAndGet { (map[key]?.value as? Double) ?: defVal }

  override fun getChar(key: String, defVal: Char): Char =
    loadAndGet { (map[key]?.value as? Char) ?: defVal }

  override fun getBoolean(key: String, defVal: Boolean): Boolean =
    loadAndGet { (map[key]?.value as? Boolean) ?: defVal }

  /**
   * reified T makes the is-check use the real class, so a stored IntArray read with getLongs gives
   * defVal instead of throwing.
   */
  private inline fun <reified T> getSafely(key: String, defVal: T): T =
    loadAndGet {
      val value = map[key]?.value
      if (value is T) {
        value
      } else {
        defVal
      }
    }

  override fun getBytes(key: String, defVal: ByteArray): ByteArray = getSafely(key, defVal)

  override fun getShorts(key: String, defVal: ShortArray): ShortArray = getSafely(key, defVal)

  override fun getInts(key: String, defVal: IntArray): IntArray = getSafely(key, defVal)

  override fun getLongs(key: String, defVal: LongArray): LongArray = getSafely(key, defVal)

  override fun getFloats(key: String, defVal: FloatArray): FloatArray = getSafely(key, defVal)

  override fun getDoubles(key: String, defVal: DoubleArray): DoubleArray = getSafely(key, defVal)

  override fun getChars(key: String, defVal: CharArray): CharArray = getSafely(key, defVal)

  override fun getBooleans(key: String, defVal: BooleanArray): BooleanArray = getSafely(key, defVal)

  override fun getString(key: String, defVal: String): String = getSafely(key, defVal)

  override fun getStrings(key: String, defVal: Array<String>): Array<String> = getSafely(key, defVal)

  override fun getMap(key: String, defVal: Map<*, *>): Map<*, *> = getSafely(key, defVal)

  override fun getSet(key: String, defVal: Set<*>): Set<*> = getSafely(key, defVal)

  override fun getArray(key: String, defVal: Array<out Any?>): Array<out Any?> = getSafely(key, defVal)

  /**
   * T is erased here, so the cast checks nothing; a wrong type fails only where the caller uses
   * the result.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T> get(key: String, defVal: T?): T? {
    return loadAndGet {
      map[key]?.value as T? ?: defVal
    }
  }


  /**
   * Returns a copy, so callers cannot change the map; removed keys still in the map appear with
   * null values.
   */
  override fun getAll(): Map<String, *> {
    return loadAndGet {
      val ret = HashMap<String, Any?>(map.size)
      map.forEach {
        ret[it.key] = it.value.value
      }
      ret
    }
  }

  /**
   * vSize is written before the value as its length and sizes the buffer, so it has to equal the
   * bytes the block writes: one byte more than the payload for fixed types, and length varint plus
   * one plus elements times width for arrays, for example getVariantSize(3) + 1 + 12 for three
   * ints.
   */
  override fun putByte(key: String, value: Byte): Boolean =
    putInLock(key, value, 2) {
      writeByteValue(value)
    }

  override fun putBytes(key: String, value: ByteArray): Boolean =
    putInLock(key, value, value.size.getVariantSize() + 1 + value.size * 1) {
      writeBytesValue(value)
    }

  override fun putShort(key: String, value: Short): Boolean =
    putInLock(key, value, 3) {
      writeShortValue(value)
    }

  override fun putShorts(key: String, value: ShortArray): Boolean =
    putInLock(key, value, value.size.getVariantSize() + 1 + value.size * 2) {
      writeShortsValue(value)
    }

  override fun putInt(key: String, value: Int): Boolean =
    putInLock(key, value, 5) {
      writeIntValue(value)
    }

  override fun putInts(key: String, value: IntArray): Boolean =
    putInLock(key, value, value.size.getVariantSize() + 1 + value.size * 4) {
      writeIntsValue(value)
    }

  override fun putLong(key: String, value: Long): Boolean =
    putInLock(key, value, 9) {
      writeLongValue(value)
    }

  override fun putLongs(key: String, value: LongArray): Boolean =
    putInLock(key, value, value.size.getVariantSize() + 1 + value.size * 8) {
      writeLongsValue(value)
    }

  override fun putFloat(key: String, value: Float): Boolean =
    putInLock(key, value, 5) {
      writeFloatValue(value)
    }

  override fun putFloats(key: String, value: FloatArray): Boolean =
    putInLock(key, value, value.size.getVariantSize() + 1 + value.size * 4) {
      writeFloatsValue(value)
    }

  override fun putDouble(key: String, value: Double): Boolean =
    putInLock(key, value, 9) {
      writeDoubleValue(value)
    }

  override fun putDoubles(key: String, value: DoubleArray): Boolean =
    putInLock(key, value, value.size.getVariantSize() + 1 + value.size * 8) {
      writeDoublesValue(value)
    }

  override fun putChar(key: String, value: Char): Boolean =
    putInLock(key, value, 3) {
      writeCharValue(value)
    }

  override fun putChars(key: String, value: CharArray): Boolean =
    putInLock(key, value, value.size.getVariantSize() + 1 + value.size * 2) {
      writeCharsValue(value)
    }

  override fun putBoolean(key: String, value: Boolean): Boolean =
    putInLock(key, value, 2) {
      writeBooleanValue(value)
    }

  override fun putBooleans(key: String, value: BooleanArray): Boolean =
    putInLock(key, value, value.size.getVariantSize() + 1 + value.size) {
      writeBooleansValue(value)
    }

  override fun putString(key: String, value: String): Boolean {
    val utf8Size = value.getUtf8Size()
    return putInLock(key, value, utf8Size + utf8Size.getVariantSize() + 1) {
      writeStringValue(value)
    }
  }

  override fun putStrings(key: String, value: Array<String>): Boolean =
    putInLock(key, value, getValueSize(value)) {
      writeStringsValue(value)
    }

  override fun putMap(key: String, value: Map<*, *>): Boolean =
    putInLock(key, value, getValueSize(value)) {
      writeMapValue(value)
    }

  override fun putSet(key: String, value: Set<*>): Boolean =
    putInLock(key, value, getValueSize(value)) {
      writeSetValue(value)
    }

  override fun putArray(key: String, value: Array<out Any?>): Boolean =
    putInLock(key, value, getValueSize(value)) {
      writeArrayValue(value)
    }

  /**
   * getSizeAndAction picks the size and writer from the runtime type, so this path serves any
   * value, including null.
   */
  override fun <T : Any?> set(key: String, value: T): Boolean {
    val (vSize, action) = getSizeAndAction(value)
    return putInLock(key, value, vSize, action)
  }


  /**
   * Appends a record with a null value; the key leaves the map and file only at the next
   * fullWrite.
   */
  override fun remove(key: String): Boolean {
    return set(key, null)
  }

  /**
   * If the process lock cannot be taken, the map is still emptied but the file keeps its records,
   * so memory and file differ until the next full reload.
   */
  override fun clear() {
    withStatusAtLeast(STATUS_RAW_READ_WRITE) { session, err ->
      var ex = err
      try {
        session.thread.moveTo(MixedLockState.EXCLUSIVE_LOCK)

        if (ex == null) {
          try {
            session.process.moveTo(MixedLockState.EXCLUSIVE_LOCK)
          } catch (e: IOException) {
            ex = e
          }
        }

        map.clear()
        if (ex != null) {
          LOGGER.w(ex, "IO failed.")
        } else {
          fullWrite()
        }
      } finally {
        session.closeWithWarn()
      }
    }
  }

  /**
   * Applies a batch under exclusive thread and process locks and returns true only when memory and
   * file agree afterwards. On a lock or refresh error, extra goes into memory only and false is
   * returned. When nothing changed, nothing is written. A full rewrite is chosen for clear, a
   * broken reload, or too many superseded records.
   */
  override fun putAll(clear: Boolean, extra: Map<String, LazyValue>, changedKeys: ArrayList<String>): Boolean {
    return withStatusAtLeast(STATUS_RAW_READ_WRITE) { session, err ->
      var isSync = false
      var ex = err
      try {
        session.thread.moveTo(MixedLockState.EXCLUSIVE_LOCK)

        var full = false
        if (ex == null) {
          try {
            session.process.moveTo(MixedLockState.EXCLUSIVE_LOCK)
            full = ensureLatest(session, true)
          } catch (e: IOException) {
            ex = e
          }
        }

        if (ex != null) {
          // change memory cache before finally.
          map.putAll(extra)
          LOGGER.w(ex, "IO failed.")
        } else {
          val wasted = compareAndJoin(map, extra, clear, changedKeys)
          if (changedKeys.isNotEmpty()) {
            try {
              writeMapPairs(clear || full || shouldRewrite(wasted), extra)
              this.wasted += wasted
            } catch (e: IOException) {
              LOGGER.w(e, "IO failed when write sync.")
              return@withStatusAtLeast false
            }
          }
          isSync = true
        }
      } finally {
        session.closeWithWarn()
      }
      isSync
    }
  }

  /**
   * Updates memory under the thread lock, then gives the thread lock up and leaves the file write
   * to executor while the session still holds the process lock, which the task releases. callback
   * runs only when some key changed, after the session is closed; with an error or no change the
   * session closes at once and callback is never called.
   */
  override fun putAllAsync(clear: Boolean, extra: Map<String, LazyValue>, executor: Executor, callback: (changedKeys: ArrayList<String>) -> Unit) {
    withStatusAtLeast(STATUS_RAW_READ_WRITE) { session, err ->
      var ex = err
      var full = false

      session.thread.moveTo(MixedLockState.EXCLUSIVE_LOCK)

      if (ex == null) {
        try {
          session.process.moveTo(MixedLockState.EXCLUSIVE_LOCK)
          full = ensureLatest(session, true)
        } catch (e: IOException) {
          ex = e
        }
      }

      if (ex != null) {
        // change memory cache before finally.
        map.putAll(extra)
        LOGGER.w(ex, "IO failed.")
      } else {
        val changedKeys = ArrayList<String>()
        val wasted = compareAndJoin(map, extra, clear, changedKeys)
        if (changedKeys.isNotEmpty()) {
          session.thread.moveTo(MixedLockState.NO_LOCK)
          executor.execute {
            try {
              writeMapPairs(clear || full || shouldRewrite(wasted), extra)
              this.wasted += wasted
            } catch (e: IOException) {
              LOGGER.w(e, "IO failed when write async.")
            } finally {
              session.closeWithWarn()
            }
            callback(changedKeys)
          }
          return@withStatusAtLeast
        }
      }
      session.closeWithWarn()
    }
  }

  /**
   * The non-full path appends every entry of extra after position, null ones included, so
   * deletions are recorded in the file.
   */
  internal fun writeMapPairs(full: Boolean, extra: Map<String, LazyValue>) {
    if (full) {
      fullWrite()
    } else {
      val sizeEstimate = buffer.position + getKvPairSize(extra)
      ensureBufferSize(sizeEstimate)
      extra.forEach {
        buffer.writeKV(it.key, it.value)
      }
      meta.limit = buffer.position
      meta.writeTo(buffer, full)
    }
  }

  /**
   * Merges extra into map and returns how many existing keys it overwrote; changedKeys gets keys
   * whose LazyValue differs by equals. With clear, the map is replaced, removed keys count as
   * changed and 0 is returned. Example: map has a, extra has a and b, giving wasted 1.
   */
  internal fun compareAndJoin(map: MutableMap<String, LazyValue>, extra: Map<String, LazyValue>, clear: Boolean, changedKeys: ArrayList<String>): Int {
    var wasted = 0
    if (clear) {
      (map.keys + extra.keys).forEach {
        if (map[it] != extra[it]) {
          changedKeys.add(it)
        }
      }
      map.clear()
      map.putAll(extra)
    } else {
      extra.forEach {
        val oldVal = map.put(it.key, it.value)
        if (oldVal != it.value) {
          changedKeys.add(it.key)
        }
        if (oldVal != null) {
          wasted += 1
        }
      }
    }
    return wasted
  }

  /**
   * Writes one key: a fast append while the status is still APPEND_ONLY, else an append or a
   * fullWrite chosen by shouldRewrite. The map is updated even when IO fails, and false is
   * returned then. An equal stored value returns true without writing.
   */
  private inline fun putInLock(
    key: String,
    value: Any?,
    vSize: Int,
    crossinline block: BLByteBuffer.() -> Unit
  ): Boolean {
    return withStatusAtLeast(STATUS_RAW_APPEND_ONLY) { session, err ->
      try {
        val lazyValue = LazyValue.of(value)

        session.thread.moveTo(MixedLockState.EXCLUSIVE_LOCK)

        // open as APPEND_ONLY mode. also could be translate to READ_WRITE mode.
        val fastAppend = mStatus == STATUS_RAW_APPEND_ONLY
        var ex = err
        var full = false
        if (ex == null) {
          try {
            session.process.moveTo(MixedLockState.EXCLUSIVE_LOCK)
            // do not load during fast append
            full = ensureLatest(session, !fastAppend)
            if (fastAppend) {
              if (full) {
                // exec within same session: switch from APPEND_ONLY to READ_WRITE
                withStatusAtLeast(STATUS_RAW_READ_WRITE, session) { _, appendOnlyErr ->
                  if (appendOnlyErr != null) {
                    throw appendOnlyErr
                  }
                }
              } else {
                // append after the latest data
                buffer.position = buffer.limit
              }
              // in fast append, the map is not update to the latest. so we could not sure we are changing any data.
              // but we should treat it as false.
              full = false
            }
          } catch (e: IOException) {
            ex = e
            full = false
            LOGGER.w(ex, "IO failed")
          }
        } else {
          LOGGER.w(ex, "IO failed")
        }

        val oldVal = map.put(key, lazyValue)
        var pendingWasted = 0
        if (oldVal != null) {
          if (oldVal.value == value) {
            // return true,  because the expected value has been stored.
            return@withStatusAtLeast true
          } else {
            pendingWasted = 1
          }
        }
        if (ex != null) {
          return@withStatusAtLeast false
        }

        try {
          // Record size for key "ab" holding an Int: 2 + getVariantSize(2) + 5 +
          // getVariantSize(5), added to the current position.
          if (fastAppend || !(full || shouldRewrite(pendingWasted))) {
            val keyVSize = key.getUtf8Size().let { kSize ->
              kSize + kSize.getVariantSize()
            } + vSize.let {
              it + it.getVariantSize()
            }
            val sizeEstimate = buffer.position + keyVSize
            ensureBufferSize(sizeEstimate)
            buffer.writeString(key)
            buffer.writeVariantInt(vSize)
            buffer.block()

            meta.limit = buffer.position
            meta.writeTo(buffer, full = false)
            wasted += pendingWasted
          } else {
            fullWrite()
          }
        } catch (e: IOException) {
          LOGGER.w(e, "IO failed")
          return@withStatusAtLeast false
        }
      } finally {
        session.closeWithWarn()
      }
      true
    }
  }

  /**
   * Copies the bytes from position to limit and parses them with the reader of the meta's
   * protocol, counting each repeated key in wasted. Entries parsed before a failure stay in the
   * map; the false result makes callers run fullWrite to rebuild the file from them.
   */
  private fun loadToEnd(
    metaInfo: MetaInfo
  ): Boolean {
    try {
      val byteArray = ByteArray(buffer.remaining())
      buffer.read(byteArray)
      val mbb = byteArray.wrap()
      val reader = metaInfo.protocol.reader

      while (mbb.hasRemaining()) {
        reader(mbb).let {
          if (map.put(it.first, it.second) != null) {
            wasted += 1
          }
        }
      }
      return true
    } catch (e: IllegalArgumentException) {
      LOGGER.w(e, "File '${file.name}' destroyed, try rebuilt")
      // fall through
    } catch (e: IndexOutOfBoundsException) {
      LOGGER.w(e, "File '${file.name}' destroyed, try rebuilt")
      // fall through
    }
    return false
  }

  /**
   * Files are closed only when this call took the thread lock, which withStatusAtLeast does only
   * if the status was not already CLOSED. Later calls receive IOException("Closed") as err, and
   * getters still answer from the in-memory map.
   */
  override fun close() {
    withStatusAtLeast(STATUS_CLOSED) { session, _ ->
      try {
        if (session.thread.current() != MixedLockState.NO_LOCK && this::mapFile.isInitialized) {
          mapFile.closeQuietly()
          buffer.closeQuietly()
        }
      } finally {
        session.closeWithWarn()
      }
    }
  }

  override fun toString(): String {
    return "KVs(file=$file, multiProcess=$multiProcess, meta=${if (this::meta.isInitialized) meta else null}, mapSize=${map.size}, wasted=$wasted)"
  }

  /**
   * True when superseded records exceed twice the live key count, for example 9 wasted plus 2
   * pending against 5 keys, since 11 > 10.
   */
  internal fun shouldRewrite(wasted: Int): Boolean = (this.wasted + wasted > map.size * 2)

  /**
   * Every read reaches READ_WRITE and refreshes from other processes first. IO errors are only
   * logged, and block then runs on the current map under at least an inclusive thread lock.
   */
  private inline fun <T> loadAndGet(crossinline block: () -> T): T {
    return withStatusAtLeast(STATUS_RAW_READ_WRITE) { session, err ->
      var ex = err
      try {
        if (ex == null) {
          try {
            ensureLatest(session, true)
          } catch (e: IOException) {
            ex = e
          }
        }
        if (ex != null) {
          LOGGER.w(ex) { "IO failed." }
        }

        session.thread.moveAtLeast(MixedLockState.INCLUSIVE_LOCK)

        block()
      } finally {
        session.closeWithWarn()
      }
    }
  }
}
