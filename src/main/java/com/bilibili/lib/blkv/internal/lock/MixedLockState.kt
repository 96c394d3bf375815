/*
 * Three lock levels, declared in ascending order so callers can compare them with < and >. Each
 * level knows how to step a ReadWriteLockLike from itself to any target level. Moving to the same
 * level does nothing.
 */
package com.bilibili.lib.blkv.internal.lock

internal enum class MixedLockState {
    NO_LOCK {
        override fun moveTo(state: MixedLockState, lock: ReadWriteLockLike) {
            when (state) {
                INCLUSIVE_LOCK -> lock.lock(true)
                EXCLUSIVE_LOCK -> lock.lock(false)
                NO_LOCK -> {
                }
            }
        }
    },
    INCLUSIVE_LOCK {
        override fun moveTo(state: MixedLockState, lock: ReadWriteLockLike) {
            when (state) {
                // The upgrade releases the shared lock before taking the exclusive one, so the
                // lock is briefly unheld and another holder may acquire it in between.
                EXCLUSIVE_LOCK -> {
                    lock.unlock(true)
                    lock.lock(false)
                }
                NO_LOCK -> {
                    lock.unlock(true)
                }
                INCLUSIVE_LOCK -> {
                }
            }
        }
    },
    EXCLUSIVE_LOCK {
        override fun moveTo(state: MixedLockState, lock: ReadWriteLockLike) {
            when (state) {
                // The downgrade takes the shared lock before releasing the exclusive one, so the
                // lock is never left unheld.
                INCLUSIVE_LOCK -> {
                    lock.lock(true)
                    lock.unlock(false)
                }
                NO_LOCK -> {
                    lock.unlock(false)
                }
                EXCLUSIVE_LOCK -> {
                }
            }
        }
    };

    abstract fun moveTo(state: MixedLockState, lock: ReadWriteLockLike)
}
