/*
 * Declares the horizontal scrolling operations, plus a static helper that calls the five-argument
 * scrollBy.
 */
package com.peldezo.android.test.new_video_editor.vega;

interface IScroller {
    void smoothScrollHorizontallyBy(int x, boolean forward);

    void assignMaxScrollX(int maxScrollX);

    void scrollBy(int dx, int dy, boolean isAnimating, boolean searchTapTarget, boolean shouldNotifyInputManager);

    final class IScrollerDefaults {
        /**
         * Forwards to receiver.scrollBy. The mask argument is ignored, and any non-null marker
         * throws UnsupportedOperationException.
         */
        public static void scrollBy(IScroller receiver, int dx, int dy, boolean isAnimating, boolean searchTapTarget, boolean shouldNotifyInputManager, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: scrollBy");
            }
            receiver.scrollBy(dx, dy, isAnimating, searchTapTarget, shouldNotifyInputManager);
        }
    }
}
