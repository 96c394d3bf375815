/*
 * Base task for the pools: run skips asyncRun once the task is cancelled, prints and logs any
 * Exception it throws, and in every case reports back to the pool that accepted it. That report
 * frees the task's slot so a waiting task can start.
 */
package com.peldezo.android.lib.common.thread;

import com.peldezo.android.lib.common.utils.Logger;

public abstract class AsyncRunnable implements Runnable {

    /**
     * Volatile because cancel is set under the pool's lock on one thread while run reads it on a
     * worker thread.
     */
    private volatile boolean isCancel = false;

    /**
     * The pool this task was submitted to; it is told when the task ends.
     */
    volatile BaseThreadPool pool;

    @Override
    public void run() {
        try {
            if (!isCancel) {
                asyncRun();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.LOGE("hero", " maybe something wrong " + e.toString());
        } finally {
            (pool != null ? pool : ThreadPool.instance()).finished(this);
        }
    }

    public abstract void asyncRun();

    protected boolean isCancel() {
        return isCancel;
    }

    void cancel() {
        this.isCancel = true;
    }
}
