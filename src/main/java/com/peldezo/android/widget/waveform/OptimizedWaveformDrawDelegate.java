/*
 * Draw delegate base whose startDraw flips the sign of wp.offsetX in place, so later draw calls
 * given the same WaveformParam see the negated offset.
 */
package com.peldezo.android.widget.waveform;

import android.graphics.Canvas;

abstract class OptimizedWaveformDrawDelegate extends WaveformDrawDelegate {

    public OptimizedWaveformDrawDelegate(Callback callback) {
        super(callback);
    }

    @Override
    public void startDraw(Canvas canvas, WaveformParam wp, AnnotatorParam ap) {
        wp.offsetX = -wp.offsetX;
    }
}
