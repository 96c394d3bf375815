/*
 * Makes a non-reentrant ProcessLockLike reentrant within one process. All holders share a single
 * handle, counted by readCount and writeCount, and an exclusive request waits until no handle
 * exists. The counters and the handle are guarded by a ReentrantLock. The last unlock closes the
 * handle and wakes one waiter.
 */
package com.bilibili.lib.blkv.internal.lock

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class ReentrantProcessLock(
    private val lockLike: ProcessLockLike
) : ReadWriteLockLike {
    private var handle: ProcessLockHandle? = null
    private var readCount = 0
    private var writeCount = 0
    private val lock = ReentrantLock()
    private val noneHandle = lock.newCondition()

    override fun lock(inclusive: Boolean) {
        lock.withLock {
            if (inclusive) {
                // A shared request reuses any existing handle, including one taken exclusively,
                // and only adds to the count.
                if (handle == null) {
                    handle = lockLike.lock(inclusive)
                }
                readCount++
            } else {
                // Waits until every shared and exclusive holder has released. The underlying lock
                // is then acquired while the guard is still held, so other threads block on the
                // guard in the meantime.
                while (handle != null) {
                    noneHandle.awaitUninterruptibly()
                }
                handle = lockLike.lock(inclusive)
                writeCount++
            }
        }
    }

    override fun tryLock(inclusive: Boolean): Boolean {
        if (!lock.tryLock()) return false
        try {
            // Fails whenever any handle exists, so tryLock never reenters, even for a shared
            // request.
            if (this.handle != null) return false
            val handle = lockLike.tryLock(inclusive) ?: return false
            this.handle = handle
            if (inclusive) {
                readCount++
            } else {
                writeCount++
            }
        } finally {
            lock.unlock()
        }
        return true
    }

    override fun unlock(inclusive: Boolean) {
        lock.withLock {
            if (inclusive) {
                if (readCount > 0) {
                    // Example: with readCount 2 and writeCount 0, the first unlock only lowers the
                    // count to 1; the second closes the handle, then lowers it to 0. Unlocks made
                    // while the count is already zero are ignored.
                    if (readCount == 1 && writeCount == 0) {
                        releaseAndSignal()
                    }
                    readCount--
                }
            } else {
                if (writeCount > 0) {
                    if (readCount == 0 && writeCount == 1) {
                        releaseAndSignal()
                    }
                    writeCount--
                }
            }
        }
    }

    override fun holdsLock(inclusive: Boolean): Boolean {
        // Reads the counters without taking the guard.
        return (if (inclusive) readCount + writeCount else writeCount) > 0
    }

    private fun releaseAndSignal() {
        handle!!.close()
        this.handle = null
        noneHandle.signal()
    }
}
