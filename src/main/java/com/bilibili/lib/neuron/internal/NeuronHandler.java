/*
 * Central handler for analytics events. handle() passes incoming events to the producer and saves
 * them to storage. A poll on a worker handler reschedules itself, pulls batches per policy back
 * out of storage and hands them to the consumer. Results return through onConsumed, which gives
 * storage a success flag and feeds statistics, traffic policy and monitor. The traffic policy
 * supplies both the poll delay and the batch size. The single instance is built on the first
 * getInstance call, and building it starts polling.
 */
package com.bilibili.lib.neuron.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bilibili.lib.neuron.internal.consumer.ConsumeResult;
import com.bilibili.lib.neuron.internal.consumer.Consumer;
import com.bilibili.lib.neuron.internal.consumer.OnConsumed;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.monitor.NeuronMonitor;
import com.bilibili.lib.neuron.internal.producer.Producer;
import com.bilibili.lib.neuron.internal.storage.INeuronStorage;
import com.bilibili.lib.neuron.internal.storage.NeuronStorageManager;
import com.bilibili.lib.neuron.internal.traffic.Statistics;
import com.bilibili.lib.neuron.internal.traffic.TrafficPolicy;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.lib.neuron.util.HandlerThreads;
import com.bilibili.lib.neuron.util.Network;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.android.log.BLog;

/**
 * Neuron的事件处理中心
 */
public class NeuronHandler implements OnConsumed {

    private static final String TAG = "neuron.handler";
    /**
     * The what code marks poll messages so that scheduleNextPolling can tell whether one is
     * already queued.
     */
    private static final int MSG_CONSUME = 2237235;

    /**
     * Set only at the end of the constructor, so hasInited stays false until the singleton exists
     * and its first poll is queued.
     */
    private static AtomicBoolean sInited = new AtomicBoolean(false);

    /**
     * 使用一个“事件接收器”来接收并持久化事件数据
     */
    private final INeuronStorage mSink;

    /**
     * 使用一个“事件生产者”来对所有的{@link com.bilibili.lib.neuron.internal.model.NeuronEvent}进行处理
     */
    private final Producer mProducer;

    /**
     * 使用一个“事件消费者”来消费{@link #mSink}中取出的事件
     */
    private final Consumer mConsumer;

    /**
     * 工作线程，用来驱动消费的“时间”
     */
    private final Handler mHandler;

    private final Statistics mStatistics;

    private final TrafficPolicy mTrafficPolicy;

    private final NeuronMonitor mMonitor;

    private final boolean mDebug;



    public static boolean hasInited() {
        return sInited.get();
    }

    /**
     * 遵循单例模式设计, 限定一个进程只有一个NeuronHandler
     */
    public static NeuronHandler getInstance(Context ctx) {
        // The holder class loads on the first call, so JVM class initialization builds the
        // instance exactly once, even when the first calls are concurrent.
        return Holder.INSTANCE;
    }

    /**
     * 单例的创建, 延迟加载
     */
    private static class Holder {
        private static final NeuronHandler INSTANCE = new NeuronHandler();
    }

    private Runnable mPollAction = new Runnable() {
        @Override
        public void run() {
            mCounter++;

            if (mDebug) {
                BLog.dfmt(TAG, "Polling to consume neuron events c=%d.", mCounter);
            }

            // An exception from consume is only logged, so it does not skip the reschedule below
            // and end the poll chain.
            try {
                consume();
            } catch (Exception e) {
                BLog.e(TAG, e.getMessage());
            }
            // Reschedule the next poll task.
            scheduleNextPolling();
        }
    };

    /**
     * 静默初始化
     */
    private NeuronHandler() {
        mSink = new NeuronStorageManager();
        mProducer = new Producer(mSink);

        mConsumer = new Consumer(this);

        mHandler = HandlerThreads.getHandler(1);

        mStatistics = Statistics.getInstance();
        mTrafficPolicy = TrafficPolicy.INSTANCE;

        mMonitor = NeuronMonitor.getInstance();

        mDebug = NeuronRuntimeHelper.getInstance().getConfig().debug;

        // 上报任务初始化
        scheduleNextPolling();

        sInited.set(true);
    }

    /**
     * 轮询次数
     */
    private int mCounter;

    /**
     * 预约下一次检测上报的任务
     */
    private void scheduleNextPolling() {
        // Returning while a poll message is pending keeps a single poll chain, even if this is
        // called again before the queued poll runs.
        if (mHandler.hasMessages(MSG_CONSUME)) {
            return;
        }

        // Binding mPollAction as the message callback makes the handler run it. The delay is read
        // from the traffic policy on each call, so interval changes apply from the next poll.
        Message msg = Message.obtain(mHandler, mPollAction);
        msg.what = MSG_CONSUME;
        mHandler.sendMessageDelayed(msg, mTrafficPolicy.getInterval());
    }

    public void handle(NeuronEvent event) {
        List<NeuronEvent> events = new ArrayList<>();
        events.add(event);
        handle(events);
    }

    public void handle(List<NeuronEvent> events) {
        this.mProducer.handle(events);
        this.mSink.save(events);
    }

    /**
     * 按策略分批处理上报事件，网络连接断开时跳过本次上报。
     */
    private void consume() {
        // With no connection nothing is retrieved, but the poll action has still counted this
        // round and still schedules the next one.
        if (Network.isConnected()) {
            int batchSize = mTrafficPolicy.getBatchSize();

            // 策略1的事件每次轮询都上报, 策略2的事件按节能策略定时上报
            mConsumer.consume(1, mSink.retrieve(1, batchSize));
            if (timed()) {
                mConsumer.consume(2, mSink.retrieve(2, batchSize));
            }

            mConsumer.consume(0, mSink.retrieve(0, batchSize));
        } else {
            BLog.w(TAG, "Neuron.Debug: ERROR Neuron: Network disconnected ");
        }
    }

    /**
     * 判断本轮轮询是否执行定时数据点上报
     */
    private boolean timed() {
        // 根据 节能策略, 判断是否执行定时数据点上报
        int timed = mTrafficPolicy.timed();
        // Example: if timed() returns 3, polls 3, 6 and 9 also send policy 2 events, while polls
        // 1, 2 and 4 skip them. A return of 0 would throw ArithmeticException, which the poll
        // action catches and logs.
        return mCounter % timed == 0;
    }

    @Override
    public void onConsumed(ConsumeResult result) {
        // 通知sink更新事件的上报结果
        if (result.isSucceed()) {
            mSink.update(result.getEvents(), true);
        } else {
            mSink.update(result.getEvents(), false);
        }

        // result.policy() comes from the first event, or is 0 for an empty batch, so statistics
        // and monitor file the whole batch under that one policy.
        mStatistics.update(result.policy(), result.isSucceed(), result.getContentLength());
        mTrafficPolicy.update(result.isCongestion());

        mMonitor.onConsumed(result.policy(), result.isSucceed(), result.getEventCount());
    }

    public void redirect(RedirectConfig config) {
        mConsumer.redirect(config);
    }

}
