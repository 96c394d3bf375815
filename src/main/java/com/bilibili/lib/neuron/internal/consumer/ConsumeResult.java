/*
 * Holds the outcome of one upload attempt: the events sent, their content length, a status code
 * and an optional tracker event. NeuronHandler reads it to update storage, statistics, traffic
 * policy and monitor.
 */
package com.bilibili.lib.neuron.internal.consumer;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.monitor.tracker.TrackerEvent;

import java.util.List;

/**
 * 封装事件上报结果的model
 */
public class ConsumeResult {
    public static final int CONTENT_LENGTH_WHEN_ERROR = 0;
    public static final int ERROR_CONNECTION_IOE = -5;
    public static final int ERROR_INTERNAL_OOM = -6;
    public static final int ERROR_NO_CONNECTION = -4;
    public static final int ERROR_EMPTY_EVENTS = -3;
    public static final int ERROR_NO_BUVID = -2;
    public static final int ERROR_INTERNAL = -1;
    private static final int CODE_SERVICE_ERRORS_STRICT = 449;
    private static final int CODE_SERVICE_ERRORS = 500;
    private static final int CODE_SUCCEED = 200;
    private final int mContentLength;
    private final List<NeuronEvent> mEvents;
    private final int mStatusCode;
    private TrackerEvent mTrackerEvent;

    public ConsumeResult(List<NeuronEvent> events, int statusCode) {
        // Content length defaults to 0, which equals CONTENT_LENGTH_WHEN_ERROR, and the tracker
        // event defaults to null.
        this(events, 0, statusCode, null);
    }

    public ConsumeResult(List<NeuronEvent> events, int contentLength, int statusCode, TrackerEvent trackerEvent) {
        mEvents = events;
        mContentLength = contentLength;
        mStatusCode = statusCode;
        mTrackerEvent = trackerEvent;
    }

    public int policy() {
        // The batch is taken to share one policy, so the first event's policy stands for all of
        // them; an empty list reports policy 0.
        if (mEvents.size() > 0) {
            return mEvents.get(0).mPolicy;
        }
        return 0;
    }


    public boolean isSucceed() {
        // Only status 200 counts as success, so every negative error code is a failure.
        return CODE_SUCCEED == mStatusCode;
    }

    public boolean isCongestion() {
        // Congestion is status 449 or any status of 500 and above. For example, 503 counts as
        // congestion, while 404 or the local error -4 is only a failure.
        return mStatusCode >= CODE_SERVICE_ERRORS || CODE_SERVICE_ERRORS_STRICT == mStatusCode;
    }

    public int getStatus() {
        return mStatusCode;
    }

    /**
     * @return  0 when the result was created without a content length
     */
    public int getContentLength() {
        return mContentLength;
    }

    /**
     * @return supposed: these events were all belong to same policy.
     */
    public List<NeuronEvent> getEvents() {
        return mEvents;
    }

    // for track
    public int getEventCount() {
        return mEvents.size();
    }

    public TrackerEvent getTrackerEvent() {
        return mTrackerEvent;
    }
}
