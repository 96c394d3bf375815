/*
 * Lays out a horizontal strip whose items snap to the center, and reports which item sits there
 * once scrolling stops. A LinearSnapHelper attached with the RecyclerView picks the centered view,
 * and scroll-state changes pass through to an OnSelectViewListener as selected, dragging or
 * settling. Programmatic smooth scrolls use one CenterSmoothScroller that centers the target item
 * and sets its pace from the interval given at construction.
 */
package com.peldezo.android.widget.frames;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.lib.common.utils.DensityUtil;

public class PlaybackLinearLayoutManager extends LinearLayoutManager {
    private LinearSnapHelper linearSnapHelper;
    private RecyclerView.SmoothScroller smoothScroller;
    private OnSelectViewListener onSelectViewListener;

    private int interval;
    private Context context;

    /**
     * Only the four-argument constructor creates the snap helper and smooth scroller and sets the
     * interval and context that attach, scroll-state and smooth-scroll handling use.
     */
    public PlaybackLinearLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public PlaybackLinearLayoutManager(Context context, int orientation, boolean reverseLayout, int interval) {
        super(context, orientation, reverseLayout);
        this.context = context;
        linearSnapHelper = new LinearSnapHelper();
        this.interval = interval;
        smoothScroller = new CenterSmoothScroller(context);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // SnapHelper.attachToRecyclerView throws IllegalStateException when a fling listener is
        // already set, so any existing one is cleared first.
        view.setOnFlingListener(null);
        linearSnapHelper.attachToRecyclerView(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public void onScrollStateChanged(int state) {
        View snapView;
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // At rest the snap helper returns the view nearest the center, and its adapter
                // position becomes the selection. If no view is found, nothing is reported.
                snapView = linearSnapHelper.findSnapView(this);
                if (snapView == null) {
                    return;
                }
                final int pos = getPosition(snapView);
                if (onSelectViewListener != null) {
                    onSelectViewListener.onViewSelected(pos);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (onSelectViewListener != null) {
                    onSelectViewListener.onViewDragging();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (onSelectViewListener != null) {
                    onSelectViewListener.onViewSettling();
                }
                break;
        }

        super.onScrollStateChanged(state);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The same scroller instance is reused for every call, and the RecyclerView state argument
        // is not used.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public void setOnSelectViewListener(OnSelectViewListener onSelectViewListener) {
        this.onSelectViewListener = onSelectViewListener;
    }

    interface OnSelectViewListener {
        void onViewSelected(int pos);

        void onViewDragging();

        void onViewSettling();
    }


    private class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return PlaybackLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // 将目标项的中心对齐到容器中心
            final int childCenter = viewStart + (viewEnd - viewStart) / 2;
            final int containerCenter = boxStart + (boxEnd - boxStart) / 2;
            // Example: a child spanning 100 to 200 in a box from 0 to 1080 has center 150 against
            // 540, so this returns 390. The snapPreference argument is ignored.
            return containerCenter - childCenter;
        }

        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            // Take top offset of target view into account when calculating distance we need to scroll
            // in order for target view to scroll to the desired position.
            final int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
            final int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
            // dx and dy are how far the target view must move, so the scroll runs by their
            // negation. The straight-line distance sets the duration, and the linear interpolator
            // keeps the speed even.
            final int distance = (int) Math.sqrt(dx * dx + dy * dy);
            final int time = calculateTimeForDeceleration(distance);

            if (time > 0) {
                // If there is any scroll needed, we update action by calculated values. These values
                // will be used by smooth scroller to take control of the scrolling.
                action.update(-dx, -dy, time, mLinearInterpolator);
            }
        }

        /**
         * Returns milliseconds per pixel, so a larger interval gives a slower scroll: with
         * interval 100 and 75 dp equal to 225 px, this gives 0.055 * 100 / 225, about 0.024 ms per
         * pixel.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // 这里是滑动速度
            return 0.055f * interval / DensityUtil.dip2Px(context, 75);
        }

        /**
         * This has no effect on the horizontal offset, since calculateDtToFit above ignores the
         * snap preference.
         */
        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_ANY;
        }
    }
}
