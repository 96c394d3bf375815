/*
 * Buffers analytics events and hands them to an Android service in batches of up to six. Both
 * report overloads apply sampling on the caller's thread and then post work to mReportHandler.
 * There batchedReport fills the fixed mEvents array and either flushes it when six are reached or
 * schedules a one-second poll that flushes whatever is queued. A flush goes through fireEvents or
 * fireEvent, which build an Intent on mUiHandler and try NeuronRemoteService, then
 * NeuronLocalService, then storage through NeuronHandler. mEvents and mCount are changed only by
 * tasks running on mReportHandler, so the queue needs no lock.
 */
package com.bilibili.lib.neuron.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.neuron.api.biz.apm.EventIdConstsKt;
import com.bilibili.lib.neuron.internal.NeuronHandler;
import com.bilibili.lib.neuron.internal.NeuronLocalService;
import com.bilibili.lib.neuron.internal.NeuronRemoteService;
import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.monitor.NeuronMonitor;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.lib.neuron.util.HandlerThreads;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;

import tv.danmaku.android.log.BLog;

/**
 * BiliNeuron client.
 * It packages events and fires event to BiliNeuron service.
 */
class NeuronClient {

    /** Neuron client logger. */
    private static final String TAG = "neuron.client";

    /** Event batch amount. */
    private static final int BATCH_COUNT = 6;
    /**
     * Delay before a partly filled queue is flushed, counted from the moment the first waiting
     * event schedules the poll message.
     */
    private static final int POLL_DELAY_MS = 1000;

    /** Message id of the poll action. */
    private static final int BATCH_EVENT_ID = 2814515;

    /** Report context. */
    private final Context mContext;
    /**
     * Events to be reported.
     * All report actions operate this queue synchronously by the{@link #mReportHandler}.
     */
    private final NeuronEvent[] mEvents;
    /**
     * Thread of send/build/process.
     */
    private final Handler mReportHandler;
    /**
     * Handler to fire event to the service in the UI thread.
     */
    private final Handler mUiHandler;
    /** Flag of Debug. */
    private final boolean mDebug;
    /** Disable remote service once starting it fails. */
    private static boolean mDisableRemoteService;
    /** The number of events in the queue. */
    private int mCount;
    /**
     * Set by redirect and attached as an extra to every Intent built after that; while null, no
     * redirect extra is added.
     */
    private RedirectConfig mRedirectConfig;

    /**
     * Runs as the callback of the BATCH_EVENT_ID message. mCount can already be zero here, because
     * the single-event path flushes a full batch without removing the pending message.
     */
    private Runnable mPollAction = new Runnable() {
        @Override
        public void run() {
            if (mCount > 0) {
                trySendEvents();
            }
        }
    };

    /**
     * Reads the debug flag and the independent-process flag once. mDisableRemoteService is static,
     * so constructing a client resets the remote-service choice for every client in the process.
     */
    public NeuronClient(@NonNull Context context) {
        mContext = context;
        mReportHandler = HandlerThreads.getHandler(1);
        mUiHandler = HandlerThreads.getHandler(0);
        mEvents = new NeuronEvent[BATCH_COUNT];
        mDebug = NeuronRuntimeHelper.getInstance().getConfig().debug;
        mDisableRemoteService = !NeuronRuntimeHelper.getInstance().hasIndependentProcess();
    }

    /**
     * Reports BiliNeuron events batch.
     *
     * @param events BiliNeuron events.
     */
    public void report(@Nullable final ArrayList<NeuronEvent> events) {
        // A null context, null list or empty list is dropped silently. This path posts the sampled
        // events as they are, without the header and release-log steps that the single-event
        // overload runs.
        if (mContext != null && events != null && !events.isEmpty()) {
            ArrayList<NeuronEvent> validList = new ArrayList<>();
            for (NeuronEvent event : events) {
                if (needSample(event.mEventId)) {
                    validList.add(event);
                } else {
                    BLog.i("neuron.api", "neuron.sample List discard event : EventId::" + event.mEventId);
                }
            }
            // validList may be empty. With mCount at 0, batchedReport then takes the append
            // branch, adds nothing and schedules a poll that finds nothing to send.
            mReportHandler.post(() -> batchedReport(validList));
        }
    }

