/*
 * Keeps one progress value in 0..maxProgress, and every write goes through setProgress, which
 * clamps it and redraws. Touches map the finger's x within the padded track straight to a progress
 * value. onDraw maps that value back to a position on the same track.
 */
package com.peldezo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A plain horizontal slider from 0 to the max progress: a track, the filled part and a thumb.
 * Dragging moves the progress and tells the listener.
 */
public class SeekView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxProgress = 100;
    private int progress;
    private OnProgressChangedListener listener;

    public SeekView(Context context) {
        this(context, null);
    }

    public SeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 32 dp minimum height, because the line width and the thumb radius are both derived
        // from the height.
        setMinimumHeight((int) (32 * getResources().getDisplayMetrics().density));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(maxProgress, progress));
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // Keeps the max at least 1 so the divisions in onDraw never divide by zero, then re-clamps
        // the current progress to the new max.
        this.maxProgress = Math.max(1, maxProgress);
        setProgress(progress);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before layout, or when padding takes the whole width, the touch is ignored and false
        // lets the event go elsewhere.
        if (width <= 0) {
            return false;
        }
        float x = event.getX() - getPaddingLeft();
        // With a 200 px track, max 100 and the finger 150 px in, this gives 75; positions past
        // either end clamp to 0 or max.
        setProgress(Math.round(x / width * maxProgress));
        if (listener != null) {
            // Called for every touch event, including down and move; done is true only on
            // ACTION_UP, so a cancel reports false.
            listener.onProgressChanged(this, maxProgress, event.getAction() == MotionEvent.ACTION_UP, progress);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // With left 10, right 210 and progress 25 of 100, the thumb sits at x 60.
        float at = left + (right - left) * progress / maxProgress;
        // The line width is an eighth of the height and the thumb radius a quarter, so both scale
        // with the view.
        paint.setStrokeWidth(cy / 4);
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(left, cy, at, cy, paint);
        canvas.drawCircle(at, cy, cy / 2, paint);
    }

    public interface OnProgressChangedListener {
        /** done is true when the finger is lifted. */
        void onProgressChanged(SeekView view, int maxProgress, boolean done, int progress);
    }
}
