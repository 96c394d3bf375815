/*
 * Draws one frame around a scroll position: wp.offsetX is the content pixel under the view's
 * centre. contentPixel and drawBorder convert between view x and content pixel by that rule. The
 * inherited callback supplies each column's bar height and the paint for selected and unselected
 * columns; the other methods use the paint passed in. Mark positions arrive already converted to
 * view x in line.pix.
 */
package com.peldezo.android.widget.waveform;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;
import java.util.Locale;

/**
 * Draws the waveform as bars mirrored above and below the vertical middle, the marks as dots
 * under it, and the seconds along the top.
 */
public class UpDownWaveformDrawDelegate extends WaveformDrawDelegate {

    public UpDownWaveformDrawDelegate(Callback callback) {
        super(callback);
    }

    /**
     * Content pixel shown at view x: the view's centre shows content pixel offsetX.
     */
    static int contentPixel(int x, WaveformParam wp) {
        // With width 400 and offsetX 1000, view x 0 shows content pixel 800 and x 200 shows pixel
        // 1000.
        return x - wp.viewWidth / 2 + wp.offsetX;
    }

    @Override
    public void drawWaveform(Canvas canvas, WaveformParam wp, AnnotatorParam ap) {
        int centerY = wp.viewHeight / 2;
        for (int x = 0; x < wp.viewWidth; x++) {
            int px = contentPixel(x, wp);
            // Columns before the content start, or at or past maxX, are left empty.
            if (px < 0 || px >= wp.maxX) continue;
            // The selection is half-open: start is included, end is not.
            boolean selected = px >= wp.selectionStart && px < wp.selectionEnd;
            int h = callback.getWaveformHeight(px, wp);
            canvas.drawLine(x, centerY - h, x, centerY + h, callback.getSelectStatePaint(selected));
        }
    }

    @Override
    public void drawAnnotator(Canvas canvas, Paint paint, WaveformParam wp, AnnotatorParam ap, List<AnnotatorLine> lines) {
        // Dots sit above the bottom edge by the larger of the padding and the dot diameter.
        int y = wp.viewHeight - Math.max(ap.topBottomPadding, ap.dotMinRadius * 2);
        for (AnnotatorLine line : lines) {
            // Unplaced marks (pix -1) and marks outside the view are skipped.
            if (line.pix < 0 || line.pix >= wp.viewWidth) continue;
            canvas.drawCircle(line.pix, y, Math.max(1, ap.dotMinRadius), paint);
        }
    }

    @Override
    public void drawCenterLine(Canvas canvas, Paint paint, WaveformParam wp, AnnotatorParam ap) {
        int x = wp.viewWidth / 2;
        canvas.drawLine(x, ap.topBottomPadding, x, wp.viewHeight - ap.topBottomPadding, paint);
    }

    @Override
    public void drawTime(Canvas canvas, Paint paint, WaveformParam wp, AnnotatorParam ap) {
        if (wp.onePixelInSecs <= 0 || wp.timecodeIntervalSecs <= 0) return;
        double firstSecs = contentPixel(0, wp) * wp.onePixelInSecs;
        // The first label is the next multiple of the interval at or after the left edge, never
        // below 0; a left edge at 7.3 s with a 5 s interval starts at 10 s.
        double secs = Math.max(0, Math.ceil(firstSecs / wp.timecodeIntervalSecs) * wp.timecodeIntervalSecs);
        // Using the negated ascent as the baseline puts the top of the text at the view's top
        // edge.
        float y = -paint.ascent();
        while (true) {
            // The inverse of contentPixel, applied to the label's content pixel.
            int x = (int) Math.round(secs / wp.onePixelInSecs) - wp.offsetX + wp.viewWidth / 2;
            // Stops at the right edge of the view or at the end of the content, whichever comes
            // first.
            if (x >= wp.viewWidth || secs / wp.onePixelInSecs >= wp.maxX) break;
            // Minutes and seconds, so 125 s prints as 2:05.
            canvas.drawText(String.format(Locale.US, "%d:%02d", (int) secs / 60, (int) secs % 60), x, y, paint);
            secs += wp.timecodeIntervalSecs;
        }
    }

    @Override
    public void drawSelectBorder(Canvas canvas, Paint paint, WaveformParam wp, AnnotatorParam ap) {
        drawBorder(canvas, paint, wp, wp.selectionStart);
        drawBorder(canvas, paint, wp, wp.selectionEnd);
    }

    @Override
    public void drawUnSelectBorder(Canvas canvas, Paint paint, WaveformParam wp, AnnotatorParam ap) {
    }

    private void drawBorder(Canvas canvas, Paint paint, WaveformParam wp, int contentPx) {
        int x = contentPx - wp.offsetX + wp.viewWidth / 2;
        if (x < 0 || x >= wp.viewWidth) return;
        canvas.drawLine(x, 0, x, wp.viewHeight, paint);
    }
}
