/*
 * Extends ThreadPoolExecutor to watch for tasks that run too long. execute wraps every command in
 * a MonitorThreadTask. beforeExecute stamps each task with its start time and worker thread and
 * adds it to runningTasks, and afterExecute removes it again. One shared Timer, started with the
 * first pool, walks poolSet every 20 seconds and calls checkThread on each live pool. checkThread
 * logs any task over the warning time and hands it, with its stack trace, to the reporter once.
 * Every third check it passes the counts to handleTimeOutThread for subclasses.
 */
package com.bilibili.droid.thread

import android.os.SystemClock
import tv.danmaku.android.log.BLog
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.LazyThreadSafetyMode

open class MonitorThreadPool constructor(
    var name: String,
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    workQueue: BlockingQueue<Runnable>
) : ThreadPoolExecutor(
    corePoolSize,
    maximumPoolSize,
    keepAliveTime,
    unit,
    workQueue,
    MonitorThreadPool.BThreadFactory(name)
)
{
    /**
     * Guarded by its own monitor, because workers add and remove tasks while the timer thread
     * reads them.
     */
    protected val runningTasks: MutableList<MonitorThreadTask> = LinkedList()
    /**
     * Counts checkThread calls and goes back to 0 at 3, so the handler runs every third check,
     * about every 60 s.
     */
    var handleTimeOutCycle = 0

    /**
     * Reading the lazy timer here creates and schedules it when the first pool is built.
     */
    init
    {
        // make sure the shared check timer is started
        mTimer
    }

    /**
     * Only threads created and tasks wrapped after this call use the new name; existing threads
     * keep theirs.
     */
    fun changeName(newName: String)
    {
        this.name = newName
        (this.threadFactory as BThreadFactory).name = newName
    }

    protected open fun checkThread()
    {
        handleTimeOutCycle++

        var timeOutThread = 0
        var normalThread = 0
        val cycleTaskMap = HashMap<String, Int>()
        synchronized(runningTasks) {
            for (task in runningTasks)
            {
                val startTime = task.startTime
                val costTime = SystemClock.uptimeMillis() - startTime

                // warnTreadTime is scaled by 1000 to compare against milliseconds. For example, 30
                // gives 30000, so a task started 45000 ms ago counts as timed out.
                if (costTime > BThreadPool.warnTreadTime * 1000)
                {
                    BLog.w(TAG, task.currentThread?.name + " is running too long! cost " + costTime + " ms," + "thread state:" + task.currentThread?.state)
                    timeOutThread++

                    if (handleTimeOutCycle >= 3)
                    {
                        // Per-pool tally, filled only on the third cycle; two slow tasks from pool
                        // A give {A=2}.
                        val cycleValue = cycleTaskMap[task.poolName]
                        if (cycleValue == null)
                        {
                            cycleTaskMap[task.poolName] = 1
                        }
                        else
                        {
                            cycleTaskMap[task.poolName] = cycleValue + 1
                        }
                    }

                    // A slow task is logged and counted on every check, but hasReported keeps it
                    // from being reported again.
                    if (!task.hasReported)
                    {
                        val reportMap = HashMap<String, String>()
                        reportMap["pool_name"] = task.poolName
                        task.currentThread?.name?.let{
                            reportMap["thread_name"] = it
                        }

                        BLog.w(TAG, "reportThreadTimeOut:$reportMap")

                        task.hasReported = true

                        if (null != task.currentThread)
                        {
                            val stackTrace = task.currentThread!!.stackTrace
                            val builderStack = StringBuilder()
                            for (e in stackTrace)
                            {
                                builderStack.append(e.toString() + "\n")
                            }

                            BLog.w(TAG, "=================stackTrace===================\n$builderStack")

                            reportMap["stack"] = builderStack.toString()
                        }

                        BThreadPool.mPoolReporter?.reportThreadTimeOut(reportMap)
                    }
                }
                else
                {
                    normalThread++
                }

            }

        }

        // The counts passed on cover only this third check, not the two before it.
        if (handleTimeOutCycle >= 3)
        {
            // reset handle cycle
            handleTimeOutCycle = 0

            // method call back
            handleTimeOutThread(timeOutThread, normalThread, cycleTaskMap)
        }

    }

    /**
     * Hook for subclasses; by default it ignores the counts. It runs on the timer thread while
     * poolSet is locked.
     */
    protected open fun handleTimeOutThread(timeoutTaskCount: Int, normalTaskCount: Int, timeoutTaskMap: HashMap<String, Int>)
    {

    }

    override fun execute(command: Runnable)
    {
        // Wrapping every plain Runnable lets beforeExecute and afterExecute rely on the
        // MonitorThreadTask type.
        if (command !is MonitorThreadTask)
        {
            super.execute(MonitorThreadTask(command, this.name))
        }
        else
        {
            super.execute(command)
        }
    }

    override fun beforeExecute(t: Thread, r: Runnable)
    {
        super.beforeExecute(t, r)

        if (r !is MonitorThreadTask)
        {
            throw IllegalArgumentException("Runnable must is BThreadTask")
        }

        // Uses the same uptime clock as checkThread, so elapsed times ignore wall-clock changes.
        r.startTime = SystemClock.uptimeMillis()
        r.currentThread = t

        synchronized(runningTasks) {
            runningTasks.add(r)
        }
    }

    override fun afterExecute(r: Runnable, t: Throwable?)
    {
        super.afterExecute(r, t)

        if (r !is MonitorThreadTask)
        {
            throw IllegalArgumentException("Runnable must is BThreadTask")
        }

        r.currentThread = null

        synchronized(runningTasks) {
            runningTasks.remove(r)
        }
    }

    //
    // static for timer
    //
    companion object {
        const val TAG = "MonitorThreadPool"
        /**
         * Twenty seconds, used as both the first delay and the period.
         */
        private val CHECK_PERIOD_TIME = 20000L
        /**
         * Weak references let pools be garbage-collected; the timer prunes cleared entries. The
         * set must be locked when it is changed, since the timer iterates it under that lock.
         */
        val poolSet = HashSet<WeakReference<MonitorThreadPool>>()
        internal val mTimer: Timer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Timer().apply {
                schedule(object : TimerTask()
                {
                    override fun run()
                    {
                        synchronized(poolSet) {
                            val iterator = poolSet.iterator()

                            while (iterator.hasNext())
                            {
                                val threadReference = iterator.next()
                                if (threadReference.get() == null)
                                {
                                    iterator.remove()
                                }
                                else
                                {
                                    threadReference.get()?.checkThread()
                                }
                            }
                        }

                    }

                }, CHECK_PERIOD_TIME, CHECK_PERIOD_TIME)
            }
        }
    }

    class BThreadFactory(var name: String) : ThreadFactory
    {
        private val group: ThreadGroup
        private val threadNumber = AtomicInteger(1)

        init
        {
            // Threads join the security manager's group when one is installed, and otherwise the
            // constructing thread's group.
            val s = System.getSecurityManager()
            group = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
        }

        override fun newThread(r: Runnable): Thread
        {
            // Threads are named name-1, name-2 and so on per factory; a stack size of 0 means the
            // platform default.
            val t = Thread(group, r, this.name + "-" +
                    threadNumber.andIncrement, 0)
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset.
            if (t.isDaemon)
            {
                t.isDaemon = false
            }
            if (t.priority != Thread.NORM_PRIORITY)
            {
                t.priority = Thread.NORM_PRIORITY
            }
            return t
        }
    }
}
