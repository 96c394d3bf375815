package com.peldezo.android.lib.common.videoframe;

/** A frame sink that counts the frames it has written. */
public interface BaseDataListener {
    int writeCount();
}
