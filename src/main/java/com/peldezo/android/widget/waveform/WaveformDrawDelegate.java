/*
 * The abstract painting strategy for a waveform view. The owner supplies bar heights, the maximum
 * wave height and selection paints through Callback. Subclasses then paint the waveform, annotator
 * lines, time and selection borders onto the canvas using the shared WaveformParam and
 * AnnotatorParam. startDraw, drawCenterLine and endDraw are empty hooks that subclasses may
 * override, while the other drawing steps must be implemented.
 */
package com.peldezo.android.widget.waveform;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public abstract class WaveformDrawDelegate {
    static final String TAG = "WaveformDrawDelegate";
    static final boolean DEBUG = true;

    public interface Callback {
        int getWaveformHeight(int idx, WaveformParam waveformParam);
        int getMaxWaveHeight(WaveformParam wp);
        Paint getSelectStatePaint(boolean isSelect);
        Paint getSelectStateBackgroundPaint(boolean isSelect);
    }

    /**
     * Fixed at construction; every height and paint query goes through it.
     */
    final Callback callback;
    /**
     * Stays null until setFocusParam is called, so subclasses reading it must allow for that.
     */
    FocusParam focusParam;

    public WaveformDrawDelegate(Callback callback) {
        this.callback = callback;
    }

    public void setFocusParam(FocusParam focusParam) {
        this.focusParam = focusParam;
    }

    /**
     * Empty by default; runs before the other steps so a subclass can adjust wp or ap first.
     */
    public void startDraw(Canvas canvas, WaveformParam wp, AnnotatorParam ap) {
    }

    public abstract void drawWaveform(Canvas canvas, WaveformParam wp, AnnotatorParam ap);
    public abstract void drawAnnotator(Canvas canvas, Paint waveformPaint,
                              WaveformParam wp, AnnotatorParam ap, List<AnnotatorLine> lines);
    public void drawCenterLine(Canvas canvas, Paint paint, WaveformParam wp, AnnotatorParam ap) {
    }
    public abstract void drawTime(Canvas canvas, Paint paint, WaveformParam wp, AnnotatorParam ap);
    public abstract void drawSelectBorder(Canvas canvas, Paint paint, WaveformParam wp, AnnotatorParam ap);
    public abstract void drawUnSelectBorder(Canvas canvas, Paint paint, WaveformParam wp, AnnotatorParam ap);

    public void endDraw(Canvas canvas, WaveformParam wp, AnnotatorParam ap) {
    }
}
