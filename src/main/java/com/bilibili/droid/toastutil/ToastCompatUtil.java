/*
 * Works around Toast failures by reflection. On API 25 it swaps the handler inside a Toast's
 * internal TN object for a wrapper that logs exceptions from message handling. On API 28 and below
 * it can replace Toast's notification service with a dynamic proxy. The reflected members are
 * looked up once in the static initializer, and each stays null when its API check fails or the
 * lookup throws. hookService records every proxy it installs in hookSet, so a later call that gets
 * back an earlier proxy returns true without wrapping it again.
 */
package com.bilibili.droid.toastutil;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bilibili.lib.crashreport.CrashReporter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import tv.danmaku.android.log.BLog;

/**
 * Toast 兼容工具：替换 TN 的 mHandler 以捕获异常，并代理 INotificationManager 服务。
 */
public final class ToastCompatUtil {

    private static final String TAG = "ToastCompat";

    /**
     * Each stays null unless its API check passes and reflection succeeds; the methods below
     * either check for null or rely on their catch block.
     */
    private static Method sMethod_getService;
    private static Field sField_sService;
    private static Field sField_TN;
    private static Field sField_TN_Handler;

    // 维护 hook 了系统 Service 的对象集合
    private static Set<Object> hookSet;

    static {
        try {
            // 仅支持 25 的 crash 规避
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                // TN's type is read from the field itself, so its mHandler can be found without
                // naming the inner class.
                sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
                sField_TN_Handler.setAccessible(true);
            }
        } catch (Exception e) {
            BLog.i(TAG, "reflect get Toast mTN，mHandler failed" + e.getMessage());
        }

        try {
            if (ToastCompatUtil.isHookServiceApi()) {
                sMethod_getService = Toast.class.getDeclaredMethod("getService");
                sMethod_getService.setAccessible(true);
                sField_sService = Toast.class.getDeclaredField("sService");
                sField_sService.setAccessible(true);
            }
        } catch (Exception e) {
            BLog.i(TAG, "reflect get Toast mTN，mHandler failed");
        }

        // Created after both try blocks, so it exists even when every reflective lookup failed.
        hookSet = new HashSet<>();
    }

    public static void hook4_x(Toast toast) {
        // Calls hookService only below API 19 and discards its result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            ToastCompatUtil.hookService(toast);
        }
    }

    public static SafelyHandlerWrapper hookTNHandler(Toast toast) {
        try {
            // The null checks cover a failed lookup in the static initializer, in which case null
            // is returned.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 && sField_TN != null && sField_TN_Handler != null) {
                // The wrapper uses Handler's no-argument constructor, so it binds to the calling
                // thread's Looper; on a thread without one it throws, and the catch below returns
                // null.
                Object tn = sField_TN.get(toast);
                Handler originHandler = (Handler) sField_TN_Handler.get(tn);
                // 构造自定义的 Handler，捕获消息处理中的异常
                SafelyHandlerWrapper safelyHandlerWrapper = new SafelyHandlerWrapper(originHandler);
                // 替换 TN 中的 mHandler
                sField_TN_Handler.set(tn, safelyHandlerWrapper);
                return safelyHandlerWrapper;
            }
        } catch (Exception e) {
            BLog.i(TAG, "hook Toast mHandler failed" + e.getMessage());
        }
        return null;
    }

    public static boolean isHookServiceApi() {
        // True for API 28 (P) and below.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
    }

    /**
     * 使用自定义的 INotificationManager 代理对象替换掉系统 Toast 的 sService
     *
     * @param toast Toast 对象
     * @return hook 结果，true 为已 hook，false 为未 hook service
     */
    public static boolean hookService(Toast toast) {
        try {
            if (ToastCompatUtil.isHookServiceApi()) {
                // If the static lookup failed, sMethod_getService is null; the resulting exception
                // is caught below, reported, and false is returned.
                Object object = sMethod_getService.invoke(toast);
                // After an earlier hook, getService hands back that proxy, so this check stops
                // proxies from wrapping each other.
                if (hookSet.contains(object)) {
                    Log.e(TAG, "already hook INotificationManager");
                    BLog.i(TAG, "already hook INotificationManager");
                    return true;
                }

                final Class<?> iNotificationManagerClass = Class
                        .forName("android.app.INotificationManager");
                Object proxyInterface = Proxy
                        .newProxyInstance(Toast.class.getClassLoader(),
                                new Class[]{iNotificationManagerClass}, (proxy, method, args) -> {
                                    if ("enqueueToast".equals(method.getName()) || "enqueueToastEx"
                                            .equals(method.getName())) {
                                        args[0] = "android";
                                    }
                                    Log.e(TAG, "强制使用系统Toast>>>>>>>>>");
                                    BLog.i(TAG, "强制使用系统Toast>>>>>>>>>");
                                    // Forwards to the service object captured before the hook;
                                    // exceptions it throws arrive wrapped by reflection.
                                    return method.invoke(object, args);
                                });

                // Static field, so the toast argument is ignored and every later Toast in the
                // process uses the proxy.
                sField_sService.set(toast, proxyInterface);
                hookSet.add(proxyInterface);
                return true;
            }
        } catch (Throwable e) {
            BLog.i(TAG, "hookService failure: " + e.getMessage());
            CrashReporter.INSTANCE.postCaughtException(e);
        }

        return false;
    }

    // 安全处理的 Handler
    public static class SafelyHandlerWrapper extends Handler {

        private static final String TAG = "SafelyHandlerWrapper";

        /**
         * The TN's original handler, to which handleMessage delegates.
         */
        private Handler impl;

        public SafelyHandlerWrapper(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Handler.dispatchMessage either runs a posted Runnable or calls handleMessage, so
                // this also catches exceptions thrown by Runnable callbacks.
                super.dispatchMessage(msg);
            } catch (Exception e) {
                BLog.i(TAG, "dispatchMessage " + e.getMessage());
            }
        }

        @Override
        public void handleMessage(Message msg) {
            //需要委托给原Handler执行
            try {
                // Delegating keeps TN's own handling, while any exception is logged and the
                // message is dropped.
                impl.handleMessage(msg);
            } catch (Exception e) {
                BLog.i(TAG, "handleMessage " + e.getMessage());
            }
        }
    }
}
