/*
 * Pairs a thread-level read/write lock with a process-level one and hands out sessions that each
 * track their own lock level on both. A session creates its thread handle at once. Its process
 * handle is created only when first read, over whatever processLock holds at that moment. Closing
 * a session releases the process side first, then the thread side.
 */
package com.bilibili.lib.blkv.internal.lock

import java.io.Closeable
import java.io.IOException

import kotlin.LazyThreadSafetyMode

internal class MixedLock(internal val threadLock: ReadWriteLockLike) {

    /**
     * Mutable so the process lock can be swapped. A session whose process handle already exists
     * keeps the lock it captured.
     */
    var processLock: ReadWriteLockLike = ReadWriteLockLike.NOLOCK

    fun beginSession(): MixedLockSession {
        return object : MixedLockSession {
            override val thread: MixedLockHandle = ReadWriteMixedLockHandle(threadLock)

            // The process lock handle is only created on first use.
            override val process: MixedLockHandle by lazy(LazyThreadSafetyMode.NONE) {
                ReadWriteMixedLockHandle(processLock)
            }

            private var closed = false

            /**
             * Repeat calls return at once. The finally makes the thread side release even if
             * releasing the process side throws.
             */
            override fun close() {
                if (closed) {
                    return
                }
                closed = true
                try {
                    process.close()
                } finally {
                    thread.close()
                }
            }
        }
    }

    interface MixedLockSession : Closeable {
        val thread: MixedLockHandle
        val process: MixedLockHandle

        @Throws(IOException::class)
        override fun close()
    }

    interface MixedLockHandle : Closeable {
        fun moveTo(state: MixedLockState)
        fun moveAtLeast(state: MixedLockState)
        fun pop()
        fun current(): MixedLockState

        fun holdsExclusiveLockByOtherSession(): Boolean
    }
}
