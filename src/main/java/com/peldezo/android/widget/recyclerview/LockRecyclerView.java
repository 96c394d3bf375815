/*
 * RecyclerView that, while lock is true, replaces normal touch scrolling with one-item paging for
 * a CarouselLayoutManager. Locked touches go to judgeTouchEvent, which feeds a VelocityTracker and
 * compares the horizontal travel since downX with the tracked speed. Travel of more than 120px
 * with a speed above 400 px/s calls the listener, which smooth-scrolls one position back or
 * forward. downX is reset after each detected swipe, so one long drag can page several times.
 */
package com.peldezo.android.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.common.gesture.SwipeGestureDetector;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.widget.layoutmanager.CarouselLayoutManager;

public class LockRecyclerView extends RecyclerView {

    /**
     * When true, onTouchEvent bypasses RecyclerView's own scrolling and handles swipes itself;
     * starts false.
     */
    private boolean lock = false;
    /**
     * X of the last ACTION_DOWN or the last detected swipe; every distance is measured from here.
     */
    private float downX;
    /**
     * Released and set to null in onDetachedFromWindow.
     */
    private VelocityTracker tracker;

    /**
     * Moves the carousel one item per detected swipe and does nothing under any other layout
     * manager; a fresh State is built for each smoothScrollToPosition call.
     */
    private SwipeGestureDetector.SwipeGestureListener listener = new SwipeGestureDetector.SwipeGestureListener() {

        @Override
        public void onNext() {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof CarouselLayoutManager) {
                int currentPosition = ((CarouselLayoutManager) layoutManager).getCurrentPosition();
                Logger.LOGE("hero", "下一个 currentPosition= " + currentPosition);
                final State state = new State();
                layoutManager.smoothScrollToPosition(LockRecyclerView.this, state, currentPosition+1);
            }
        }

        @Override
        public void onPrevious() {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof CarouselLayoutManager) {
                int currentPosition = ((CarouselLayoutManager) layoutManager).getCurrentPosition();
                Logger.LOGE("hero", "上一个 currentPosition= " + currentPosition);
                final State state = new State();
                layoutManager.smoothScrollToPosition(LockRecyclerView.this, state, currentPosition-1);
            }}
    };
    /**
     * Set on ACTION_DOWN and cleared once a swipe is detected; only read for logging.
     */
    private boolean onceEvent = false;

    public LockRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public LockRecyclerView(Context context) {
        this(context, null);
    }

    public LockRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns the pooled tracker when the view leaves the window; the next locked touch obtains a
     * new one.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tracker != null) {
            tracker.recycle();
            tracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lock) {
            return judgeTouchEvent(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * DOWN records downX and claims the gesture, and MOVE pages when isSwipeEvent sees a swipe,
     * otherwise returning false. UP checks once more with the final position. Other actions, such
     * as CANCEL, fall back to RecyclerView.
     */
    private boolean judgeTouchEvent(MotionEvent event) {

        if (null == tracker) {
            // Created on the first locked touch and reused for later gestures until detached.
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        // A unit of 1000 gives velocity in pixels per second, the unit the 400 threshold assumes.
        tracker.computeCurrentVelocity(1000);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Logger.LOGE("hero", "judgeTouchEvent ACTION_DOWN  ");
                downX = event.getX();
                onceEvent = true;
                // Returning true on DOWN keeps the MOVE and UP events of this gesture coming to
                // this view.
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                if (isSwipeEvent(event)) {
                    onceEvent = false;
                    downX = event.getX();
                    return true;
                }
                return false;
            }

            case MotionEvent.ACTION_UP: {


                float x = event.getX();



                // 当前动作触点的横向速度
                float velocityX = tracker.getXVelocity(event.getPointerId(event.getActionIndex()));


                // Positive means the finger moved right. Example: down at 100 and up at 250 at 600
                // px/s gives 150, so onPrevious runs; up at 0 gives -100, above -120, so nothing
                // pages.
                float distance = x - downX;

                Logger.LOGE("hero", "judgeTouchEvent ACTION_UP  distance="+distance+",x1="+velocityX+",onceEvent="+onceEvent);

                // Rightward travel goes to the previous item and leftward travel to the next.
                if (distance > 120 && Math.abs(velocityX) > 400) {
                    Logger.LOGE("hero", " 向左滑动哟");

                    if (listener != null) {
                        listener.onPrevious();
                    }
                    onceEvent = false;
                    downX = event.getX();
                    return true;
                } else if (distance <= -120 && Math.abs(velocityX) > 400) {
                    Logger.LOGE("hero", " 向右滑动哟");

                    if (listener != null) {
                        listener.onNext();
                    }
                    downX = event.getX();
                    onceEvent = false;
                    return true;
                }

                // UP is consumed even when no swipe qualifies, so RecyclerView does not receive
                // it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Applies the same thresholds as ACTION_UP to the current MOVE position and pages when both
     * are met. Resetting downX means the next page needs another 120px of travel from this point.
     */
    private boolean isSwipeEvent(MotionEvent event) {
        final float x = event.getX();
        float distance = x - downX;
        float velocityX;
        // 当前动作触点的横向速度
        velocityX = tracker.getXVelocity(event.getPointerId(event.getActionIndex()));
        Logger.LOGE("hero", "judgeTouchEvent ACTION_MOVE  distance=" + distance +"，x1="+velocityX+",onceEvent="+onceEvent);

        if (distance > 120 && Math.abs(velocityX) > 400) {
            Logger.LOGE("hero", " 向右滑动哟");
            if (listener != null) {
                listener.onPrevious();
            }
            downX = event.getX();
            return true;
        } else if (distance <= -120 && Math.abs(velocityX) > 400) {
            Logger.LOGE("hero", " 向左滑动哟");

            if (listener != null) {
                listener.onNext();
            }
            downX = event.getX();
            return true;
        } else {
            return false;
        }
    }
}
