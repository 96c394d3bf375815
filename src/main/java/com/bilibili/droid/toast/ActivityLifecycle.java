/*
 * Keeps a weak reference to the most recently resumed activity. It also holds one main-thread task
 * that runs after a delay, or earlier if an activity resumes before that delay has passed.
 */
package com.bilibili.droid.toast;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

class ActivityLifecycle implements Application.ActivityLifecycleCallbacks{

    /**
     * The reference is weak so that a tracked activity can still be garbage collected.
     */
    private WeakReference<Activity> topActivity;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable runnable;
    private long time;
    private long limitTime;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
        // If nothing is pending or the delay has run out, this does nothing. For example, with a
        // 2000 ms delay, a resume at 800 ms cancels the post and runs the task now, while a resume
        // at 2500 ms does nothing.
        if(runnable == null || System.currentTimeMillis() - time >= limitTime) {
            return;
        }
        // Run the pending task now instead of waiting for the delayed post
        handler.removeCallbacks(runnable);
        runnable.run();
        runnable = null;
        time = 0L;
        limitTime = 0L;
    }

    public void postActivityResumed(Runnable runnable, long delay) {
        // Only one task is held; a second call replaces these fields, but the earlier post stays
        // queued on the handler.
        this.runnable = runnable;
        this.limitTime = delay;
        this.time = System.currentTimeMillis();
        handler.postDelayed(runnable, delay);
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
        // The reference is cleared only when the destroyed activity is the tracked one.
        if(topActivity != null && topActivity.get() == activity) {
            topActivity = null;
        }
    }

    public Activity topActivity() {
        return topActivity != null? topActivity.get(): null;
    }
}
