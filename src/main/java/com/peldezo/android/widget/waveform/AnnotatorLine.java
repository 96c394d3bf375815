package com.peldezo.android.widget.waveform;

/**
 * A mark on the waveform (a beat): its time and, while drawing, its x in view pixels (-1 when it
 * is not placed).
 */
public class AnnotatorLine {
    public long timeMs;
    public int pix = -1;

    public AnnotatorLine(long timeMs) {
        this.timeMs = timeMs;
    }
}
