/*
 * Lazily creates two handlers and caches them under the class lock, so concurrent callers share
 * one instance of each. Only id 0 gives the main-thread handler; any other id, for example 5, gets
 * the report handler.
 */
package com.bilibili.lib.neuron.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** Handlers of Neurons: 0 is the main thread, 1 the Neurons report thread. */
public final class HandlerThreads {
    public static final int THREAD_UI = 0;
    public static final int THREAD_REPORT = 1;

    private static Handler sUi;
    private static Handler sReport;

    private HandlerThreads() {
    }

    public static synchronized Handler getHandler(int id) {
        if (id == THREAD_UI) {
            if (sUi == null) {
                sUi = new Handler(Looper.getMainLooper());
            }
            return sUi;
        }
        if (sReport == null) {
            // The thread is started once and never quit. getLooper blocks until the new thread has
            // prepared its looper.
            HandlerThread thread = new HandlerThread("neuron.report");
            thread.start();
            sReport = new Handler(thread.getLooper());
        }
        return sReport;
    }
}
