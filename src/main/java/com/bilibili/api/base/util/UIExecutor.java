/*
 * Executor that runs each task on the main thread by posting it to a Handler on the main Looper;
 * only this package can construct it, as NetworkManager does.
 */
package com.bilibili.api.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class UIExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    UIExecutor(){}

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }

    public void executeDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
