/*
 * Passes toasts to ToastUtil; text toasts are first moved to the main thread and use the
 * application set by init as their context, when there is one.
 */
package com.bilibili.droid.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bilibili.droid.toastutil.ToastUtil;

/** Toast backend V3: shows toasts on the main thread, one at a time, once initialised. */
public class ToastV3 {
    private Application mApplication;

    public void init(Application application) {
        mApplication = application;
    }

    public void showToast(Toast toast) {
        ToastUtil.showToast(toast);
    }

    public void showToast(Context context, String msg, int duration, int gravity) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // A call from another thread re-posts itself to the main looper and returns at once,
            // so the toast appears later.
            new Handler(Looper.getMainLooper()).post(() -> showToast(context, msg, duration, gravity));
            return;
        }
        // Before init has run, the caller's context is used.
        ToastUtil.showToast(mApplication != null ? mApplication : context, msg, duration, gravity);
    }

    public void cancel() {
        ToastUtil.cancel();
    }
}
