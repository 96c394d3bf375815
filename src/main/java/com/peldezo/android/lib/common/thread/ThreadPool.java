/*
 * Process-wide pool with 32 slots, created lazily under the class lock; AsyncRunnable reports to
 * it when no pool was recorded.
 */
package com.peldezo.android.lib.common.thread;

public class ThreadPool extends BaseThreadPool {
    private static ThreadPool instance;

    public static synchronized ThreadPool instance() {
        if (instance == null) {
            instance = new ThreadPool();
        }

        return instance;
    }

    private ThreadPool() {
        super(32);
    }
}
