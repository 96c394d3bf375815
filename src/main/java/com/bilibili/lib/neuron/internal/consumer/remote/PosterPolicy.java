package com.bilibili.lib.neuron.internal.consumer.remote;

import com.bilibili.lib.neuron.api.NeuronConfig;
import com.bilibili.lib.neuron.internal.policy.PolicyKt;
import com.bilibili.lib.neuron.internal.traffic.Statistics;
import com.bilibili.lib.neuron.util.Network;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

class PosterPolicy {
    final NeuronConfig mConfig;
    final Statistics mStatistics;

    PosterPolicy() {
        mConfig = NeuronRuntimeHelper.getInstance().getConfig();
        mStatistics = Statistics.getInstance();
    }

    /**
     * Decide whether go on posting events in memory. The result is based on network type, the
     * count of events and the time since the last non-forced consume.
     *
     * @param policy the event policy
     * @param events the count of events waiting
     */
    public boolean check(int policy, int events) {
        // Zero events never posts, and non-batch policies always post without a network check.
        boolean valid = true;
        if (events == 0) {
            valid = false;
        } else if (PolicyKt.nonBatch(policy)) {
            // non batch policy should always be accepted.
            valid = true;
        } else {
            boolean mobile = Network.isMobile();

            // The network type is recorded before the quota test, so statistics track the current
            // connection.
            mStatistics.setMobile(mobile);

            // check mobile policy
            if (mobile && mStatistics.getMobileBytes() >= mConfig.mobileQuota) {
                valid = false;
            } else if (events > mConfig.waitingThreshold ||
                System.currentTimeMillis() - mStatistics.getLastNonForceConsume()
                    > (long) mConfig.waitingMinutes * 60 * 1000) {
                valid = true;
            } else {
                valid = false;
            }
        }
        return valid;
    }
}
