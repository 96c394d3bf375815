/*
 * A started service that takes events and optional redirect settings from intent extras. It
 * forwards them to the NeuronHandler singleton on the handler from HandlerThreads.getHandler(1).
 * Each start cancels the pending self-stop and schedules a new one, so the service stops itself
 * only after a quiet period. List items lose null entries and are marked net-forbidden when
 * network permission is denied. The testing flag comes from the redirect extra or, failing that,
 * from stored preferences.
 */
package com.bilibili.lib.neuron.internal;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.lib.neuron.util.HandlerThreads;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.android.log.BLog;

/**
 * Neuron客户端服务，用于接收neuron事件并处理
 */
public abstract class NeuronService extends Service {

    public static final String EXTRA_NEURON_DATA       = "com.bilibili.EXTRA_NEURON_DATA";
    public static final String EXTRA_NEURON_DATA_EVENT_ID   = "com.bilibili.EXTRA_NEURON_DATA_EVENT_ID";
    public static final String EXTRA_NEURON_ARRAY_DATA = "com.bilibili.EXTRA_NEURON_ARRAY_DATA";
    public static final String EXTRA_NEURON_REDIRECT_CONFIG = "com.bilibili.EXTRA_NEURON_REDIRECT_CONFIG";

    /**
     * Written into an event's public header net field when network permission is denied.
     */
    private static final int    NET_STATUS_FORBIDDEN = -1;
    private static final String TAG                  = "neuron.service";

    private final boolean mDebug;
    /**
     * Posted on the worker handler; stopSelf ends the service unless a newer start has removed
     * this callback first.
     */
    private Runnable mSuicide = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    public NeuronService() {
        mDebug = NeuronRuntimeHelper.getInstance().getConfig().debug;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);

        // 保证待上报的数据,在规定的时间内执行
        final Handler handler = HandlerThreads.getHandler(1);
        // Cancelling first means only the timeout scheduled by the latest start can stop the
        // service.
        handler.removeCallbacks(mSuicide);

        // Debug only. Logs each event's creation time and warns when an event is over 10 seconds
        // old. For example, an event created 12500 ms ago gives timeCost 12500 and logs COST ::12
        // after integer division.
        if (mDebug && intent != null) {
            final List<NeuronEvent> list = intent.getParcelableArrayListExtra(EXTRA_NEURON_ARRAY_DATA);
            if (list != null) {
                for (NeuronEvent neuron : list) {
                    BLog.i(TAG, "Neuron.Debug: onStartCommand cTime : " + neuron.mCTime);
                    long timeCost = System.currentTimeMillis() - neuron.mCTime;
                    if (timeCost > 10000) {
                        BLog.w(TAG, "ERROR Neuron.Debug: onStartCommand eventId " + neuron.mCTime + "  SN :: " + neuron.getSn() + " COST ::" + timeCost / 1000);
                    }
                }
            }
        }

        if (intent != null) {
            // The action is queued on the same handler ahead of the two-minute stop, so it runs
            // before that stop fires.
            handler.post(newAction(intent));
            // 二分钟后自杀
            handler.postDelayed(mSuicide, 2 * 60 * 1000);
        } else {
            // 不含数据，三十秒后自杀
            handler.postDelayed(mSuicide, 30 * 1000);
        }

        return START_NOT_STICKY;
    }

    private Runnable newAction(final Intent intent) {
        return new Runnable() {
            @Override
            public void run() {
                // Declared outside the try so that the catch can attach the id to the exception
                // report.
                String eventId = null;
                try {
                    eventId = intent.getStringExtra(EXTRA_NEURON_DATA_EVENT_ID);
                    final NeuronEvent event = intent.getParcelableExtra(EXTRA_NEURON_DATA);
                    final List<NeuronEvent> list = intent.getParcelableArrayListExtra(EXTRA_NEURON_ARRAY_DATA);
                    // Null list items are dropped here. The single event is passed on as received,
                    // without the net status reset.
                    final List<NeuronEvent> out = evictNullItem(list);

                    final RedirectConfig redirect = intent.getParcelableExtra(EXTRA_NEURON_REDIRECT_CONFIG);

                    if (mDebug && out != null) {
                        for (NeuronEvent neuron : out) {
                            BLog.i(TAG, "Neuron.Debug: newAction run cTime : " + neuron.mCTime);
                            long timeCost = System.currentTimeMillis() - neuron.mCTime;
                            if (timeCost > 10000) {
                                BLog.w(TAG, "ERROR Neuron.Debug: newAction run eventId " + neuron.mCTime + "  SN :: " + neuron.getSn() + " COST ::" + timeCost / 1000);
                            }
                        }
                    }

                    if (event != null) {
                        if (mDebug) {
                            BLog.v(TAG, "Incoming single event.");
                        }
                        NeuronHandler.getInstance(NeuronService.this).handle(event);
                    }
                    if (out != null && !out.isEmpty()) {
                        if (mDebug) {
                            BLog.v(TAG, "Incoming " + out.size() + " events.");
                        }

                        NeuronHandler.getInstance(NeuronService.this).handle(out);
                    }

                    // A redirect extra turns testing mode on. Without one, the flag is read from
                    // the neuron_config store and defaults to false.
                    if (redirect != null) {
                        // 如果配置中有辅助测试相关，则为测试机
                        NeuronHandler.getInstance(NeuronService.this).redirect(redirect);
                        NeuronManager.getInstance().setTesting(true);
                    } else {
                        boolean isTesting = BLKV.getBLSharedPreferences(NeuronService.this, "neuron_config",
                                true, 0).getBoolean("is_testing", false);
                        NeuronManager.getInstance().setTesting(isTesting);
                    }
                } catch (Throwable e) {
                    Map<String,String> map = new HashMap<>();
                    if (eventId != null) {
                        map.put("eventId", eventId);
                    }
                    NeuronRuntimeHelper.getInstance().traceException(e, map);
                }
            }
        };
    }

    private List<NeuronEvent> evictNullItem(List<NeuronEvent> list) {
        // Returns null for a missing extra, otherwise a new list. An input of only nulls yields an
        // empty list, which the caller then skips.
        if (list == null) {
            return null;
        }
        List<NeuronEvent> out = new ArrayList<>();
        for (NeuronEvent event : list) {
            if (event != null) {
                resetNetStatus(event);
                out.add(event);
            } else {
                BLog.e(TAG, "Receive null item from list.");
            }
        }
        return out;
    }

    private boolean isNetPermissionAllowed() {
        return NeuronRuntimeHelper.getInstance().isNetPermissionAllowed();
    }

    /**
     * 没有网络权限时将事件的网络状态置为禁止
     */
    private void resetNetStatus(NeuronEvent event) {
        // Changes the event in place. With permission, the existing net value is left unchanged.
        if (!isNetPermissionAllowed()) {
            event.mPublicHeader.net = NET_STATUS_FORBIDDEN;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; it cannot be bound.
        return null;
    }

}
