package com.bilibili.lib.blkv.internal.lock

/** A lock between processes; each acquisition gives a handle that releases it. */
internal interface ProcessLockLike {
    fun tryLock(shared: Boolean): ProcessLockHandle?
    fun lock(shared: Boolean): ProcessLockHandle

    companion object {
        /** For single-process stores: nothing to lock across processes. */
        val STUB: ProcessLockLike = object : ProcessLockLike {
            override fun tryLock(shared: Boolean): ProcessLockHandle = ProcessLockHandle.STUB
            override fun lock(shared: Boolean): ProcessLockHandle = ProcessLockHandle.STUB
        }
    }
}
