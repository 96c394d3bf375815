/*
 * A mutable bundle of view size, scroll offset, selection range and time scale that is shared by
 * the draw delegates and height callbacks.
 */
package com.peldezo.android.widget.waveform;

public class WaveformParam {
    int viewWidth, viewHeight;
    int maxX;
    int offsetX;
    int width;
    int selectStrokeWidth;
    int selectionStart, selectionEnd;
    int roundSize;
    double onePixelInSecs;
    double fractionalSecs, timecodeIntervalSecs;
}
