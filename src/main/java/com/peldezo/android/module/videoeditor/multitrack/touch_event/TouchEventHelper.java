package com.peldezo.android.module.videoeditor.multitrack.touch_event;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch handling of a node view: after a long press, moving the finger drags the node
 * ({@link TouchMoveListener#onDrag}); otherwise moving it from the node's handle (the trailing
 * limit-wide edge, or anywhere when no limit is given) resizes it ({@link TouchMoveListener#onMove}).
 */
public class TouchEventHelper {

    private final TouchMoveListener listener;
    private float lastX;
    private float lastY;
    private float downX;
    private boolean longPressed;
    private boolean moving;
    private boolean onHandle;

    public TouchEventHelper(TouchMoveListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View v, MotionEvent event) {
        return onTouchEvent(v, event, 0, 0);
    }

    public boolean onTouchEvent(View v, MotionEvent event, int limitW, int limitH) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                lastY = event.getY();
                longPressed = false;
                moving = false;
                onHandle = limitW <= 0 || event.getX() >= v.getWidth() - limitW;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (!moving && Math.abs(event.getX() - downX) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                    moving = true;
                }
                if (!moving) {
                    return longPressed;
                }
                lastX = event.getX();
                lastY = event.getY();
                if (longPressed) {
                    listener.onDrag(dx, dy);
                    return true;
                }
                if (onHandle) {
                    listener.onMove(dx, dy);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean consumed = moving && (longPressed || onHandle);
                moving = false;
                longPressed = false;
                return consumed;
            default:
                return false;
        }
    }

    /**
     * Called from the view's long-click listener: from now on the gesture drags the view.
     */
    public boolean isLongClick(View v) {
        longPressed = true;
        return true;
    }

    public interface TouchMoveListener {
        void onMove(float xChange, float yChange);

        void onDrag(float xChange, float yChange);
    }
}
