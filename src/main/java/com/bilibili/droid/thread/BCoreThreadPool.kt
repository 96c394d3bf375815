/*
 * Runs BThreadTask jobs on a monitored executor whose threads, core ones included, exit after 60
 * seconds idle, and adds itself by weak reference to the shared poolSet. Normal tasks wait in an
 * unbounded deque. High-priority tasks are refused by that deque, so the executor starts an extra
 * thread for them. The checkThread override reports a queue backlog, and the timeout hook either
 * retires the pool named "BPool" through BThreadPool or shuts down the retired one once its normal
 * work is gone. Queued tasks can be removed, and running ones interrupted, by poolId.
 */
package com.bilibili.droid.thread

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import tv.danmaku.android.log.BLog

internal class BCoreThreadPool(name: String, corePoolSize: Int) : MonitorThreadPool(
    name,
    corePoolSize,
    Integer.MAX_VALUE,
    60L, TimeUnit.SECONDS,
    BLinkedBlockingDeque()) {

    init {
        allowCoreThreadTimeOut(true)
        // touch the shared monitor timer so that it gets created
        mTimer
        synchronized(poolSet) {
            poolSet.add(WeakReference<MonitorThreadPool>(this))
        }
    }

    /**
     * Work queue that only accepts BThreadTask; any other Runnable makes either offer throw
     * IllegalArgumentException.
     */
    private class BLinkedBlockingDeque:LinkedBlockingDeque<Runnable>(){
        override fun contains(r: Runnable?): Boolean {
            return super.contains(r)
        }

        override val size: Int
            get() = super.size

        override fun remove(r: Runnable): Boolean {
            return super.remove(r)
        }

        override fun offer(r: Runnable): Boolean {
            if (r !is BThreadTask) {
                throw IllegalArgumentException("Runnable must is BThreadTask")
            }
            // Refusing the task makes ThreadPoolExecutor add a new worker for it, up to the
            // Integer.MAX_VALUE maximum, instead of queueing it behind normal tasks.
            if(r.isHighPriority){
                return false
            }
            return super.offer(r)
        }

        override fun offer(r: Runnable, timeout: Long, unit: TimeUnit): Boolean {
            if (r !is BThreadTask) {
                throw IllegalArgumentException("Runnable must is BThreadTask")
            }
            // Same high-priority bypass for the timed offer.
            if(r.isHighPriority){
                return false
            }
            return super.offer(r, timeout, unit)
        }
    }


    override fun checkThread() {
        super.checkThread()
        //check work queue count
        if (queue.size > BThreadPool.warnQueueCount) {
            //queue have too many task
            val needReportQueue = HashMap<String, String>()
            needReportQueue["report_when"] = "queue"
            needReportQueue["pool_name"] = name
            needReportQueue["pool_size"] = poolSize.toString()
            needReportQueue["active_count"] = activeCount.toString()
            needReportQueue["queue_size"] = queue.size.toString()
            // Counts running tasks per poolName; for example, running tasks from A, A and B give
            // {A=2, B=1}, which the descending sort below turns into first A/2 and second B/1.
            val taskMap = HashMap<String, Int>()
            synchronized(runningTasks) {
                for (task in runningTasks) {
                    val poolName = task.poolName
                    var taskCount = taskMap[poolName]
                    if (taskCount == null) {
                        taskCount = 1
                        taskMap[poolName] = taskCount
                    } else {
                        taskCount++
                        taskMap[poolName] = taskCount
                    }
                }
            }

            // Sorts by count, highest first, so only the two busiest pools are reported; with one
            // entry no second_* keys are written, and with none neither pair is.
            val entries = ArrayList(taskMap.entries)
            if (entries.size > 1) {
                entries.sortWith(Comparator { lhs, rhs -> rhs.value.compareTo(lhs.value) })
            }
            if (entries.size > 0) {
                needReportQueue.put("first_pool_name", entries[0].key)
                needReportQueue.put("first_pool_count", entries[0].value.toString())
            }
            if (entries.size > 1) {
                needReportQueue.put("second_pool_name", entries[1].key)
                needReportQueue.put("second_pool_count", entries[1].value.toString())
            }
            BLog.w(TAG, "reportCoreThreadState:$needReportQueue")
            // Nothing is sent when no reporter has been set through BThreadPool.init, though the
            // warning is still logged.
            BThreadPool.mPoolReporter?.reportCoreThreadState(needReportQueue)
        }

    }

    /**
     * Pools with other names, such as "BPool(risk)", take no action here.
     */
    override fun handleTimeOutThread(timeoutTaskCount: Int, normalTaskCount: Int,
                                     timeoutTaskMap: HashMap<String, Int>) {
        //如果过多资源被耗尽,需要将core池废弃,重新创建一个!
        if ("BPool" == name) {
            BLog.v(TAG, "core pool handle timeOutThread:$timeoutTaskCount task timeout and corePoolSize is $corePoolSize")
            // With corePoolSize 8 the limit is 3.2, so 4 or more timed-out tasks retire this pool.
            // Unless a discarded pool still exists, tryDiscardCorePool renames it "BPool(discard)"
            // and clears the core slot, so the next getCoreThreadPool builds a fresh pool while
            // this one keeps its tasks.
            if (timeoutTaskCount > corePoolSize * 0.4) {
                BThreadPool.tryDiscardCorePool()
                val timeOutMap = HashMap<String, String>()
                timeOutMap["report_when"] = "discard"
                timeOutMap["pool_size"] = poolSize.toString()
                timeOutMap["active_count"] = activeCount.toString()
                timeOutMap["queue_size"] = queue.size.toString()
                val entries = ArrayList(timeoutTaskMap.entries)
                if (entries.size > 1) {
                    entries.sortWith(Comparator { lhs, rhs -> rhs.value.compareTo(lhs.value) })
                }
                if (entries.size > 0) {
                    timeOutMap.put("first_pool_name", entries[0].key)
                    timeOutMap.put("first_pool_count", entries[0].value.toString())
                }
                if (entries.size > 1) {
                    timeOutMap.put("second_pool_name", entries[1].key)
                    timeOutMap.put("second_pool_count", entries[1].value.toString())
                }
                BLog.w(TAG, "report discard core pool:$timeOutMap")
                BThreadPool.mPoolReporter?.reportCoreThreadState(timeOutMap)
            }
        } else if ("BPool(discard)" == name) {
            BLog.v(TAG, "discard pool handle timeOutThread:$timeoutTaskCount task timeout and normalTaskCount is $normalTaskCount")
            // Once no normal task is left, the retired pool is stopped and its slot cleared, which
            // lets tryDiscardCorePool retire a later core pool.
            if (normalTaskCount == 0) {
                BLog.i(TAG, "shutdown discard pool")
                shutdownNow()
                BThreadPool.mDiscardThreadPool = null
            }
        }
    }

    override fun execute(command: Runnable) {
        // Rejects anything but BThreadTask before it reaches the queue or a worker.
        if ((command as? BThreadTask) == null) {
            throw IllegalArgumentException("Runnable must is BThreadTask")
        }
        super.execute(command)
    }

    fun stopExecutor(poolId: Int) {
        // only queued tasks are removed, running ones are left to finish
        removeTaskInQueue(poolId)
    }

    /**
     * Returns the inner runnables of the queued tasks it removed. Running tasks with that poolId
     * are interrupted and dropped from runningTasks, but they keep running if they ignore the
     * interrupt.
     */
    fun stopExecutorNow(poolId: Int): List<Runnable> {
        val removeTasks = removeTaskInQueue(poolId)
        stopTaskRunning(poolId)

        return removeTasks
    }

    /**
     * Locks this pool instance so concurrent removals don't interleave; returns task.runnable
     * rather than the BThreadTask wrapper, and an empty list when nothing matches.
     */
    @Synchronized private fun removeTaskInQueue(poolId: Int): List<Runnable> {
        val it = queue.iterator()
        val removeTasks = LinkedList<Runnable>()
        while (it.hasNext()) {
            val task = it.next()
            if (task is BThreadTask && task.poolId == poolId) {
                removeTasks.add(task.runnable)
                it.remove()
            }
        }
        return removeTasks
    }

    private fun stopTaskRunning(poolId: Int) {
        synchronized(runningTasks) {
            val it = runningTasks.iterator()
            while (it.hasNext()) {
                val task = it.next()
                if (task is BThreadTask && task.poolId == poolId) {
                    // When currentThread is null, the task is only removed from runningTasks.
                    task.currentThread?.apply {
                        if (!isInterrupted) {
                            try {
                                interrupt()
                            } catch (e: SecurityException) {
                            }

                        }
                    }
                    it.remove()
                }
            }
        }
    }


    /**
     * Renames the worker thread to the task's threadName before each run, so the thread shows
     * which task it is running.
     */
    override fun beforeExecute(t: Thread, r: Runnable) {
        super.beforeExecute(t, r)
        if (r !is BThreadTask) {
            throw IllegalArgumentException("Runnable must is BThreadTask")
        }
        t?.name = r.threadName
    }

    companion object {
        const val TAG = "BCoreThreadPool"
    }

}
