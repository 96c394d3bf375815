/*
 * Reports Neuron's own health through two channels, chosen by flags read once from the runtime
 * config. Trace calls (traceException, traceConsume) forward exceptions and send results straight
 * to the runtime helper. Monitor calls (onInternalException, onConsumed) turn exceptions and
 * delivery counts into string maps via Protocol, then feed them back into the normal event
 * pipeline as tracker events. The debug flag only adds log lines and never changes what is sent. A
 * single shared instance is created on the first getInstance call.
 */
package com.bilibili.lib.neuron.internal.monitor;

import android.app.Application;

import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.NeuronHandler;
import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.model.PolicyKt;
import com.bilibili.lib.neuron.internal.monitor.tracker.TrackerEvent;
import com.bilibili.lib.neuron.internal.storage.InfoRawProto;
import com.bilibili.lib.neuron.model.CustomModel;
import com.bilibili.base.BiliContext;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.Map;

import tv.danmaku.android.log.BLog;

/**
 * Neuron 数据基础监控
 */
public class NeuronMonitor {
    private static final String TAG = "neuron.monitor";

    private final NeuronRuntimeHelper mRuntime;
    /**
     * Copied at construction, so a config change made after the first getInstance call is not seen
     * by this instance.
     */
    private final boolean mDebug;
    private final boolean mTrace;
    private final boolean mMonitor;

    /**
     * The nested holder class is initialized on the first call, which gives lazy, thread-safe
     * creation through JVM class loading without explicit locking.
     */
    public final static NeuronMonitor getInstance() {
        return Holder.INSTANCE;
    }

    private NeuronMonitor() {
        mRuntime = NeuronRuntimeHelper.getInstance();
        mDebug = mRuntime.getConfig().debug;
        mTrace = mRuntime.getConfig().trace;
        mMonitor = mRuntime.getConfig().monitor;
    }

    /**
     * 链路跟踪，{@link NeuronException}是所有主动被捕获的异常
     * 该方法只捕获Neuron的主动异常，不是所有异常的记录
     *
     * @param exception 主动捕获的异常
     */
    public void traceException(NeuronException exception) {
        // With tracing off the method returns before the debug log as well.
        if (!mTrace) {
            return;
        }

        if (mDebug) {
            BLog.vfmt(TAG, "Runtime trace error, code=%d, msg=%s.", exception.getCode(), exception.getMessage());
        }
        mRuntime.trace(Protocol.INTERNAL_EXCEPTION, 5, Protocol.fromNeuronException(exception));
    }

    /**
     * 针对{@link NeuronException}的异常监控
     *
     * @param exception 主动捕获的异常
     */
    public void onInternalException(NeuronException exception) {
        // The debug log is written even when monitoring is off.
        if (mDebug) {
            BLog.vfmt(TAG, "Add internal exception event, code=%d, msg=%s, count=%d.", exception.getCode(), exception.getMessage(), exception.getCount());
        }
        if (mMonitor) {
            sendMonitorEvent(Protocol.INTERNAL_EXCEPTION, Protocol.fromNeuronException(exception));
        }
    }

    /**
     * Neuron数据完整率统计
     *
     * @param policy  发送模式
     * @param success 数据是否发送成功
     * @param count   发送数据的大小
     */
    public void onConsumed(int policy, boolean success, int count) {
        // In testing mode nothing is logged or sent.
        if (NeuronManager.getInstance().isTesting()) {
            return;
        }
        if (mDebug) {
            BLog.vfmt(TAG, "Add statistics event, policy=%s, success=%b, count=%d.", PolicyKt.policyString(policy), success, count);
        }

        if (mMonitor) {
            sendMonitorEvent(Protocol.STATISTICS, Protocol.fromStatistics(policy, success, count));
        }
    }

    /**
     * 监控数据发送接口
     *
     * @param event   监控事件编码
     * @param content 相关的监控内容
     */
    private void sendMonitorEvent(String event, Map<String, String> content) {
        final Application app = BiliContext.application();
        // Without an application or an initialized handler the event is dropped, not queued.
        if (app == null || !NeuronHandler.hasInited()) {
            return;
        }

        CustomModel evtStat = new CustomModel(false, InfoRawProto.EventCategory.TRACKER_VALUE, event, content, 1);
        // Monitor events enter the same handler as ordinary reported events.
        NeuronHandler.getInstance(app).handle(new NeuronEvent(evtStat, true));
    }

    /**
     * 链路监控，发送数据的结果
     *
     * @param event 链路跟踪事件
     */
    public void traceConsume(final TrackerEvent event) {
        if (event == null) {
            return;
        }
        if (mDebug) {
            // Success is logged as the inverse of isError.
            BLog.vfmt(TAG, "Runtime trace consume result, success=%b, dest=%s.", !event.isError(), event.url);
        }
        mRuntime.traceConsume(event.asExtension());
    }

    private static class Holder {
        private final static NeuronMonitor INSTANCE = new NeuronMonitor();
    }
}
