package com.peldezo.android.lib.common.videoframe;

import android.media.Image;

/** Receives a decoded frame as the decoder's Image. */
public interface ImageCallback {
    void onComplete(int currentFrame, Image image);
}
