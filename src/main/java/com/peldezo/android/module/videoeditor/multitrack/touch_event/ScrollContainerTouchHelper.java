/*
 * Turns the raw touch stream of the timeline scroller into high-level callbacks. The host view
 * forwards both its intercept and its touch events here, and the two entry points share downX,
 * lastX, the dragging flag and one VelocityTracker. A down resets this state. Horizontal motion
 * beyond the touch slop starts a drag, after which the host takes the gesture and receives onMove
 * deltas. On up, the helper reports either a fling and move end, or a click.
 */
package com.peldezo.android.module.videoeditor.multitrack.touch_event;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns the touch events of the timeline scroller into a tap, a horizontal drag (move start, moves
 * in pixels with positive meaning forward in time, move end) and a fling with its velocity.
 */
public class ScrollContainerTouchHelper {

    private final View host;
    private final OnMoveListener listener;
    /**
     * These three thresholds come from ViewConfiguration, already scaled to the screen density.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    /**
     * The tracker is obtained lazily by trackVelocity and released by recycle. It is null between
     * gestures.
     */
    private VelocityTracker velocityTracker;
    private float downX;
    private float lastX;
    private boolean dragging;

    public ScrollContainerTouchHelper(Context context, View host, OnMoveListener listener) {
        this.host = host;
        this.listener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Takes the gesture away from the children once it has moved sideways past the touch slop.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                // The slop is measured only along x from the down point, so purely vertical motion
                // never starts a drag.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag(ev);
                }
                // Returning true steals the rest of the gesture from the children and sends it to
                // the host's onTouchEvent.
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that ends without a drag belonged to a child, so the tracker is
                // released here.
                if (!dragging) {
                    recycle();
                }
                return dragging;
            default:
                return false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(event);
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    startDrag(event);
                }
                if (dragging) {
                    // The finger's motion is inverted: dragging left from x 300 to x 280 gives
                    // moveX 20, which moves forward in time.
                    float moveX = lastX - event.getX();
                    lastX = event.getX();
                    // Zero deltas are skipped, so onMove only ever receives real movement.
                    if (moveX != 0) {
                        listener.onMove(moveX);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                trackVelocity(event);
                if (dragging) {
                    // The units argument 1000 gives pixels per second, capped at the system
                    // maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    if (Math.abs(velocityX) > minFlingVelocity) {
                        // The sign is flipped to match onMove: a fast leftward swipe has negative
                        // velocityX and flings forward. onMoveEnd still follows whether or not a
                        // fling fired.
                        listener.fling(-velocityX);
                    }
                    listener.onMoveEnd();
                } else {
                    // A gesture that never passed the slop counts as a tap. performClick lets the
                    // view's own click handling and accessibility see it.
                    host.performClick();
                    listener.onClick();
                }
                dragging = false;
                recycle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends an active drag with no fling and no click.
                if (dragging) {
                    listener.onMoveEnd();
                }
                dragging = false;
                recycle();
                return true;
            default:
                // Other actions, such as extra pointers, are consumed but ignored.
                return true;
        }
    }

    private void down(MotionEvent ev) {
        downX = ev.getX();
        lastX = downX;
        dragging = false;
        // Drops any tracker left from an unfinished gesture before a new one starts. The return
        // value of listener.onTouch is not used here.
        recycle();
        trackVelocity(ev);
        listener.onTouch();
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        // Restarting lastX at the current x makes the first onMove report only motion after the
        // slop was crossed, not the slop itself.
        lastX = ev.getX();
        if (host.getParent() != null) {
            // Keeps ancestor views from intercepting once the scroller owns the drag.
            host.getParent().requestDisallowInterceptTouchEvent(true);
        }
        listener.onMoveStart();
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void recycle() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public interface OnMoveListener {
        void onClick();

        void onMoveStart();

        /**
         * @param moveX pixels moved since the last call; positive moves forward in time.
         */
        void onMove(float moveX);

        void onMoveEnd();

        void fling(int velocityX);

        /**
         * A finger went down on the scroller; returns whether a running fling was stopped.
         */
        boolean onTouch();
    }
}
