/*
 * Process-wide entry point that forwards events to a lazily created NeuronClient and keeps testing
 * and debug settings in preferences. setContext stores the context and loads preferences
 * asynchronously on handler 1. Events scheduled before setContext reach a client built with a null
 * context, which drops them; a later setContext with a different context discards that client. In
 * debug mode each single event must have a non-zero pid and, for one log id, a category matching
 * its id suffix, otherwise an AssertionError is thrown.
 */
package com.bilibili.lib.neuron.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.storage.InfoRawProto;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.lib.neuron.util.BLog;
import com.bilibili.lib.neuron.util.HandlerThreads;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;

/**
 * BiliNeuron manager. This is facade of BiliNeuron.
 */
public class NeuronManager {

    /**
     * volatile so the unlocked first check in getInstance never sees a partly built object.
     */
    private static volatile NeuronManager INSTANCE;

    private boolean mDebug;
    /**
     * volatile so isTesting can read it without a lock; writes happen under this lock. mTestingSet
     * marks an explicit setTesting so the preference load does not overwrite it.
     */
    private volatile boolean mTesting;
    private boolean mTestingSet;

    private NeuronReportCallback mCallback;
    private Context mContext;
    /**
     * The lock used to create it is NeuronManager.class, not this.
     */
    private volatile NeuronClient mClient;
    /**
     * Stays null until the load task posted by setContext has run.
     */
    private volatile SharedPreferences mPrefs;

