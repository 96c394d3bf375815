/*
 * Gives a drawing helper the content bounds, a scratch rectangle, focus paint, selection state and
 * an offset.
 */
package com.peldezo.android.widget.waveform;

import android.graphics.Paint;
import android.graphics.RectF;

interface EditorWaveformCallback {
    RectF getContentRect();
    RectF getTmpRectF();

    Paint getFocusPaint();

    boolean isSelected();
    int getAdjustOffset();
}
