/*
 * Tracks nested lock levels for one lock as a stack whose bottom is always NO_LOCK and whose top
 * is the level actually held. Each move changes the real lock first and then adjusts the stack to
 * match.
 */
package com.bilibili.lib.blkv.internal.lock

import com.bilibili.lib.blkv.internal.lock.MixedLockState.EXCLUSIVE_LOCK
import com.bilibili.lib.blkv.internal.lock.MixedLockState.NO_LOCK

internal class ReadWriteMixedLockHandle(private val lock: ReadWriteLockLike) : MixedLock.MixedLockHandle {
    private val stack = ArrayList<MixedLockState>(3).apply { add(NO_LOCK) }

    override fun moveTo(state: MixedLockState) {
        var cur = current()
        cur.moveTo(state, lock)
        // Example: with stack [NO_LOCK, INCLUSIVE_LOCK, EXCLUSIVE_LOCK], moveTo(INCLUSIVE_LOCK)
        // downgrades the lock, pops EXCLUSIVE_LOCK and stops at the equal INCLUSIVE_LOCK, leaving
        // two entries. A move upward only pushes the new level.
        while (cur > state) {
            stack.removeAt(stack.lastIndex)
            cur = current()
        }
        if (cur != state) {
            stack.add(state)
        }
    }

    override fun moveAtLeast(state: MixedLockState) {
        val cur = current()
        if (cur < state) {
            cur.moveTo(state, lock)
            stack.add(state)
        }
    }

    /**
     * Releases back to the level below the top. At NO_LOCK it does nothing, so the bottom entry is
     * never removed.
     */
    override fun pop() {
        val old = current()
        if (old != NO_LOCK) {
            stack.removeAt(stack.lastIndex)
            old.moveTo(current(), lock)
        }
    }

    override fun current(): MixedLockState {
        return stack.last()
    }

    /**
     * True when this handle is below exclusive yet the lock reports a write hold. For the JDK
     * adapter, that hold belongs to the same thread.
     */
    override fun holdsExclusiveLockByOtherSession(): Boolean {
        return current() != EXCLUSIVE_LOCK && lock.holdsLock(false)
    }

    /**
     * Releases whatever the top level holds but leaves the stack unchanged.
     */
    override fun close() {
        current().moveTo(NO_LOCK, lock)
    }
}