    /**
     * Factory method.
     */
    public static NeuronManager getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        synchronized (NeuronManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new NeuronManager();
            }
        }
        return INSTANCE;
    }

    private NeuronManager() {
    }

    /**
     * Sees only events passed to the single-event schedule.
     */
    void setCallback(NeuronReportCallback callback) {
        mCallback = callback;
    }

    /**
     * Preferences load later on the report thread. Until then mPrefs is null, so persistTesting,
     * setCustomReportIP and setUUID do nothing. The load keeps a value set through setTesting
     * before it runs.
     */
    void setContext(Context context) {
        // a new application (the host re-creates it) gets a client of its own
        if (context != mContext) mClient = null;
        mContext = context;
        // The task reads mContext when it runs, so if setContext is called twice in quick
        // succession, both loads use the latest context.
        HandlerThreads.getHandler(1).post(() -> {
            mPrefs = BLKV.getBLSharedPreferences(mContext, "neuron_config", true, 0);
            // Locks on this, matching setTesting, so the mTestingSet check and the write cannot
            // interleave with an explicit set.
            synchronized (this) {
                if (!mTestingSet) mTesting = mPrefs.getBoolean("is_testing", false);
            }
        });
    }

    void setDebug(boolean debug) {
        mDebug = debug;
    }

    public final boolean isTesting() {
        return mTesting;
    }

    /**
     * The explicit value wins over the stored one, whether the preference load runs before or
     * after this call.
     */
    public synchronized void setTesting(boolean testing) {
        mTestingSet = true;
        mTesting = testing;
    }

    /**
     * Changes only the stored value that a later load will read; the current mTesting is left as
     * it is.
     */
    public void persistTesting(boolean testing) {
        if (mPrefs != null) {
            mPrefs.edit().putBoolean("is_testing", testing).apply();
        }
    }

    @NonNull
    private NeuronClient getClient() {
        // Double-checked creation; mClient is volatile so other threads see the finished client.
        if (mClient == null) {
            synchronized (NeuronManager.class) {
                if (mClient == null) {
                    mClient = new NeuronClient(mContext);
                }
            }
        }
        return mClient;
    }

    /**
     * Schedules BiliNeuron Event. It handles one event each time.
     *
     * @param event BiliNeuron event.
     */
    void schedule(NeuronEvent event) {
        // The debug check runs first, so a thrown AssertionError stops both the callback and the
        // report.
        if (mDebug) {
            debugModeCheck(event);
        }
        // The callback runs before the client applies sampling, so it also sees events the client
        // later discards.
        if (mCallback != null) {
            mCallback.handleEvent(event);
        }
        getClient().report(event);
    }

    /**
     * Schedules BiliNeuron Event list. It handles several batch events each time.
     *
     * @param events BiliNeuron events.
     */
    void schedule(ArrayList<NeuronEvent> events) {
        // Batches skip the debug check and the callback.
        getClient().report(events);
    }

    /**
     * Redirect reports with config.
     *
     * @param config Redirect config.
     */
    void redirect(RedirectConfig config) {
        // Only takes effect in debug mode.
        if (mDebug) {
            getClient().redirect(config);
        }
    }

    /**
     * commit writes synchronously on the caller's thread. A null or empty value removes the key.
     */
    void setCustomReportIP(String customIP) {
        if (mPrefs == null) return;
        if (TextUtils.isEmpty(customIP)) {
            mPrefs.edit().remove("custom_ip").commit();
        } else {
            mPrefs.edit().putString("custom_ip", customIP).commit();
        }

    }

    void setUUID(String customUUID) {
        // A null or empty UUID leaves the stored value unchanged.
        if (!TextUtils.isEmpty(customUUID) && mPrefs != null) {
            mPrefs.edit().putString("test_uuid", customUUID).commit();
        }
    }

    private void debugModeCheck(NeuronEvent event) {
        // A pid of 0 fails every single event in debug mode.
        if (NeuronRuntimeHelper.getInstance().getPublicStaticHeader().pid == 0) {
            BLog.Companion.e("neuron.api", "Error pid: you must set proper pid(appid) when using Neuron!");
            throw new AssertionError("Error pid: you must set proper pid(appid) when using Neuron!");
        }

        // The category check applies only to this log id; other ids skip it.
        if ("001538".equals(event.mLogId)) {
            if (!checkEvent(event)) {
                BLog.Companion.e("neuron.api", "Error event category! event: " + event.mEventId
                        + ", category: " + event.getEventCategory());
                throw new AssertionError("Error event category! event: " + event.mEventId
                        + ", category: " + event.getEventCategory());
            }
        }
    }

    private boolean checkEvent(NeuronEvent event) {
        // A null id passes, since there is no suffix to compare.
        if (event.mEventId == null) {
            return true;
        }
        switch (event.getEventCategory()) {
            case InfoRawProto.EventCategory.OTHER_VALUE: { // other
                return event.mEventId.endsWith(".other");
            }
            case InfoRawProto.EventCategory.PAGEVIEW_VALUE: { // pv
                return event.mEventId.endsWith(".pv");
            }
            case InfoRawProto.EventCategory.CLICK_VALUE: { // click
                return event.mEventId.endsWith(".click");
            }
            case InfoRawProto.EventCategory.EXPOSURE_VALUE: { // show
                return event.mEventId.endsWith(".show");
            }
            case InfoRawProto.EventCategory.SYSTEM_VALUE: { // sys
                return event.mEventId.endsWith(".sys");
            }
            case InfoRawProto.EventCategory.TRACKER_VALUE: { // track
                return event.mEventId.endsWith(".track");
            }
            // A custom event passes only if its id ends in none of the seven reserved suffixes.
            // For example, "home.banner.click" fails here but passes as CLICK_VALUE.
            case InfoRawProto.EventCategory.CUSTOM_VALUE: {
                return !(event.mEventId.endsWith(".other") ||
                        event.mEventId.endsWith(".pv") ||
                        event.mEventId.endsWith(".click") ||
                        event.mEventId.endsWith(".show") ||
                        event.mEventId.endsWith(".sys") ||
                        event.mEventId.endsWith(".track") ||
                        event.mEventId.endsWith(".player"));

            }
            case InfoRawProto.EventCategory.PLAYER_VALUE: { // player
                return event.mEventId.endsWith(".player");
            }
            // Categories not listed here are accepted without a suffix check.
            default:
                break;
        }
        return true;
    }

}
