package com.peldezo.android.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Text placement helpers for custom views.
 */
public final class DrawingUtils {
    private DrawingUtils() {
    }

    /**
     * Puts into out the box of text (its advance width by its ascent-to-descent height) centred in
     * bounds. Draw the text at (out.left, out.top - paint.ascent()).
     */
    public static void computeTextDrawingCoordinate(String text, Paint paint, Rect bounds, RectF out) {
        float width = paint.measureText(text == null ? "" : text);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float height = fm.descent - fm.ascent;
        out.left = bounds.left + (bounds.width() - width) / 2f;
        out.top = bounds.top + (bounds.height() - height) / 2f;
        out.right = out.left + width;
        out.bottom = out.top + height;
    }
}
