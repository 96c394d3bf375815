package com.peldezo.android.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.TouchDelegate;
import android.view.View;

public class UIUtil {
    private static long lastClickTime;

    /**
     * Full screen: status and navigation bars hidden, shown again briefly by a swipe.
     */
    public static void hideSystemUI(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Bars shown; without an action bar the layout still reaches under the status bar.
     */
    public static void showSystemUI(Activity activity, boolean hasActionBar) {
        activity.getWindow().getDecorView().setSystemUiVisibility(hasActionBar
                ? View.SYSTEM_UI_FLAG_VISIBLE
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * True when the previous click was less than intervalMs ago; a click that is not fast
     * becomes the previous one.
     */
    public static boolean isFastClick(int intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Moves the edges of the view's touch area by the given pixels (negative left/top grow it
     * outwards), through a TouchDelegate on its parent once it is laid out.
     */
    public static void expandClickRegion(View view, int left, int top, int right, int bottom) {
        View parent = (View) view.getParent();
        if (parent == null) return;
        parent.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.left += left;
            rect.top += top;
            rect.right += right;
            rect.bottom += bottom;
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }
}
