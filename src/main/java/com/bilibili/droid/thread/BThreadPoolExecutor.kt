/*
 * Presents an ExecutorService that owns no threads of its own. Each command is wrapped in a
 * BThreadTask tagged with this executor's id and a running task number. The task then goes to the
 * shared risk pool if the name was flagged at construction, and to the shared core pool otherwise.
 * Shutdown asks the pool in use, plus the discard pool for non-risky executors, to stop work
 * tagged with this id. Once shutdown starts, execute drops new work.
 */
package com.bilibili.droid.thread

import android.util.Log
import tv.danmaku.android.log.BLog
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class BThreadPoolExecutor(private val name: String) : AbstractExecutorService() {

    /**
     * Process-wide id: the first executor built gets 1 and the next gets 2. Shutdown uses it to
     * pick out this executor's tasks in the shared pools.
     */
    private val poolId = poolNum.incrementAndGet()
    private val taskNum = AtomicInteger(0)

    @Volatile
    private var state = STATE_NORMAL
    private var isHighPriority = false
    private var isRisky = false

    init {
        val riskThreadNames = BThreadPool.riskThreadName
        // Risk routing is fixed here by an exact name match and is never checked again.
        if (riskThreadNames != null && riskThreadNames.contains(name)) {
            BLog.w(TAG, "BThreadPoolExecutor:$name is risky!!!")
            isRisky = true
        }
    }

    /**
     * Applies only to tasks submitted after the call, and returns this so calls can be chained.
     */
    fun highPriority(value: Boolean): BThreadPoolExecutor {
        isHighPriority = value
        return this
    }

    override fun execute(command: Runnable) {
        // After shutdown the command is logged and dropped, not rejected with an exception; submit
        // from AbstractExecutorService also ends up here.
        if (state != STATE_NORMAL) {
            BLog.w(TAG, "execute skipped, state=$state")
            return
        }
        val task =
            BThreadTask(poolId, name, taskNum.incrementAndGet(), command, isHighPriority)
        if (isRisky) {
            BThreadPool.getRiskThreadPool().execute(task)
        } else {
            BThreadPool.getCoreThreadPool().execute(task)
        }
    }

    override fun shutdown() {
        BLog.i(TAG, "$name-$poolId shutdown")
        state = STATE_SHUTDOWN
        if (isRisky) {
            BThreadPool.getRiskThreadPool().stopExecutor(poolId)
        } else {
            BThreadPool.getCoreThreadPool().stopExecutor(poolId)
            BThreadPool.mDiscardThreadPool?.stopExecutorNow(poolId)
        }
        // Set as soon as the stop calls return, so isTerminated is true without waiting for
        // running tasks.
        state = STATE_TERMINATED
    }

    override fun shutdownNow(): MutableList<Runnable> {
        Log.i(TAG, "$name-$poolId shutdownNow")
        state = STATE_SHUTDOWN
        val drainList =
            if (isRisky) {
                BThreadPool.getRiskThreadPool().stopExecutorNow(poolId).toMutableList()
            } else {
                val normalTaskList = BThreadPool.getCoreThreadPool().stopExecutorNow(poolId).toMutableList()
                val discardTaskList = BThreadPool.mDiscardThreadPool?.stopExecutorNow(
                    poolId
                )
                // With no discard pool, only the tasks drained from the core pool are returned.
                if (null != discardTaskList) {
                    normalTaskList.addAll(discardTaskList)
                }
                normalTaskList
            }
        state = STATE_TERMINATED
        return drainList
    }

    override fun isShutdown(): Boolean {
        return state >= STATE_SHUTDOWN
    }

    override fun isTerminated(): Boolean {
        return state >= STATE_TERMINATED
    }

    override
    /**
     * Always throws, so callers cannot block here until termination.
     */
    fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean {
        throw UnsupportedOperationException("BThreadPoolExecutor not support awaitTermination")
    }

    companion object {
        private const val TAG = "BThreadPoolExecutor"
        private const val STATE_NORMAL = 0
        private const val STATE_SHUTDOWN = 1
        private const val STATE_TERMINATED = 2
        private val poolNum = AtomicInteger(0)
    }
}
