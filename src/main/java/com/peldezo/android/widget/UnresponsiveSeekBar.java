/*
 * A SeekBar that ignores the user's presses and drags, so its progress changes through code.
 */
package com.peldezo.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * <pre>
 *     desc   : control seekbar gesture
 * </pre>
 */

public class UnresponsiveSeekBar extends AppCompatSeekBar {
    public UnresponsiveSeekBar(@NonNull Context context) {
        this(context, null);
    }

    public UnresponsiveSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnresponsiveSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false for ACTION_DOWN tells the parent that this view does not take the
        // gesture, so later events of it normally skip the view. Moves are dropped as well, and
        // any other action reaches the normal SeekBar handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }
}
