/*
 * Builds the flat string maps sent as monitor event content, one from a NeuronException and one
 * from a delivery result. Both maps also record the caller's process name and thread name, taken
 * at the moment of the call.
 */
package com.bilibili.lib.neuron.internal.monitor;

import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.base.BiliContext;

import java.util.HashMap;
import java.util.Map;

final class Protocol {
    /***
     * {@link #INTERNAL_EXCEPTION}链路跟踪是针对主动捕获的{@link NeuronException}
     */
    public static final String INTERNAL_EXCEPTION = "app.neruon.internal.track";
    static final String KEY_CODE = "code";
    static final String KEY_MESSAGE = "msg";
    static final String KEY_COUNT = "count";
    static final String KEY_PROCESS = "process";
    static final String KEY_THREAD = "thread";

    /***
     * {@link #STATISTICS}数据完整率统计
     */
    public static final String STATISTICS = "app.neuron.statistics.track";
    /**
     * The send policy is stored under this key as its plain integer.
     */
    static final String KEY_FORCE = "force";
    static final String KEY_SUCCESS = "success";
    static final String KEY_FAILURE = "failure";

    static Map<String, String> fromNeuronException(NeuronException e) {
        final Map<String, String> content = new HashMap<>();
        content.put(KEY_CODE, String.valueOf(e.getCode()));
        final String msg = e.getMessage();
        // A null message becomes an empty string, so the message entry is never null.
        content.put(KEY_MESSAGE, msg == null ? "" : msg);
        content.put(KEY_COUNT, String.valueOf(e.getCount()));
        content.put(KEY_PROCESS, BiliContext.currentProcessName());
        content.put(KEY_THREAD, Thread.currentThread().getName());
        return content;
    }

    static Map<String, String> fromStatistics(int policy, boolean isSuccess, int count) {
        final Map<String, String> content = new HashMap<>();
        content.put(KEY_FORCE, String.valueOf(policy));
        // Only one of the success or failure keys is set. For example, policy 2, success false and
        // count 30 give force=2 and failure=30, plus process and thread.
        if (isSuccess) {
            content.put(KEY_SUCCESS, String.valueOf(count));
        } else {
            content.put(KEY_FAILURE, String.valueOf(count));
        }
        content.put(KEY_PROCESS, BiliContext.currentProcessName());
        content.put(KEY_THREAD, Thread.currentThread().getName());
        return content;
    }
}