    /**
     * Reports BiliNeuron event.
     *
     * @param event BiliNeuron event.
     */
    public void report(@Nullable final NeuronEvent event) {
        // Null or invalid events are rejected before sampling is consulted.
        if (mContext == null || event == null || !event.isValid()) {
            return;
        }
        if (!needSample(event.mEventId)) {
            BLog.i("neuron.api", "neuron.sample discard event : EventId::" + event.mEventId);
            return;
        }
        // in debug mode:
        // log event and its delay.
        if (mDebug) {
            BLog.i("neuron.api", NeuronRuntimeHelper.getInstance().toJSONString(event));
            BLog.i("neuron.api","Neuron.Debug: report cTime : "+event.mCTime);
            // Warns when more than ten seconds passed since the event was created. For example,
            // 12,500 ms gives a reported cost of 12, because the division is by whole seconds.
            long nowTime = System.currentTimeMillis();
            long during = nowTime - event.mCTime;
            if(during > 10 * 1000) {
                BLog.w("neuron.api","ERROR Neuron.Debug: report eventId "+event.mCTime +"  SN :: "+event.getSn()+" COST ::"+during/1000);
            }
        }

        // The public header is set before batchedReport so that the event carries it whether it is
        // queued or fired at once. All three steps run on the report handler's thread.
        mReportHandler.post(() -> {
            logEventRelease(event);
            buildEventPublicHeaders(event); // 构造事件公共头
            batchedReport(event);
        });
    }

    /**
     * In debug mode the event is logged as JSON in report instead, so release logging is skipped.
     */
    private void logEventRelease(NeuronEvent event) {
        if (!mDebug) {
            NeuronRuntimeHelper.getInstance().logEventRelease(event);
        }
    }

    private boolean needSample(String eventID) {
        return NeuronRuntimeHelper.getInstance().sample(eventID);
    }

    private void buildEventPublicHeaders(NeuronEvent event) {
        event.mPublicHeader = NeuronRuntimeHelper.getInstance().getPublicHeader();
    }

    /**
     * Flushes when the queued and incoming events together reach six. For example, mCount 4 plus 3
     * incoming gives 7, so all seven are sent in one batch. mCount 4 plus 1 incoming gives 5, so
     * the event is appended and mCount becomes 5.
     */
    private void batchedReport(ArrayList<NeuronEvent> events) {
        int deltaSize = events.size() + mCount;
        if (deltaSize >= BATCH_COUNT) {
            // Remove pending poll action.
            mReportHandler.removeMessages(BATCH_EVENT_ID);
            ArrayList<NeuronEvent> allEvents = new ArrayList<>(deltaSize);
            // Add previous events.
            for (int i = 0; i < mCount; i++) {
                NeuronEvent neuronEvent = mEvents[i];
                if (neuronEvent != null && neuronEvent.isValid()) {
                    allEvents.add(neuronEvent);
                }
                // Each slot is cleared so the array stops holding events that were already sent.
                mEvents[i] = null;
            }
            // Add ready events.
            allEvents.addAll(events);
            // mCount is reset even if fireEvents throws, so the next call starts with an empty
            // queue.
            try {
                // fire batch event
                fireEvents(allEvents);
            } finally {
                // clear mCount
                mCount = 0;
            }
        } else {
            // append original events
            for (NeuronEvent event : events) {
                // deltaSize below six keeps every index here within 0..5.
                mEvents[mCount++] = event;
            }
            schedulePollAction();
        }
    }

    // 单条事件，追加到事件队列
    private void batchedReport(NeuronEvent event) {
        // Crash events skip both the queue and the poll delay. doFireEvent runs directly on the
        // report handler here, not through mUiHandler.
        if (EventIdConstsKt.isCrash(event.mEventId)) {
            doFireEvent(event);
            return;
        }

        // If the queue is already full, it is flushed first so that the write below stays inside
        // the six-slot array.
        if (mCount >= BATCH_COUNT) {
            trySendEvents();
        }

        mEvents[mCount++] = event;
        // For example, with mCount at 5 this event makes 6, and the full batch is sent at once.
        // Below six, the event waits for the poll.
        if (mCount == BATCH_COUNT) {
            trySendEvents();
        } else {
            schedulePollAction();
        }
    }

    private void schedulePollAction() {
        // Only one poll is kept pending. Later events do not push the deadline back, so the oldest
        // queued event waits about one second unless a flush happens earlier.
        if (mReportHandler.hasMessages(BATCH_EVENT_ID)) return;

        // Obtaining the message with the runnable makes the handler run mPollAction. The what tag
        // lets hasMessages and removeMessages find this message.
        Message message = Message.obtain(mReportHandler, mPollAction);
        message.what = BATCH_EVENT_ID;
        mReportHandler.sendMessageAtTime(message,SystemClock.uptimeMillis() + POLL_DELAY_MS);
    }

    // Sends the queued events.
    private void trySendEvents() {
        // A lone event uses the single-event Intent. The finally block clears the slot and the
        // count even if posting fails.
        if (mCount == 1) { // 只有一条，直接发送单条
            try {
                NeuronEvent event = mEvents[0];
                if (event != null) {
                    fireEvent(event);
                }
            } finally {
                mEvents[0] = null;
                mCount = 0;
            }
        } else {
            try {
                // Null or invalid slots are skipped, so the batch can be smaller than mCount, or
                // even empty.
                ArrayList<NeuronEvent> events = new ArrayList<>(mCount); // 批量发送
                for (int i = 0; i < mCount; i++) {
                    NeuronEvent event = mEvents[i];
                    if (event != null && event.isValid()) {
                        events.add(event);
                    }
                    mEvents[i] = null;
                }
                fireEvents(events);
            } finally {
                mCount = 0;
            }
        }
    }

