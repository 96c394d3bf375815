/*
 * Holds upload pacing state, seeded from the runtime config. Each reported congestion sets the
 * package size to its restricted value and lengthens the interval while it is below the configured
 * maximum. It also halves the batch size while that exceeds the package size. timed() expresses
 * the timed upload interval as a count of current intervals.
 */
package com.bilibili.lib.neuron.internal.traffic

import com.bilibili.lib.neuron.api.NeuronManager
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper
import java.util.Random
import tv.danmaku.android.log.BLog

object TrafficPolicy {

    /**
     * Neuron本地流控日志TAG
     */
    private const val TAG = "neuron.traffic"

    /**
     * Config intervals are in seconds, and this converts them to milliseconds.
     */
    private const val MS = 1000L

    private val mConfigInterval: Long

    private val mConfigMaxInterval: Long

    private val mConfigBatchSize: Int

    private val mConfigPackageSize: Int

    private val mConfigRestrictedPackageSize: Int

    private val mConfigBatchRecoverSize: Int

    private val mConfigSuccessRate:Int

    private val mRandomBound: Int

    private var currentInterval: Long

    private var currentPackageSize: Int

    private var currentBatchSize: Int

    private val mDebug: Boolean

    /**
     * In testing mode the interval reads 1000 ms, whatever congestion has done.
     */
    val interval: Long
        get() = if (NeuronManager.getInstance().isTesting) 1000 else currentInterval

    val packageSize: Int
        get() = currentPackageSize

    val batchSize: Int
        get() = currentBatchSize

    init {
        val helper = NeuronRuntimeHelper.getInstance()
        val config = helper.config
        mConfigInterval = config.interval * MS
        mConfigMaxInterval = config.maxInterval * MS
        currentInterval = mConfigInterval
        mConfigBatchSize = config.batchSize
        mConfigPackageSize = config.packageSize
        mConfigRestrictedPackageSize = config.restrictedPackageSize
        mConfigBatchRecoverSize = config.batchRecoverSize
        currentPackageSize = mConfigPackageSize
        currentBatchSize = mConfigBatchSize
        mConfigSuccessRate= config.successRate
        // The jitter bound is half the base interval in ms; for example, a config interval of 10
        // gives 10000 ms and a bound of 5000.
        mRandomBound = (mConfigInterval / 2).toInt()
        mDebug = config.debug
        BLog.i(TAG, "Traffic policy initial interval=$interval, batchSize=$batchSize")
    }

    fun update(congestion: Boolean) {
        if (!congestion) {
            return
        }

        if (congestion) {
            currentPackageSize = mConfigRestrictedPackageSize
        }
        if (interval < mConfigMaxInterval) {
            currentInterval = interval + mConfigInterval
            currentInterval = interval + Random().nextInt(mRandomBound)
        }
        // A batch of 100 against a restricted package of 30 becomes 50. Only one halving happens
        // per call, so it takes several congestion reports to drop below the package size.
        if (currentBatchSize > currentPackageSize) {
            currentBatchSize /= 2
        }
        BLog.w(TAG, "Traffic policy updated by congestion interval=$interval, batchSize=$batchSize, packageSize=$currentPackageSize")
    }

    fun timed(): Int {
        return try {
            // Uses long division, so 10000 / 3000 gives 3. A result of 0, when the current
            // interval is longer, is raised to 1, and a failed division also yields 1.
            val size = (timedInterval() / interval).toInt()
            if (size > 0) size else 1
        } catch (e: Exception) {
            BLog.e(TAG, e.toString())
            1
        }
    }

    /**
     * A missing or non-numeric runtime value falls back to 10 seconds.
     */
    private fun timedInterval() = (NeuronRuntimeHelper.getInstance().timedInterval()?.toIntOrNull()
            ?: 10) * MS
}
