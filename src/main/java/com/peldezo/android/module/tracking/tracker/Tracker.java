/*
 * Keeps one process-wide Tracker that sends app analytics events to the SDK chosen at init.
 * TrackerInitBuilder collects the context, SDK type and debug flag, then passes them to the single
 * instance's init. init starts Neurons, registers the lifecycle callbacks and sets enable last.
 * Every report method first checks enable, and only the Neurons type forwards anything. Page views
 * are not called by screens: PageViewCallbacks drives them on each resume and carries the previous
 * event id along in lastPvEventId.
 */
package com.peldezo.android.module.tracking.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.foundation.Foundation;
import com.bilibili.lib.neuron.api.Neurons;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.tracking.neuron.BuvidInitHelper;
import com.peldezo.android.module.tracking.neuron.NeuronRuntimeDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's tracking entry: screens that implement {@link TrackerInterface} report a page view
 * when they show, and the app reports clicks, exposures and exceptions through it. Reports reach
 * the tracking SDK chosen at init; nothing is reported before init succeeds.
 */
public class Tracker {
    private static final String TAG = "Tracker";

    /**
     * This is the only value. getPVTrackerData writes its name under "sdk", and neurons() compares
     * sdkType against it.
     */
    public enum TrackerSDKType {
        TRACKER_SDK_NEURONS
    }

    /** A screen that reports a page view: its event id and its extra fields. */
    public interface TrackerInterface {
        Bundle getPvExtra();

        String getPvEventId();
    }

    /**
     * Volatile so that the unlocked first null check in getInstance sees a fully built Tracker
     * from another thread.
     */
    private static volatile Tracker sInstance;

    private Application application;
    private TrackerSDKType sdkType;
    private boolean debug;
    /**
     * Set only at the end of init, so an exception from startNeurons or a missing SDK type leaves
     * every report method a no-op.
     */
    private boolean enable;
    /** The page shown before the current one, sent as the page view's origin. */
    private String lastPvEventId = "";

    /**
     * Private, so getInstance is the only way to get a Tracker.
     */
    private Tracker() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static Tracker getInstance() {
        if (sInstance == null) {
            synchronized (Tracker.class) {
                if (sInstance == null) {
                    sInstance = new Tracker();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null until init has run.
     */
    public Application getApplication() {
        return application;
    }

    public boolean getEnableState() {
        return enable;
    }

    /** The fields every page view carries. */
    public Bundle getPVTrackerData() {
        Bundle bundle = new Bundle();
        // Before init, sdkType is null and String.valueOf turns it into the text "null".
        bundle.putString("sdk", String.valueOf(sdkType));
        return bundle;
    }

    public void trackReportClick(String eventId) {
        // A fresh empty map, so the Neurons call never gets a null params argument.
        trackReportClick(eventId, new HashMap<>());
    }

    public void trackReportClick(String eventId, Map<String, String> params) {
        if (!enable) return;
        log("click", eventId, params);
        if (neurons()) Neurons.reportClick(false, eventId, params);
    }

    public void trackReportExposure(String eventId) {
        if (!enable) return;
        log("exposure", eventId, new HashMap<>());
        // Unlike clicks, the params shown in the log are not passed to Neurons here.
        if (neurons()) Neurons.reportExposure(false, eventId);
    }

    public void trackReportException(String eventId, String message) {
        if (!enable) return;
        Map<String, String> params = new HashMap<>();
        // A null message is stored as a null map value, not dropped.
        params.put("exception", message);
        log("exception", eventId, params);
        if (neurons()) Neurons.reportTracker(false, eventId, params);
    }

    /**
     * Package-private and reached from PageViewCallbacks.onActivityResumed; activities that don't
     * implement TrackerInterface are ignored.
     */
    void trackPageView(Activity activity) {
        if (!enable || !(activity instanceof TrackerInterface)) return;
        TrackerInterface page = (TrackerInterface) activity;
        Map<String, String> params = new HashMap<>();
        Bundle extra = page.getPvExtra();
        if (extra != null) {
            // Every Bundle value is flattened with String.valueOf, so a null value becomes "null"
            // and a number becomes its decimal text.
            for (String key : extra.keySet()) params.put(key, String.valueOf(extra.get(key)));
        }
        String eventId = page.getPvEventId();
        log("pv", eventId, params);
        // A null event id is still logged but not reported, and lastPvEventId stays as it was.
        if (neurons() && eventId != null) {
            long now = System.currentTimeMillis();
            Neurons.reportPageView(false, eventId, lastPvEventId, 0, 0L, params, now, now);
            // Updated only after a report. After A then B, B is sent with origin A. Resuming B
            // again sends it with origin B.
            lastPvEventId = eventId;
        }
    }

    private boolean neurons() {
        return sdkType == TrackerSDKType.TRACKER_SDK_NEURONS;
    }

    /**
     * Starts Neurons for the app: the libraries' application context and foundation, the buvid
     * (fetched in the background by BuvidInitHelper), then Neurons with the app's runtime delegate.
     */
    private static void startNeurons(Application application) {
        BiliContext.attachApplication(application);
        Foundation.init(application, application.getSharedPreferences("foundation", Context.MODE_PRIVATE),
                new Foundation.Configuration());
        BuvidInitHelper.getInstance().fetchBuvidOnBlock();
        Neurons.initialize(application, new NeuronRuntimeDelegate());
        BuvidInitHelper.getInstance().init();
    }

    private void log(String kind, String eventId, Map<String, String> params) {
        // Only in debug mode; the map is printed through its toString.
        if (debug) Logger.LOGD(TAG, kind + " " + eventId + " " + params);
    }

    private void init(TrackerInitBuilder builder) {
        // A null context throws NullPointerException here, before any field is set.
        application = (Application) builder.context.getApplicationContext();
        sdkType = builder.sdkType;
        debug = builder.isDebug;
        // Checked after application and debug are assigned, so a failed init leaves those set
        // while enable stays false.
        if (sdkType == null) throw new IllegalStateException("Tracker needs an SDK type");
        if (sdkType == TrackerSDKType.TRACKER_SDK_NEURONS) startNeurons(application);
        // Each init call adds another callback; a second init would report every page view twice.
        application.registerActivityLifecycleCallbacks(new PageViewCallbacks());
        enable = true;
    }

    /**
     * The setters can be called in any order. init needs both context and SDK type set.
     */
    public static class TrackerInitBuilder {
        private Context context;
        private TrackerSDKType sdkType;
        private boolean isDebug;

        public TrackerInitBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public TrackerInitBuilder setSDKType(TrackerSDKType sdkType) {
            this.sdkType = sdkType;
            return this;
        }

        public TrackerInitBuilder setIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public void init() {
            getInstance().init(this);
        }
    }

    /** Reports a page view each time a screen that implements TrackerInterface shows. */
    private class PageViewCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * A screen is reported each time it resumes, including when the user returns to it from
         * another activity.
         */
        @Override
        public void onActivityResumed(Activity activity) {
            trackPageView(activity);
        }

        /**
         * The remaining lifecycle methods are left empty; the interface requires them.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
