/*
 * Links a MediaCodec to an ImageReader whose surface the codec renders into; the reader's listener
 * runs on its own handler thread. Only the newest Image is kept, in latest, and lock shares it
 * between that thread and the decoding thread. Each newly arriving image closes the one it
 * replaces and wakes any waiter. The order of calls is fkOutputSurface first, so the codec can be
 * configured with its surface, then updateTexture and produceBitmap for each output buffer, and
 * release last.
 */
package com.peldezo.android.lib.common.videoframe.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.view.Surface;

import com.peldezo.android.lib.common.videoframe.ImageAvailableListener;
import com.peldezo.android.lib.common.videoframe.ImageReaderHandlerThread;

/**
 * The output side of VideoFrameHelper's decoder: gives the codec a surface of the scaled size,
 * releases each output buffer to it (rendered or not), waits for a rendered frame to arrive and
 * turns the latest one into a bitmap.
 */
public class GLCore {
    /**
     * Longest wait for one rendered frame to reach the reader.
     */
    private static final long FRAME_WAIT_MS = 500;
    private final Object lock = new Object();
    private ImageReader reader;
    private ImageReaderHandlerThread thread;
    private Image latest;

    public Surface fkOutputSurface(Context context, int width, int height) {
        thread = new ImageReaderHandlerThread("frame_reader");
        thread.start();
        // Room for two images: one can be held in latest while the listener acquires the next one.
        reader = ImageReader.newInstance(width, height, ImageFormat.YUV_420_888, 2);
        reader.setOnImageAvailableListener(r -> {
            Image image = r.acquireLatestImage();
            if (image == null) {
                return;
            }
            synchronized (lock) {
                // The replaced image is closed so the reader does not run out of its two slots.
                if (latest != null) {
                    latest.close();
                }
                latest = image;
                lock.notifyAll();
            }
        }, thread.getThreadHandler());
        return reader.getSurface();
    }

    /** Returns true when a rendered frame is ready for produceBitmap(). */
    public boolean updateTexture(boolean render, MediaCodec.BufferInfo info, int outIndex, MediaCodec codec) {
        // Released in either case, so the codec gets its buffer back; with render false the frame
        // is discarded and never reaches the reader.
        codec.releaseOutputBuffer(outIndex, render);
        if (!render) {
            return false;
        }
        synchronized (lock) {
            long end = System.currentTimeMillis() + FRAME_WAIT_MS;
            long left;
            // If latest already holds an unconsumed frame from earlier, there is no wait.
            while (latest == null && (left = end - System.currentTimeMillis()) > 0) {
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    return false;
                }
            }
            // False when 500 ms passed without any frame.
            return latest != null;
        }
    }

    public Bitmap produceBitmap() {
        Image image;
        synchronized (lock) {
            // Taken and cleared under the lock, so the listener cannot close the image while it is
            // being converted.
            image = latest;
            latest = null;
        }
        if (image == null) {
            return null;
        }
        try {
            return ImageAvailableListener.toBitmap(image);
        } finally {
            // Closing hands the slot back to the reader.
            image.close();
        }
    }

    public void release() {
        // Closes the held image first, then the reader, then quits the thread.
        synchronized (lock) {
            if (latest != null) {
                latest.close();
                latest = null;
            }
        }
        if (reader != null) {
            reader.close();
        }
        if (thread != null) {
            thread.release();
        }
    }
}
