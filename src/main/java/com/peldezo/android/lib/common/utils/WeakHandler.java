/*
 * Handler that holds its owner only through a weak reference, so queued messages do not keep the
 * owner reachable.
 */
package com.peldezo.android.lib.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 自定义的Handler
 * 使用弱引用,避免内存泄漏
 * 分为自带Looper和自定义Looper
 *
 */
public class WeakHandler<T> extends Handler {
    // 弱引用
    private final WeakReference<T> mWeakRef;

    public WeakHandler(T t) {
        super();
        mWeakRef = new WeakReference<T>(t);
    }

    public WeakHandler(Looper looper, T t) {
        super(looper);
        mWeakRef = new WeakReference<T>(t);
    }

    public WeakHandler(Looper looper, T t, Callback callback) {
        super(looper, callback);
        mWeakRef = new WeakReference<T>(t);
    }

    /**
     * Returns null once the owner has been collected, so message handling must check for null.
     */
    public T get() {
        return mWeakRef.get();
    }
}
