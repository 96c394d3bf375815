/*
 * Holds the process-wide pools and their settings: a lazily created core pool, a four-thread risk
 * pool and at most one retired core pool, plus the thresholds and reporter that BCoreThreadPool
 * reads. Until init runs, corePoolSize 8, warnTreadTime 60 and warnQueueCount 8 apply, and no
 * reports are sent. Moving the core pool into the discard slot lets callers keep getting a working
 * pool while the old one drains.
 */
package com.bilibili.droid.thread

import android.text.TextUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import tv.danmaku.android.log.BLog

class BThreadPool {
    /**
     * Receives the string maps built by BCoreThreadPool, where report_when is "queue" for a
     * backlog or "discard" for a retired core pool.
     */
    interface PoolReporter {
        /**
         * !!!!
         *
         *
         * this interface methods may def call on child thread!
         */
        fun reportCoreThreadState(params: Map<String, String>)

        /**
         * !!!!
         *
         *
         * this interface methods may def call on child thread!
         */
        fun reportThreadTimeOut(params: Map<String, String>)
    }

    companion object {
        const val TAG = "BThreadPool"

        private var mCoreThreadPool: BCoreThreadPool? = null
        private var mRiskThreadPool: BCoreThreadPool? = null
        internal var mDiscardThreadPool: BCoreThreadPool? = null

        internal var corePoolSize = 8
        internal var warnTreadTime = 60
        internal var warnQueueCount = 8
        internal var riskThreadName: List<String>? = null

        internal var mPoolReporter: BThreadPool.PoolReporter? = null

        /**
         * Null or empty strings keep the current value, and a non-numeric one makes toInt throw
         * NumberFormatException. riskThreadName is split on commas, so "a,b" becomes [a, b], and
         * null clears it.
         */
        @JvmStatic
        fun init(corePoolSize: String?, warnThreadTime: String?, warnQueueCount: String?,
                 riskThreadName: String?, poolReporter: PoolReporter) {
            mPoolReporter = poolReporter
            BLog.i(TAG, "init corePoolSize:${corePoolSize} warnThreadTime:${warnThreadTime} " +
                    "warnQueueCount:${warnQueueCount} risky_thread_name:${riskThreadName}")
            if (!TextUtils.isEmpty(corePoolSize)) {
                this.corePoolSize = corePoolSize!!.toInt()
                // Also resizes a core pool that already exists.
                mCoreThreadPool?.setCorePoolSize(corePoolSize!!.toInt())
            }
            if (!TextUtils.isEmpty(warnThreadTime)) {
                this.warnTreadTime = warnThreadTime!!.toInt()
            }
            if (!TextUtils.isEmpty(warnQueueCount)) {
                this.warnQueueCount = warnQueueCount!!.toInt()
            }
            this.riskThreadName = riskThreadName?.split(",")
        }

        /**
         * Unlike the string overload, sets every value unconditionally and leaves riskThreadName
         * untouched.
         */
        @JvmStatic
        fun init(corePoolSize: Int, warnThreadTime: Int, warnQueueCount: Int, poolReporter: PoolReporter) {
            mPoolReporter = poolReporter
            this.corePoolSize = corePoolSize
            mCoreThreadPool?.setCorePoolSize(corePoolSize)
            this.warnTreadTime = warnThreadTime
            this.warnQueueCount = warnQueueCount
            BLog.i(TAG, "init corePoolSize:$corePoolSize warnThreadTime:$warnThreadTime warnQueueCount:$warnQueueCount")
        }


        /**
         * Synchronized on the companion, so concurrent first calls create one pool; a new pool is
         * built after tryDiscardCorePool or reset clears the slot.
         */
        @Synchronized internal fun getCoreThreadPool(): BCoreThreadPool {
            if (mCoreThreadPool == null) {
                mCoreThreadPool =
                        BCoreThreadPool("BPool", corePoolSize)
            }
            return mCoreThreadPool!!
        }

        @Synchronized internal fun getRiskThreadPool(): BCoreThreadPool {
            if (mRiskThreadPool == null) {
                mRiskThreadPool =
                        BCoreThreadPool("BPool(risk)", 4)//risk默认4个线程
            }
            return mRiskThreadPool!!
        }

        /**
         * 当core pool里出现很多线程执行超时时,core pool被废弃, 重新走上面的获取corePool,新建一个pool
         * 这个pool只是单纯等待其task执行完,然后清理掉
         */
        @Synchronized internal fun tryDiscardCorePool() {
            // Does nothing while an earlier retired pool is still draining, or when no core pool
            // exists yet.
            if (mDiscardThreadPool == null && mCoreThreadPool != null) {
                BLog.w(TAG, "discard core pool!")
                mDiscardThreadPool = mCoreThreadPool
                mDiscardThreadPool!!.changeName("BPool(discard)")
                mCoreThreadPool = null
            }
        }

        /**
         * Creates a core pool first if none exists, then stops it and clears the slot so the next
         * call builds a new one.
         */
        internal fun reset() {
            getCoreThreadPool().shutdownNow()
            mCoreThreadPool = null
        }

        @JvmStatic
        fun newSingleThreadExecutor(name: String): ExecutorService {
            // Keep-alive is 60 ms, and core timeout is allowed, so the single thread exits almost
            // as soon as the queue is empty.
            val pool = MonitorThreadPool(name, 1, 1, 60L,
                    TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
            pool.allowCoreThreadTimeOut(true)
            // Added by weak reference, like BCoreThreadPool, so the shared monitor sees it without
            // keeping it alive.
            synchronized(MonitorThreadPool.poolSet) {
                MonitorThreadPool.poolSet.add(WeakReference<MonitorThreadPool>(pool))
            }
            return pool
        }
    }
}
