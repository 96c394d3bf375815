package com.peldezo.android.lib.common.videoframe;

/** Receives a decoded frame as raw YUV bytes with its size and rotation. */
public interface ByteCallback {
    void onComplete(int count, int w, int h, int angle, byte[] buffer);
}
