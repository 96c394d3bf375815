/*
 * Keeps the last toast it showed in a static field guarded by the class lock, so showing a new
 * toast cancels the previous one first.
 */
package com.bilibili.droid.toastutil;

import android.content.Context;
import android.widget.Toast;

/** Shows toasts through the system, keeping the last one so a new one replaces it. */
public final class ToastUtil {
    private static Toast sLast;

    private ToastUtil() {
    }

    public static synchronized void showToast(Toast toast) {
        if (toast == null) {
            return;
        }
        // Cancelling first means at most one toast from this class is on screen at a time.
        cancel();
        sLast = toast;
        toast.show();
    }

    public static void showToast(Context context, String msg, int duration, int gravity) {
        // The application context is used so the toast does not keep an activity alive.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        // Gravity 0 keeps the system's default position.
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        showToast(toast);
    }

    public static synchronized void cancel() {
        if (sLast != null) {
            sLast.cancel();
            sLast = null;
        }
    }
}
