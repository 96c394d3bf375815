/*
 * A HandlerThread that lazily creates one Handler on its looper for ImageReader callbacks.
 */
package com.peldezo.android.lib.common.videoframe;

import android.os.Handler;
import android.os.HandlerThread;

/** The thread an ImageReader delivers its images on. */
public class ImageReaderHandlerThread extends HandlerThread {
    private Handler handler;

    public ImageReaderHandlerThread(String name) {
        super(name);
    }

    /**
     * Call start() first, because getLooper returns null until the thread is alive.
     */
    public synchronized Handler getThreadHandler() {
        if (handler == null) {
            handler = new Handler(getLooper());
        }
        return handler;
    }

    public void release() {
        quitSafely();
    }
}
