/*
 * Builds the process-level ReadWriteLockLike for a MapFile and offers a helper that closes a
 * ProcessLockHandle after use.
 */
@file:JvmName("ProcessLockKt")

package com.bilibili.lib.blkv.internal.lock

import com.bilibili.lib.blkv.MapFile

import java.io.IOException

/**
 * When multiProcess is false, the STUB ProcessLockLike is wrapped instead; the result is a
 * ReentrantProcessLock either way.
 */
internal fun MapFile.createProcessLock(multiProcess: Boolean): ReadWriteLockLike {
    val lockLike = if (multiProcess) {
        // File locks are not reentrant, so they are wrapped in a ReentrantProcessLock.
        object : ProcessLockLike {
            override fun tryLock(shared: Boolean): ProcessLockHandle? {
                // Locks the range from 0 to Long.MAX_VALUE. A null result from tryLock yields a
                // null handle, meaning the lock was not obtained.
                return this@createProcessLock.tryLock(0, Long.MAX_VALUE, shared)?.let {
                    ProcessLockHandle.createByFileLock(it)
                }
            }

            override fun lock(shared: Boolean): ProcessLockHandle {
                return ProcessLockHandle.createByFileLock(this@createProcessLock.lock(0, Long.MAX_VALUE, shared))
            }
        }
    } else ProcessLockLike.STUB
    return ReentrantProcessLock(lockLike)
}

/**
 * An IOException from close only has its stack trace printed; the block's result or exception is
 * kept.
 */
internal inline fun <T> ProcessLockHandle.into(block: (ProcessLockHandle) -> T): T {
    try {
        return block(this)
    } finally {
        try {
            close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
