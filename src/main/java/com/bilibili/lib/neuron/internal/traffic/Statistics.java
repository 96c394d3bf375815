/*
 * Keeps process-wide upload counters in one lazily created instance. Each update call adds one
 * request and its byte size to running totals, counts failures apart, and stamps the time of the
 * latest batch that PolicyKt.nonBatch does not flag. While setMobile(true) holds, bytes also go
 * into a NetworkStats read from NeuronPrefHelper and written back on every update, so that total
 * outlives the process, unlike the in-memory counters. Construction reads NeuronRuntimeHelper's
 * config, so its delegate must be set before the first getInstance.
 */
package com.bilibili.lib.neuron.internal.traffic;

import com.bilibili.lib.neuron.internal.policy.PolicyKt;
import com.bilibili.lib.neuron.internal.storage.prefs.NeuronPrefHelper;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import tv.danmaku.android.log.BLog;

public final class Statistics {
    private static final String TAG = "neuron.statistics";
    private final NeuronPrefHelper mPrefs = new NeuronPrefHelper();
    private final NetworkStats mMobileStats;
    private long mTotalBytes;
    private long mFailedBytes;
    private int mTotalRequests;
    private int mFailedRequests;
    private long mLastNonForceConsume;
    private final boolean mDebug;
    private boolean mMobile;

    private Statistics() {
        mMobileStats = mPrefs.getMobileStats();
        mDebug = NeuronRuntimeHelper.getInstance().getConfig().debug;
        BLog.ifmt(TAG, "Statistics init mobile stats ts=%d, bytes=%d.",
                mMobileStats.timestamp, mMobileStats.bytes);
    }

    /**
     * success request percentage size,unit %, e.g. 99;
     */
    public int errorRate() {
        // Returns the share of successful requests as an integer percentage, truncated, e.g. 200
        // total and 3 failed gives 197*100/200 = 98. With no request counted yet nothing has
        // failed, so it returns 100.
        if (mTotalRequests == 0) {
            return 100;
        }
        return (mTotalRequests - mFailedRequests) * 100 / mTotalRequests;
    }


    public static final Statistics getInstance() {
        return Statistics.Holder.INSTANCE;
    }

    /**
     * Holder is initialised only on the first getInstance, so construction is lazy and runs once
     * under the JVM's class-initialisation locking.
     */
    private static class Holder {
        private static final Statistics INSTANCE = new Statistics();
    }

    /**
     * size is added to the totals as given; a failed request counts in both the total and failed
     * figures, so failed never exceeds total.
     */
    public void update(int batch, boolean isSuccess, int size) {
        if (!PolicyKt.nonBatch(batch)) {
            this.mLastNonForceConsume = System.currentTimeMillis();
        }
        this.mTotalBytes += size;
        ++this.mTotalRequests;
        if (mMobile) {
            // The mobile stats are saved to prefs on every update while mMobile is set, not only
            // on exit.
            mMobileStats.updateWDateCheck(size);
            mPrefs.saveMobileStats(mMobileStats);
        }
        if (!isSuccess) {
            ++this.mFailedRequests;
            this.mFailedBytes += size;
        }

        if (mDebug) {
            BLog.v(TAG, "Update statistics, mTotalBytes=" + this.mTotalBytes +
                    ", mFailedBytes=" + this.mFailedBytes +
                    ", mTotalRequests=" + this.mTotalRequests +
                    ", mFailedRequests=" + this.mFailedRequests);
        }
    }

    public long getTotalBytes() {
        return this.mTotalBytes;
    }

    public long getLastNonForceConsume() {
        return this.mLastNonForceConsume;
    }

    public int getFailedRequests() {
        return this.mFailedRequests;
    }

    public int getTotalRequests() {
        return this.mTotalRequests;
    }

    public long getMobileBytes() {
        return this.mMobileStats.bytes;
    }

    /**
     * Returns this so a call can chain straight into update on the same instance.
     */
    public Statistics setMobile(boolean mobile) {
        mMobile = mobile;
        return this;
    }
}
