/*
 * Shows platform toasts and reports each shown one to VdsAgent; the overload taking a context and
 * message also applies gravity when one is given.
 */
package com.bilibili.droid.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class BToastV2 {

    /**
     * Vertical offset used when a gravity other than the centered ones is set.
     */
    private static final int DEFAULT_OFFSETY = 192;


    public static void show(android.widget.Toast toast)  {
        toast.show();
        VdsAgent.showToast(toast);
    }

    /**
     * @param gravity
     *      see {@link android.widget.Toast#setGravity(int, int, int)}
     */
    public static void show(@NonNull Context context, @NonNull String msg, int duration, int gravity) {
        android.widget.Toast toast = android.widget.Toast.makeText(context, msg, duration);
        int yOffset = 0;
        // A gravity of 0 or less keeps the platform placement. The centered gravities get offset
        // 0, and any other positive gravity is moved 192 px, so Gravity.BOTTOM shows 192 px above
        // the bottom edge.
        if (gravity > 0 && gravity != Gravity.CENTER && gravity != Gravity.CENTER_VERTICAL) {
            yOffset = DEFAULT_OFFSETY;
        }
        if(gravity > 0) {
            toast.setGravity(gravity, 0, yOffset);
        }

        toast.show();
        VdsAgent.showToast(toast);
    }

    //其他Toast实现，不能被cancel
    public static void cancel() {

    }


}
