package com.bilibili.lib.blkv.internal.lock

/** A lock with a shared ("inclusive") and an exclusive mode. */
internal interface ReadWriteLockLike {
    fun lock(inclusive: Boolean)
    fun tryLock(inclusive: Boolean): Boolean
    fun unlock(inclusive: Boolean)
    fun holdsLock(inclusive: Boolean): Boolean

    companion object {
        /** For stores that need no locking: every call succeeds at once. */
        val NOLOCK: ReadWriteLockLike = object : ReadWriteLockLike {
            override fun lock(inclusive: Boolean) {}
            override fun tryLock(inclusive: Boolean): Boolean = true
            override fun unlock(inclusive: Boolean) {}
            override fun holdsLock(inclusive: Boolean): Boolean = true
        }
    }
}
