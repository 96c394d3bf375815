package com.peldezo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Reports presses and releases to a PressBtnListener without consuming the touch.
 */
public class PressButton extends FrameLayout implements View.OnTouchListener {
    private PressBtnListener mBtnListener;

    public PressButton(@NonNull Context context) {
        this(context, null);
    }

    public PressButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOnTouchListener(this);
    }

    public void setPressListener(PressBtnListener listener) {
        this.mBtnListener = listener;
    }

    /**
     * {@inheritDoc}
     *
     * @param v View that was touched.
     * @param event Motion event containing properties about the touch action.
     * @return true if the touch event handling has completed, false otherwise (allowing other
     *     detectors the opportunity to respond).
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction is not masked, so a second finger's pointer down or up never matches and is
        // not reported.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if (null != mBtnListener)
                    mBtnListener.onPressDown();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (null != mBtnListener)
                    mBtnListener.onPressUp();
                break;
        }
        // Returning false lets the view's own onTouchEvent still handle the event.
        return false;
    }

    public interface PressBtnListener {
        void onPressUp();

        void onPressDown();
    }
}
