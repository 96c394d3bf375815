/*
 * Adapts a JDK read/write lock to ReadWriteLockLike and adds helpers that close a lock session,
 * logging an IOException from close instead of throwing it.
 */
@file:JvmName("MixedLockKt")

package com.bilibili.lib.blkv.internal.lock

import com.bilibili.lib.blkv.internal.LOGGER

import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Inclusive true maps to the read lock and false maps to the write lock.
 */
internal fun ReentrantReadWriteLock.asLockLike() = object : ReadWriteLockLike {
    override fun lock(inclusive: Boolean) {
        if (inclusive) {
            readLock().lock()
        } else {
            writeLock().lock()
        }
    }

    override fun tryLock(inclusive: Boolean): Boolean {
        return if (inclusive) {
            readLock().tryLock()
        } else {
            writeLock().tryLock()
        }
    }

    override fun unlock(inclusive: Boolean) {
        if (inclusive) {
            readLock().unlock()
        } else {
            writeLock().unlock()
        }
    }

    // For inclusive, any read or write hold by the current thread counts; otherwise only a write
    // hold by the current thread does.
    override fun holdsLock(inclusive: Boolean): Boolean {
        return if (inclusive) {
            writeHoldCount + readHoldCount > 0
        } else {
            isWriteLockedByCurrentThread
        }
    }
}

/**
 * Closes the session whether block returns or throws; an IOException from close is only logged, so
 * the block's result or exception is kept.
 */
internal inline fun <R> MixedLock.MixedLockSession.intoWithWarn(block: (MixedLock.MixedLockSession) -> R): R {
    try {
        return block(this)
    } finally {
        closeWithWarn()
    }
}

internal fun MixedLock.MixedLockSession.closeWithWarn() {
    try {
        close()
    } catch (e: IOException) {
        LOGGER.w(e, "Close lock session failed.")
    }
}
