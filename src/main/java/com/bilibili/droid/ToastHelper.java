/*
 * Routes toast display and cancellation to one of three backends chosen from remote configuration:
 * BToastV2 when "toast.toast_v2" is "1", otherwise BToastV3 when "toast.toast_v3" is "1",
 * otherwise ToastUtil. The flags are read once in a static initializer, so the choice stays fixed
 * for the life of the process. init prepares BToastV3 only when it is the active backend. The
 * convenience overloads resolve string resources and fill in default duration and gravity before
 * reaching showToast.
 */
package com.bilibili.droid;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.bilibili.droid.toast.BToastV2;
import com.bilibili.droid.toast.BToastV3;
import com.bilibili.droid.toastutil.ToastUtil;
import com.bilibili.lib.blconfig.ConfigManager;

public class ToastHelper {
    private static final boolean sV3Enable;
    private static final boolean sV2Enable;
    private static final String TAG = "ToastHelper";

    static {
        // With the keys absent, V3 defaults on and V2 off; when both are "1", V2 wins in every
        // method below.
        sV3Enable = ConfigManager.instance().getConfig().get("toast.toast_v3", "1").equals("1");
        //默认关闭v2版本
        sV2Enable = ConfigManager.instance().getConfig().get("toast.toast_v2", "0").equals("1");
    }

    /**
     * Nothing is set up for BToastV2 or ToastUtil; only the V3 path is initialized here.
     */
    public static void init(Application application) {
        if (!sV2Enable) {
            if (sV3Enable) {
                BToastV3.init(application);
            }
        }
    }

    /**
     * Null toasts are ignored; the same V2, then V3, then ToastUtil priority as in showToast
     * applies.
     */
    public static void showToastSafely(Toast toast) {
        if (toast == null) return;
        if (sV2Enable) {
            BToastV2.show(toast);
        } else {
            if (sV3Enable) {
                BToastV3.show(toast);
            } else {
                ToastUtil.showToast(toast);
            }
        }
    }

    public static void showToast(Context context, String msg, int duration, int gravity) {
        if (context == null) return;
        if (sV2Enable) {
            BToastV2.show(context, msg, duration, gravity);
        } else {
            if (sV3Enable) {
                BToastV3.show(context, msg, duration, gravity);
            } else {
                ToastUtil.showToast(context, msg, duration, gravity);
            }
        }
    }

    public static void cancel() {
        if (sV2Enable) {
            BToastV2.cancel();
        } else {
            if (sV3Enable) {
                BToastV3.cancel();
            } else {
                ToastUtil.cancel();
            }
        }
    }

    public static void showToast(Context context, String msg, int duration) {
        // Default placement is the bottom of the screen, centered horizontally.
        showToast(context, msg, duration, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    /**
     * The string is resolved through the given context, which is why a null context returns before
     * the lookup.
     */
    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        String text = context.getString(resId);
        showToast(context, text, duration);
    }

    public static void showToastLong(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_LONG);
    }

    public static void showToastLong(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToastShort(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

}
