package com.bilibili.droid.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** Shared handler threads by id: 0 is the main thread, every other id its own background thread. */
public final class HandlerThreads {
    public static final int THREAD_UI = 0;

    private static final SparseArray<Handler> HANDLERS = new SparseArray<>();

    private HandlerThreads() {
    }

    public static synchronized Handler getHandler(int id) {
        Handler handler = HANDLERS.get(id);
        if (handler == null) {
            if (id == THREAD_UI) {
                handler = new Handler(Looper.getMainLooper());
            } else {
                HandlerThread thread = new HandlerThread("bili-handler-" + id);
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            HANDLERS.put(id, handler);
        }
        return handler;
    }

    /** Whether the calling thread is the one of id. */
    public static boolean runningOn(int id) {
        return getHandler(id).getLooper() == Looper.myLooper();
    }

    /** Runs at once when already on the thread, otherwise posts. */
    public static void runOn(int id, Runnable runnable) {
        if (runningOn(id)) {
            runnable.run();
        } else {
            getHandler(id).post(runnable);
        }
    }

    /** Runs on the thread of id and waits for the result. */
    public static <T> T runOnBlocking(int id, Callable<T> callable) {
        if (runningOn(id)) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        FutureTask<T> task = new FutureTask<>(callable);
        getHandler(id).post(task);
        try {
            return task.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void runOnBlocking(int id, Runnable runnable) {
        runOnBlocking(id, () -> {
            runnable.run();
            return null;
        });
    }
}
