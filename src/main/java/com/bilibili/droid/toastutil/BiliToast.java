/*
 * Shows a short text message by adding a styled TextView directly to the WindowManager as a
 * floating window that takes no focus or touch, and can instead show a framework Toast through a
 * proxied notification service. makeText builds an instance, gives it a default TextView from
 * getTextView and converts the period to milliseconds. show then adds the view and schedules a
 * hide message on a main-looper Handler, which removes the view after mDuration. The first addView
 * outcome in the process is kept in a static flag that isDisable reports. invokeShowSystemToast
 * reroutes Toast's notification service through a dynamic proxy and hands the Toast to
 * ToastCompatUtil.hookTNHandler before showing it.
 */
package com.bilibili.droid.toastutil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.droid.ScreenUtil;
import com.bilibili.lib.crashreport.CrashReporter;
import com.bilibili.lib.droid.utils.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BiliToast implements IToast {

    private static final String TAG = "BiliToast";

    private static final int BILITOAST_UNKNOWN = -1;
    private static final int BILITOAST_ENABLE = 2;
    private static final int BILITOAST_DISENABLE = 3;

    /**
     * Shared by all instances and changed only while still UNKNOWN, so the first handleShow that
     * reaches addView decides ENABLE or DISENABLE for the rest of the process; later outcomes
     * leave it as it is.
     */
    private static int bilitoast_flag = BILITOAST_UNKNOWN;

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;

    /**
     * hide the toast
     */
    private static final int WHAT_HIDE = 2;

    /**
     * Bound to the main looper, so the delayed WHAT_HIDE message, and with it the view removal,
     * runs on the main thread whichever thread called show.
     */
    private Handler mHandler;

    /**
     * Soft reference: if the view is reclaimed, getNextView returns null, and show, hide and the
     * layout-direction step in setGravity are skipped without error.
     */
    private Reference<View> mNextViewReference;

    private Context mContext;

    /**
     * Written by every makeText call, so across all instances they hold the text and period of the
     * latest toast.
     */
    private static String sMsg;
    private static int sPeriod;

    /**
     * Milliseconds the view stays attached before the hide message fires, as converted by
     * setDuration.
     */
    private int mDuration;

    private BiliToast(final Context context) {
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == WHAT_HIDE) {
                    handleHide();
                }
            }
        };

        mContext = context;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // initialize params
        params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so key and touch input go to the windows underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        // With the BOTTOM gravity set below, y is the offset up from the bottom edge; for a screen
        // height of 1920 this gives y = 960, so the view's lower edge sits at mid-screen.
        params.y = ScreenUtil.getScreenHeight(context) / 2;

        // The overlay window type is used only when Settings.canDrawOverlays grants the
        // permission; otherwise, and before API 26, TYPE_TOAST is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Settings.canDrawOverlays(mContext)) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    /**
     * Each call creates a new instance with its own Handler and window parameters; msg must not be
     * null, because toString is called on it.
     */
    public static BiliToast makeText(Context context, CharSequence msg,
            int period) {

        sMsg = msg.toString();
        sPeriod = period;

        final BiliToast toast = new BiliToast(context);

        toast.setDefaultNextView(context, msg);
        toast.setDuration(period);

        return toast;
    }

    @Override
    public void setDefaultNextView(Context context, CharSequence msg) {
        TextView textView = getTextView(context, msg.toString());
        Log.i(TAG, "toast text = " + textView.getText().toString());
        mNextViewReference = new SoftReference<>((View) textView);
    }

    @Override
    public void show() throws Exception {
        // Dropping any pending hide first makes a repeated show restart the timer, so an earlier
        // hide cannot cut it short.
        mHandler.removeMessages(WHAT_HIDE);
        handleShow();
        // If handleShow throws, this line is never reached, so no hide is scheduled for a failed
        // show.
        mHandler.sendEmptyMessageDelayed(WHAT_HIDE, mDuration);
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        View view = getNextView();
        if (view != null) {
            // resolve according to current layout direction of the view.
            gravity = Gravity.getAbsoluteGravity(gravity,
                    view.getContext().getResources().getConfiguration().getLayoutDirection());
        }
        params.gravity = gravity;
        // Fill gravities need a weight of 1 so that the window stretches along that axis.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
            params.horizontalWeight = 1.0f;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
            params.verticalWeight = 1.0f;
        }
        // These replace the mid-screen y offset set in the constructor.
        params.y = yOffset;
        params.x = xOffset;
    }

    @Override
    public void setMargin(float horizontalMargin, float verticalMargin) {
        params.horizontalMargin = horizontalMargin;
        params.verticalMargin = verticalMargin;
    }

    @Override
    public void setDuration(int duration) {
        // Negative values are clamped to 0, which then matches LENGTH_SHORT, so -5 becomes 2000
        // ms. Any value other than 0 and 1 (LENGTH_LONG, 3500 ms) is taken as milliseconds, so 5
        // means 5 ms.
        if (duration < 0) {
            duration = 0;
        }
        switch (duration) {
            case Toast.LENGTH_SHORT:
                mDuration = 2000;
                break;
            case Toast.LENGTH_LONG:
                mDuration = 3500;
                break;
            default:
                mDuration = duration;
                break;
        }
    }

    private void handleShow() throws Exception {
        View view = getNextView();
        if (view != null) {
            // remove the old view if necessary
            if (view.getParent() != null) {
                // WindowManager refuses to add a view that already has a parent, so a view still
                // shown from an earlier call is detached before it is added again.
                windowManager.removeView(view);
            }
            try {
                windowManager.addView(view, params);

                if (bilitoast_flag == BILITOAST_UNKNOWN) {
                    bilitoast_flag = BILITOAST_ENABLE;

                }
            } catch (Exception e) {
                // The exception is reported and then rethrown to show's caller, which therefore
                // skips scheduling the hide.
                if (bilitoast_flag == BILITOAST_UNKNOWN) {
                    bilitoast_flag = BILITOAST_DISENABLE;
                }
                // show 失败时修改 flag 为 DISABLE，上报异常后再抛出
                CrashReporter.INSTANCE.postCaughtException(e);
                throw e;
            }
        }
    }

    /**
     * 返回系统 Toast 接管的检测结果，该结果为当前会话内有效
     *
     * @return true 为 BiliToast show 抛出了异常， false  为未抛出异常
     */
    public static boolean isDisable() {
        // Stays false while the flag is UNKNOWN, that is, before any show has reached addView.
        return bilitoast_flag == BILITOAST_DISENABLE;
    }

    private void handleHide() {
        View view = getNextView();
        if (view != null) {
            // Removes the view only while it is still attached, so a cancel before show, or a hide
            // after cancel, does nothing.
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
        }
    }

    @Override
    public void cancel() {
        handleHide();
    }

    @Override
    public View getNextView() {
        return mNextViewReference != null ? mNextViewReference.get() : null;
    }

    @Override
    public void setNextView(View view) {
        // The new view is used only from the next show on; a view that is attached now is not
        // removed here.
        mNextViewReference = new SoftReference<View>(view);
    }

    public void invokeShowSystemToast(final Context context, String msg, int gravity, int period,
            int xOffset, int yOffset) throws Exception {
        try {
            Toast toast = new Toast(context);
            toast.setView(getTextView(context, msg));
            toast.setDuration(period);
            final Object service;
            // Gets the notification service through Toast's private getService, so that the proxy
            // below can forward calls to it.
            Method getService = Toast.class.getDeclaredMethod("getService");
            getService.setAccessible(true);
            service = getService.invoke(toast);
            final Class<?> iNotificationManagerClass = Class
                    .forName("android.app.INotificationManager");
            Object serviceProxy = Proxy.newProxyInstance(toast.getClass().getClassLoader(),
                    new Class[]{iNotificationManagerClass}, (proxy, method, args) -> {
                        if ("enqueueToast".equals(method.getName()) || "enqueueToastEx"
                                .equals(method.getName())) {
                            args[0] = "android";
                        }
                        Log.e("test", "强制使用系统Toast>>>>>>>>>");
                        return method.invoke(service, args);
                    });
            Field sService = Toast.class.getDeclaredField("sService");
            sService.setAccessible(true);
            // sService is static, so the instance argument is ignored and the proxy stays in place
            // for later Toasts in the process too.
            sService.set(toast, serviceProxy);
            toast.setGravity(gravity, xOffset, yOffset);
            // On API 25 this wraps the Toast's internal handler so that exceptions during its
            // message handling are logged rather than thrown; on other versions it does nothing.
            ToastCompatUtil.hookTNHandler(toast);
            toast.show();
            VdsAgent.showToast(toast);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Used by both the overlay path and the system Toast path so they look alike: white 14dp text
     * on shape_toast_bg, at most 270dp wide, with 14dp side and 10dp top and bottom padding,
     * converted to pixels by ScreenUtil.dip2px.
     */
    static TextView getTextView(Context context, final String msg) {
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setBackgroundDrawable(
                context.getResources().getDrawable(R.drawable.shape_toast_bg));
        textView.setGravity(Gravity.BOTTOM);

        int maxDip = 270;
        int leftRightPaddingDip = 14;
        int topBottomPaddingDip = 10;

        textView.setMaxWidth(ScreenUtil.dip2px(context, maxDip));
        int leftRightPadding = ScreenUtil.dip2px(context, leftRightPaddingDip);
        int topBottomPadding = ScreenUtil.dip2px(context, topBottomPaddingDip);
        textView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
        return textView;
    }
}
