/*
 * Callbacks for compression start, end and integer progress updates.
 */
package com.peldezo.android.lib.common.video.compressor;

public interface CompressorCallback {


    public void onCompressStart();

    public void onCompressEnd();

    public void onCompressProgress(int progress);
}
