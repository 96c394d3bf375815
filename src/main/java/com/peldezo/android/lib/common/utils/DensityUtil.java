/*
 * Converts dp and sp to pixels and reads screen measures, all from the display metrics of the
 * given context's resources.
 */
package com.peldezo.android.lib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Unit conversions and screen measures.
 */
public class DensityUtil {

    public static int dip2Px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2Px(Context context, float sp) {
        // Unlike dip2Px this keeps the fraction and follows the user's font scale.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width over height of the screen held upright (the short side over the long one).
     */
    public static float getScreenRatio(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a 1080 by 2400 screen gives 1080 / 2400 = 0.45 in either orientation.
        return Math.min(dm.widthPixels, dm.heightPixels) * 1f / Math.max(dm.widthPixels, dm.heightPixels);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's status_bar_height dimen; 0 when the resource is not found.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
