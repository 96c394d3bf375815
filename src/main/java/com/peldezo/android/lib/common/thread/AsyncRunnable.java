package com.peldezo.android.lib.common.thread;

import com.peldezo.android.lib.common.utils.Logger;

public abstract class AsyncRunnable implements Runnable {

    private volatile boolean isCancel = false;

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
            ThreadPool.instance().finished(this);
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
