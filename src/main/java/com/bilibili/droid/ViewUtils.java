/*
 * Wraps click listeners so that a second click on the same view id within a configurable interval
 * is dropped. makeClickListenerSafe returns the listener unchanged when it is null or the switch
 * read from the AB config is off. Otherwise it returns a SafeClickListener, which reports the
 * click to VdsAgent, asks SafeClickHelper whether the id is still blocked, and only then forwards
 * to the wrapped listener.
 */
package com.bilibili.droid;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.bilibili.lib.blconfig.ConfigManager;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashSet;
import java.util.Set;

import tv.danmaku.android.log.BLog;

public class ViewUtils {

    @Deprecated
    public static int generateViewId() {
        return ViewCompat.generateViewId();
    }


    /**
     * 返回一个安全的点击Listener
     */
    public static View.OnClickListener makeClickListenerSafe(final View.OnClickListener listener) {
        // A null listener is handed back as null rather than wrapped.
        if (listener == null || !SafeClickListener.isSwitchOpen) {
            BLog.d("SafeClickListener", "makeClickListenerSafe listener = " + listener + ", safe click switch = " + SafeClickListener.isSwitchOpen);
            return listener;
        } else
            return new SafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    } else {
                        BLog.d("SafeClickListener", "onSafeClick listener null");
                    }
                }
            };
    }

    private static abstract class SafeClickListener implements View.OnClickListener {

        private static final String TAG = "SafeClickListener";

        /**
         * These values are read once when the class loads, so later config changes are not picked
         * up; the interval string is parsed with 500 ms passed as the fallback.
         */
        private static String intervalTimeStr  = ConfigManager.config().get("safeclick.safe_click_interval_time", null);
        private static long safeClickTime = StringUtil.parseLong(intervalTimeStr, 500L);
        private static boolean isSwitchOpen = ConfigManager.ab().get("safeclick.switch_safe_click", true) == Boolean.TRUE;

        @Override
        public void onClick(View v) {
            // This runs before the fast-click check, so VdsAgent still sees clicks that are then
            // dropped.
            VdsAgent.onClick(this, v);
            if (SafeClickHelper.isFastClick(v, safeClickTime)) {
                BLog.d(TAG, "click is fast click");
                return;
            }
            onSafeClick(v);
        }


        protected abstract void onSafeClick(View v);


        private static class SafeClickHelper {
            private static Set<Integer> viewList = new HashSet<>();

            /**
             * An id stays blocked from its first click until SAFE_CLICK_TIME ms later. With 500, a
             * click at 0 ms adds the id, a click at 300 ms finds it and returns true, and the
             * delayed removal at 500 ms frees it. Views that share an id, including those with no
             * id set, share one window.
             */
            private static boolean isFastClick(View v, long SAFE_CLICK_TIME) {
                final int id = v.getId();
                if (viewList.contains(id)) {
                    return true;
                } else {
                    viewList.add(id);
                    v.postDelayed(() -> viewList.remove(id), SAFE_CLICK_TIME);
                    return false;
                }
            }

        }
    }
}
