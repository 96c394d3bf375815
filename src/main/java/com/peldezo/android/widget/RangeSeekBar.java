/*
 * Keeps the two thumb positions in pixels and redraws on each change. The setters store values as
 * given; only touch handling applies the limits and the minimum gap. A gesture picks one thumb on
 * ACTION_DOWN, moves and clamps it on every ACTION_MOVE, and ends on ACTION_UP or ACTION_CANCEL.
 * The listener hears about each of these three stages, and lChanged/rChanged collect over the
 * whole gesture which thumbs were moved.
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
 * A bar with two thumbs that keep a range between them. Values are pixels of the bar, from 0 to
 * max; the thumbs stay inside the limit values and at least minRange apart.
 */
public class RangeSeekBar extends View {

    public interface SeekBarChangeListener {
        void onValueChanged(int minThumbValue, int maxThumbValue, boolean lChanged, boolean rChanged);

        void onStartedSeeking();

        void onStoppedSeeking(boolean lChanged, boolean rChanged);
    }

    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bounds only the right thumb while dragging, together with maxLimitValue; setMax does not
     * move either thumb.
     */
    private int max;
    private int minRange;
    private int minThumbValue;
    private int maxThumbValue;
    /**
     * Both limits default to the whole int range, so until they are set only 0 and max bound the
     * thumbs.
     */
    private int minLimitValue = Integer.MIN_VALUE;
    private int maxLimitValue = Integer.MAX_VALUE;
    private SeekBarChangeListener listener;
    /** -1 none, 0 the left thumb, 1 the right thumb. */
    private int dragging = -1;
    private boolean lChanged;
    private boolean rChanged;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
        rangePaint.setColor(0x3358C9B9);
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMinRange() {
        return minRange;
    }

    public void setMinRange(int minRange) {
        this.minRange = minRange;
    }

    public int getMinThumbValue() {
        return minThumbValue;
    }

    /**
     * Stored without clamping; the caller keeps the left thumb below the right one and the gap at
     * least minRange.
     */
    public void setMinThumbValue(int value) {
        minThumbValue = value;
        invalidate();
    }

    public int getMaxThumbValue() {
        return maxThumbValue;
    }

    public void setMaxThumbValue(int value) {
        maxThumbValue = value;
        invalidate();
    }

    public void setMinLimitValue(int value) {
        minLimitValue = value;
    }

    public void setMaxLimitValue(int value) {
        maxLimitValue = value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each thumb is an eighth of the height wide, at least 1 px; at 40 px high it is 5 px,
        // drawn inside the range at each end.
        int thumb = Math.max(1, getHeight() / 8);
        canvas.drawRect(minThumbValue, 0, maxThumbValue, getHeight(), rangePaint);
        canvas.drawRect(minThumbValue, 0, minThumbValue + thumb, getHeight(), thumbPaint);
        canvas.drawRect(maxThumbValue - thumb, 0, maxThumbValue, getHeight(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is picked, and a tie goes to the left one. With thumbs at 100
                // and 300, a touch at 200 picks the left thumb.
                dragging = Math.abs(x - minThumbValue) <= Math.abs(x - maxThumbValue) ? 0 : 1;
                lChanged = false;
                rChanged = false;
                if (listener != null) listener.onStartedSeeking();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    // The left thumb stays between max(0, minLimitValue) and the right thumb minus
                    // minRange; with the right thumb at 300 and minRange 50 it can reach at most
                    // 250.
                    minThumbValue = clamp(x, Math.max(0, minLimitValue), maxThumbValue - minRange);
                    lChanged = true;
                } else if (dragging == 1) {
                    // The mirror of the left case: at least minRange right of the left thumb, at
                    // most the smaller of max and maxLimitValue.
                    maxThumbValue = clamp(x, minThumbValue + minRange, Math.min(max, maxLimitValue));
                    rChanged = true;
                }
                invalidate();
                // Sent on every move, even when the value did not change; these booleans name the
                // thumb being dragged, not the ones collected over the gesture.
                if (listener != null) listener.onValueChanged(minThumbValue, maxThumbValue, dragging == 0, dragging == 1);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                // Reports whether each thumb moved at any point during the gesture; both are false
                // after a tap with no move.
                if (listener != null) listener.onStoppedSeeking(lChanged, rChanged);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static int clamp(int value, int low, int high) {
        // When low exceeds high, the result is low.
        return Math.max(low, Math.min(high, value));
    }
}
