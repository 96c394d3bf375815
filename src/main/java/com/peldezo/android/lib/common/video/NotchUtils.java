package com.peldezo.android.lib.common.video;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

public class NotchUtils {

    /**
     * True when the window reports a display cutout (Android 9 and up, once attached).
     */
    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
