package com.peldezo.android.common.gesture;

/**
 * Horizontal swipe paging: the listener hears one call per recognised swipe.
 */
public class SwipeGestureDetector {

    public interface SwipeGestureListener {
        /** Swipe to the left: the next item. */
        void onNext();

        /** Swipe to the right: the previous item. */
        void onPrevious();
    }
}
