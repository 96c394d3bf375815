/*
 * Draws a circular badge on each frame from three pieces of state: the clamped progress, the
 * centre mode and an optional icon. Each setter stores its value and calls invalidate, so onDraw
 * always reads the latest state. The disc, the ring and the arc all share one oval, inset from the
 * view bounds.
 */
package com.peldezo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Round slider badge of the colour-adjustment list: a ring whose arc shows the value (-100..100,
 * clockwise from the top for positive values, anticlockwise for negative ones) around an icon.
 * Centre mode 2 (selected) draws the icon on a filled disc, mode 1 on a plain one.
 */
public class CircleScaleView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private int centerMode = 1;
    private Drawable centerIcon;

    public CircleScaleView(Context context) {
        this(context, null);
    }

    public CircleScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 2 dp stroke converted to pixels (3 px at density 1.5), shared by the ring and the arc
        // so the arc lies exactly over the ring.
        float stroke = 2 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(0xFF60E9D5);
    }

    public void setProgress(int progress) {
        // Clamped so the sweep never exceeds a full turn; for example, 150 is stored as 100 and
        // -130 as -100.
        this.progress = Math.max(-100, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setCenterMode(int centerMode) {
        this.centerMode = centerMode;
        invalidate();
    }

    public void setCenterIcon(int resId) {
        // A resId of 0 clears the icon instead of looking up a drawable.
        centerIcon = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The inset is the full stroke width, so the stroked outline, which is centred on the
        // oval's edge, stays inside the view bounds.
        float inset = ringPaint.getStrokeWidth();
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Any mode other than 2 makes the disc transparent, so drawing it leaves nothing visible.
        centerPaint.setColor(centerMode == 2 ? 0x6660E9D5 : Color.TRANSPARENT);
        canvas.drawOval(rect, centerPaint);
        canvas.drawOval(rect, ringPaint);
        if (progress != 0) {
            // The sweep is progress percent of 360 degrees, starting at -90 (the top). For
            // example, 25 sweeps 90 degrees clockwise and -50 sweeps 180 degrees anticlockwise.
            canvas.drawArc(rect, -90, 360f * progress / 100f, false, arcPaint);
        }
        if (centerIcon != null) {
            // The icon is a centred square half the shorter side; for an 80x60 view that is size
            // 30 at left 25, top 15.
            int size = Math.min(getWidth(), getHeight()) / 2;
            int left = (getWidth() - size) / 2;
            int top = (getHeight() - size) / 2;
            centerIcon.setBounds(left, top, left + size, top + size);
            centerIcon.draw(canvas);
        }
    }
}
