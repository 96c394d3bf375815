/*
 * A linear layout manager whose smooth scrolls stop with the target item centred in the list, not
 * just brought into view. A speed can optionally be given in milliseconds per inch. It can also
 * estimate which position sits at the horizontal centre when all rows share one width, by stepping
 * from the first visible child.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Scrolls so that the item ends up in the middle of the screen
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // NO_POSITION is ignored and no scroller is started.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * perMs is milliseconds per inch of travel, so a larger value scrolls more slowly.
     */
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position, float perMs) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext(), perMs);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Assumes every item is itemWidth pixels wide. For example, with width 1000, itemWidth 200 and
     * the first child at position 3 with x = -50, remain starts at 500 - 150 = 350. It then
     * becomes 150 (position 4) and -50 (position 5), so the method returns 5, the item spanning
     * 350 to 550.
     */
    public int findCenterVisibleItemPosition(int itemWidth){
        int curPosition = findFirstVisibleItemPosition();
        int recyclerViewWidth = getWidth();

        View firstVisibleView = getChildAt(0);
        // With no children the first item is taken to start at x = 0.
        float x = firstVisibleView != null ? firstVisibleView.getX() : 0;
        int remainDistance = (int) (recyclerViewWidth / 2 - (itemWidth + x));

        while (remainDistance > 0) {
            remainDistance -= itemWidth;
            curPosition += 1;
        }

        return curPosition;
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        /**
         * Defaults to 100 ms per inch when no speed is given.
         */
        private float millisPerInch = 100f;

        CenterSmoothScroller(Context context) {
            super(context);
        }

        public CenterSmoothScroller(Context context, float perMs) {
            super(context);
            this.millisPerInch = perMs;
        }

        public void setMillisPerInch(float mills) {
            millisPerInch = mills;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the shift that puts the view's centre on the box's centre, and ignores
            // snapPreference. For a box from 0 to 1000 and a view from 700 to 900, this is 500 -
            // 800 = -300.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Converts to milliseconds per pixel: 100 ms per inch at 400 dpi gives 0.25 ms per
            // pixel.
            return millisPerInch / displayMetrics.densityDpi;
        }

    }

}
