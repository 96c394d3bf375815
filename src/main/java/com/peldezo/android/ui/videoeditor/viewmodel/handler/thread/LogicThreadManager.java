/*
 * Process-wide singleton that owns one HandlerThread named SDKThread, whose Looper can back the
 * editor's logic handlers. Calls must go prepareThread, then getThreadLooper. quitThreadSafely
 * ends the thread and clears the field, so a later prepareThread starts a fresh thread.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.handler.thread;

import android.os.HandlerThread;
import android.os.Looper;

import com.peldezo.android.lib.common.utils.Logger;

public class LogicThreadManager {
    public final static String TAG = LogicThreadManager.class.getSimpleName();

    private static LogicThreadManager instance;
    /**
     * Null before prepareThread and after quitThreadSafely.
     */
    private HandlerThread thread;

    private LogicThreadManager() {
    }


    public static LogicThreadManager getInstance() {
        if (instance == null) {
            synchronized (LogicThreadManager.class) {
                if (instance == null) {
                    instance = new LogicThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * A second call while a thread exists only logs and reuses it.
     */
    public void prepareThread() {
        if (thread == null) {
            thread = new HandlerThread("SDKThread");
            thread.start();
        } else {
            Logger.LOGE(TAG, " thread is not null,you can use it ");
        }
    }


    /**
     * HandlerThread.getLooper blocks until the started thread has created its looper.
     */
    public Looper getThreadLooper() {
        if (thread != null) {
            return thread.getLooper();
        } else {
            throw new IllegalStateException("you must call prepareThread before getThreadLooper");
        }
    }


    /**
     * quitSafely lets messages already due run, then drops delayed ones and ends the loop.
     */
    public void quitThreadSafely() {
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
    }
}