    /**
     * Send batched message.
     */
    private void fireEvents(final ArrayList<NeuronEvent> events) {
        // The remote service is tried first. If it throws or returns null, the static flag routes
        // this and every later send to NeuronLocalService. If both fail, the exception is traced and
        // the events are handed to saveToStorage.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                // log events in debug mode
                if (mDebug) {
                    BLog.v(TAG, "Fire " + events.size() + " events.");
                    for(NeuronEvent event : events) {
                        BLog.i(TAG,"Neuron.Debug: fireEvents cTime : "+event.mCTime);
                        long nowTime = System.currentTimeMillis();
                        long during = nowTime - event.mCTime;
                        if(during > 10 * 1000) {
                            BLog.w(TAG,"ERROR Neuron.Debug: fireEvents eventId "+event.mCTime +"  SN :: "+event.getSn()+" COST ::"+during/1000);
                        }
                    }
                }
                // The whole list goes in as one parcelable array extra.
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("com.bilibili.EXTRA_NEURON_ARRAY_DATA", events);
                if (mRedirectConfig != null) {
                    intent.putExtra("com.bilibili.EXTRA_NEURON_REDIRECT_CONFIG", mRedirectConfig);
                }
                // mDisableRemoteService is static. After one remote failure, every client in the
                // process goes straight to the local service.
                if (!mDisableRemoteService) {
                    intent.setClass(mContext, NeuronRemoteService.class);
                    if (startService(intent, true)) return;
                    // fail on startService, disable remote service and try local service.
                    mDisableRemoteService = true;
                }
                intent.setClass(mContext, NeuronLocalService.class);
                if (startService(intent, false)) {
                    return;
                }
                saveToStorage(events);
            }
        });
    }

    /**
     * Send single message.
     */
    private void fireEvent(NeuronEvent event) {
        // Posted to mUiHandler so the Intent work leaves the report handler. The crash path calls
        // doFireEvent directly instead.
        mUiHandler.post(() -> doFireEvent(event));
    }

    /**
     * Send single message.
     */
    private void doFireEvent(@NonNull NeuronEvent event) {
        if (mDebug) BLog.v(TAG, "Fire single event.");
        Intent intent = new Intent();
        // Single-event Intents use different extra keys from the batch Intent that fireEvents
        // builds.
        intent.putExtra("com.bilibili.EXTRA_NEURON_DATA_EVENT_ID", event.mEventId);
        intent.putExtra("com.bilibili.EXTRA_NEURON_DATA", event);
        if (mRedirectConfig != null) {
            intent.putExtra("com.bilibili.EXTRA_NEURON_REDIRECT_CONFIG", mRedirectConfig);
        }
        // Same remote, then local, then storage fallback as fireEvents.
        if (!mDisableRemoteService) {
            intent.setClass(mContext, NeuronRemoteService.class);
            if (startService(intent, true)) return;
            mDisableRemoteService = true;
        }
        intent.setClass(mContext, NeuronLocalService.class);
        if (startService(intent, false)) {
            return;
        }
        saveToStorage(event);
    }

    /**
     * startService with safe called.
     * @param intent Intent to be send.
     * @param remote Indicated whether it's a remote service.
     */
    private boolean startService(@NonNull Intent intent, boolean remote) {
        // Context.startService returns the started component or null when none matched. A null
        // result counts as failure without being traced; only thrown exceptions reach
        // NeuronMonitor.
        try {
            if (mContext.startService(intent) != null) {
                return true;
            }
        } catch (Exception e) {
            // Distinct error codes for the remote and the local service.
            final int errCode = remote ? 3003 : 3002;
            NeuronMonitor
                    .getInstance()
                    .traceException(new NeuronException(e.getMessage(), errCode));
        }
        return false;
    }

    private void saveToStorage(final ArrayList<NeuronEvent> allEvents) {
        // Storage is handled back on the report handler's thread, the same thread that owns the
        // queue.
        mReportHandler.post(new Runnable() {
            @Override
            public void run() {
                NeuronHandler.getInstance(mContext).handle(allEvents);
            }
        });
    }

    private void saveToStorage(final NeuronEvent event) {
        mReportHandler.post(new Runnable() {
            @Override
            public void run() {
                NeuronHandler.getInstance(mContext).handle(event);
            }
        });
    }

    /**
     * Redirect to a app with config.
     * @param config Redirect config.
     */
    public void redirect(@NonNull RedirectConfig config) {
        BLog.ifmt(TAG, "Redirect with config %s.", config);
        // Replaces any earlier config. Only Intents built after this call see the new value.
        mRedirectConfig = config;
    }
}
