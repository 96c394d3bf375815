package com.peldezo.android.lib.common.videoframe;

import android.graphics.Bitmap;

/** Receives a decoded frame as a bitmap, with its frame index. */
public interface BitmapCallback {
    void onComplete(int count, Bitmap bitmap);
}
