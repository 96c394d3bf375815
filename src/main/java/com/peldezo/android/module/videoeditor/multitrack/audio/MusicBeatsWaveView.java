/*
 * Draws an annotated waveform with a strip of dotMarginTop reserved below the background, drawn as
 * a rounded rectangle with a line across its middle. Each annotator dot is a circle whose radius
 * shrinks as its distanceCenterTime grows; that distance is written into the dot by the scrolling
 * parent before redraw.
 */
package com.peldezo.android.module.videoeditor.multitrack.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;

public class MusicBeatsWaveView extends AnnotatorWaveView {
    /**
     * Stays 0 when the view is built from code without attributes.
     */
    private float dotMarginTop;

    public MusicBeatsWaveView(Context context) {
        this(context, null);
    }

    public MusicBeatsWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicBeatsWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MusicBeatsWaveView);
            try {
                // Index 0 of the MusicBeatsWaveView styleable, defaulting to 1 px when the layout
                // omits it.
                dotMarginTop = a.getDimension(0, 1);
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    protected void drawSelectBorder(Canvas canvas) {
        // Before measurement, falls back to the screen width and 42 dp so the border still has a
        // size.
        float measuredWidth = getMeasuredWidth() > 0 ? getMeasuredWidth() : DensityUtil.getScreenWidth(getContext());
        float measureHeight = getMeasuredHeight() > 0 ? getMeasuredHeight() - dotMarginTop : DensityUtil.dip2Px(getContext(), 42);
        RectF rect = new RectF(0, 0, measuredWidth, measureHeight);
        canvas.drawRoundRect(rect, bgRectRadius, bgRectRadius, bgPaint);
        // The center line sits at half the reduced height, which matches waveCenterHeight lowering
        // the wave center by dotMarginTop / 2.
        canvas.drawLine(rect.left, rect.bottom / 2, rect.right, rect.bottom / 2, paint);
    }

    @Override
    protected int waveCenterHeight() {
        return (int) (super.waveCenterHeight() - dotMarginTop / 2);
    }

    @Override
    protected void drawAnnotators(Canvas canvas) {
        if (annotatorDots == null) {
            return;
        }
        final int height = getMeasuredHeight();
        for (AnnotatorDot dot : annotatorDots) {
            // Per-sample-list pixel offsets; a dot's index picks both this offset and the sampled
            // data whose position is subtracted.
            int startOffsetX = this.startOffsetX.get(dot.getIndex());
            // x is the dot's time in pixels, moved by its list's start offset and back by that
            // list's position times pixels per sample point; y sits dotRadiusMax above the bottom
            // margin.
            canvas.drawCircle(millisecondsToPixels(dot.getTime()) + startOffsetX - sampledDataList.get(dot.getIndex()).getPosition() * pixelsPerSamplePoint(),
                    height - dotMarginBottom - dotRadiusMax, dotRadius(dot.distanceCenterTime), paint);
        }
    }

    // Radius shrinks linearly with distance from the center time, clamped to the minimum
    private int dotRadius(long distanceCenterTime) {
        // Distances are capped at 100. With dotRadiusMax 10: 0 gives 10, 50 gives 5, and 100 gives
        // 0, which is then raised to dotRadiusMin.
        distanceCenterTime = distanceCenterTime > 100 ? 100 : distanceCenterTime;
        int radius = (int) (-dotRadiusMax / 100f * distanceCenterTime + dotRadiusMax);
        return radius < dotRadiusMin ? (int) dotRadiusMin : radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
