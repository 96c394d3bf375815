package com.peldezo.android.module.tracking.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.bilibili.lib.neuron.api.Neurons;
import com.peldezo.android.module.tracking.neuron.NeuronRuntimeDelegate;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's event tracking: clicks, exposures, exceptions and page views go to the SDK chosen at
 * init (Neurons). Until init succeeds nothing is reported. A screen that implements
 * {@link TrackerInterface} has a page view reported when it leaves the foreground, with the time
 * it stayed and the page it came from.
 */
public class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    private Context application;
    private volatile boolean enabled;
    private String lastPageId = "";

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public Context getApplication() {
        return application;
    }

    public boolean getEnableState() {
        return enabled;
    }

    public void trackReportClick(String eventId) {
        trackReportClick(eventId, Collections.emptyMap());
    }

    public void trackReportClick(String eventId, Map<String, String> extra) {
        if (enabled) Neurons.reportClick(false, eventId, extra == null ? Collections.emptyMap() : extra);
    }

    public void trackReportExposure(String eventId) {
        if (enabled) Neurons.reportExposure(false, eventId);
    }

    /**
     * Sent at once, since the process may be about to die.
     */
    public void trackReportException(String eventId, String message) {
        if (!enabled) return;
        Map<String, String> extra = new HashMap<>();
        extra.put("exception", message == null ? "" : message);
        Neurons.reportClick(true, eventId, extra);
    }

    /**
     * Extra fields of a page view: the page the user came from.
     */
    public Bundle getPVTrackerData() {
        Bundle bundle = new Bundle();
        bundle.putString("from_page", lastPageId);
        return bundle;
    }

    private void init(Context context, TrackerSDKType type) {
        application = context.getApplicationContext();
        if (type == TrackerSDKType.TRACKER_SDK_NEURONS) {
            Neurons.initialize(application, new NeuronRuntimeDelegate());
        }
        if (application instanceof Application) {
            ((Application) application).registerActivityLifecycleCallbacks(new PageViewCallbacks());
        }
        enabled = true;
    }

    /**
     * Times each tracked screen between resume and pause and reports it as a page view.
     */
    private class PageViewCallbacks implements Application.ActivityLifecycleCallbacks {
        private final Map<Activity, Long> resumedAt = new HashMap<>();

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity instanceof TrackerInterface) resumedAt.put(activity, SystemClock.elapsedRealtime());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Long start = resumedAt.remove(activity);
            if (start == null || !enabled) return;
            TrackerInterface page = (TrackerInterface) activity;
            Map<String, String> extended = new HashMap<>();
            Bundle extra = page.getPvExtra();
            if (extra != null) {
                for (String key : extra.keySet()) {
                    Object value = extra.get(key);
                    if (value != null) extended.put(key, String.valueOf(value));
                }
            }
            long now = System.currentTimeMillis();
            long duration = SystemClock.elapsedRealtime() - start;
            Neurons.reportPageView(false, page.getPvEventId(), lastPageId, 0, duration, extended, now - duration, now);
            lastPageId = page.getPvEventId();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            resumedAt.remove(activity);
        }
    }

    /**
     * A screen with a page-view id and extra fields.
     */
    public interface TrackerInterface {
        Bundle getPvExtra();

        String getPvEventId();
    }

    public enum TrackerSDKType {
        TRACKER_SDK_NEURONS
    }

    public static class TrackerInitBuilder {
        private Context context;
        private TrackerSDKType type;

        public TrackerInitBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public TrackerInitBuilder setSDKType(TrackerSDKType type) {
            this.type = type;
            return this;
        }

        /**
         * Debug mode has no effect of its own here.
         */
        public TrackerInitBuilder setIsDebug(boolean debug) {
            return this;
        }

        public void init() {
            INSTANCE.init(context, type);
        }
    }
}
