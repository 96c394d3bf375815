/*
 * Runs the buvid lookup on the Bolts background executor and lets a later caller wait briefly for
 * it. fetchBuvidOnBlock must be called first to start the task. init then waits at most 10 ms,
 * logs any failure or timeout and drops the future; a timeout does not cancel the lookup.
 */
package com.peldezo.android.module.tracking.neuron;

import android.util.Log;

import bolts.Task;

import com.bilibili.lib.biliid.api.BuvidHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import tv.danmaku.android.log.BLog;

public class BuvidInitHelper {
    private static final String TAG = "Neurons.BuvidInitHelper";
    private static BuvidInitHelper instance;
    /**
     * Set by fetchBuvidOnBlock and cleared by init. If init runs while it is null, the resulting
     * exception is caught and logged like any other failure.
     */
    private Future<Void> mBuvidInitialization;

    public static BuvidInitHelper getInstance() {
        if (instance == null) {
            synchronized (BuvidInitHelper.class) {
                if (instance == null) {
                    instance = new BuvidInitHelper();
                }
            }
        }
        return instance;
    }

    public void init() {
        try {
            mBuvidInitialization.get(10, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            BLog.e(TAG, "buvid initialization failure", e);
        } finally {
            mBuvidInitialization = null;
        }
    }

    public void fetchBuvidOnBlock() {
        mBuvidInitialization = Task.BACKGROUND_EXECUTOR.submit(new Callable<Void>() {
            @Override
            public Void call() {
                Thread self = Thread.currentThread();
                int priority = self.getPriority();
                // Raises the worker to maximum priority for the lookup. The finally block restores
                // the pool thread's previous priority so later tasks on it are unaffected.
                self.setPriority(Thread.MAX_PRIORITY);
                try {
                    BuvidHelper.getInstance().getBuvid();
                } catch (Exception e) {
                    Log.w(TAG, "Fetch buvid failure!", e);
                } finally {
                    self.setPriority(priority);
                }
                return null;
            }
        });
    }
}
