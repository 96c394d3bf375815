/*
 * Hands each policy batch to a NeuronHttpPoster built with the OnConsumed callback, so upload
 * results flow back to that callback. The poster's shouldContinue decides, from the policy and the
 * batch size, whether a batch is sent at all.
 */
package com.bilibili.lib.neuron.internal.consumer;

import com.bilibili.lib.neuron.api.NeuronConfig;
import com.bilibili.lib.neuron.internal.consumer.remote.NeuronHttpPoster;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.List;

import tv.danmaku.android.log.BLog;

/**
 * 一个事件消费者. {@link #consume(int, List)}会在程序的时间点{@link NeuronHandler#consume()}被调用
 */
public class Consumer {
    private static final String TAG = "neuron.consumer";

    /**
     * 上报逻辑具体实现
     */
    private Consume mConcreteConsumer;

    private final NeuronConfig config;

    public Consumer(OnConsumed consumed) {
        this.config = NeuronRuntimeHelper.getInstance().getConfig();
        mConcreteConsumer = new NeuronHttpPoster(consumed);
    }

    public void consume(int policy, List<NeuronEvent> events) {
        // When the poster declines a batch, nothing is sent and no debug log is written.
        if (mConcreteConsumer.shouldContinue(policy, events.size())) {
            mConcreteConsumer.consume(policy, events);
            // Debug logging runs after consume returns and warns about events created more than 10
            // seconds earlier.
            if (config != null && config.debug) {
                for (NeuronEvent event : events) {
                    BLog.i(TAG, "Neuron.Debug: consume cTime : " + event.mCTime + "  SN :: " + event.getSn());
                    long timeCost = System.currentTimeMillis() - event.mCTime;
                    if (timeCost > 10000) {
                        BLog.w(TAG, "ERROR Neuron.Debug: consume eventId " + event.mCTime + "  SN :: " + event.getSn() + " COST ::" + timeCost / 1000);
                    }
                }
            }
        }
    }

    public void redirect(RedirectConfig config) {
        mConcreteConsumer.redirect(config);
    }
}
