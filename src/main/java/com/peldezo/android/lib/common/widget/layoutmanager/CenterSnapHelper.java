/*
 * Registers itself as the RecyclerView's fling listener and adds a scroll listener. Any movement
 * sets scrolled, and reaching the idle state consumes the flag and snaps the nearest item to the
 * centre. A fling moves exactly one page whatever its speed. Both paths get their pixel distances
 * from ViewPagerLayoutManager. A snap's own smooth scroll sets scrolled again, so the next idle
 * runs snapToCenter a second time; that call finds an offset of 0 and stops the cycle.
 */
package com.peldezo.android.lib.common.widget.layoutmanager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a list laid out by a ViewPagerLayoutManager so that one item sits at the centre: a fling
 * moves one page in its direction, a drag that ends settles on the nearest page.
 */
public class CenterSnapHelper extends RecyclerView.OnFlingListener {

    private RecyclerView recyclerView;
    /**
     * True once the list has moved since it was last idle.
     */
    private boolean scrolled;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                snapToCenter();
            }
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                scrolled = true;
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Attaching the same view again does nothing; a previous view loses both listeners before
        // the new one gets them.
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.setOnFlingListener(this);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        ViewPagerLayoutManager manager = layoutManager();
        // Vertical-only flings and other layout managers return false, which leaves the fling to
        // RecyclerView.
        if (manager == null || velocityX == 0) {
            return false;
        }
        // Only the sign of the velocity counts: with current page 3, velocity 1200 targets 4 and
        // -50 targets 2; returning true consumes the fling.
        int target = manager.getCurrentPosition() + Integer.signum(velocityX);
        int dx = manager.getOffsetToPosition(target);
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0);
        }
        return true;
    }

    private void snapToCenter() {
        ViewPagerLayoutManager manager = layoutManager();
        if (manager == null) {
            return;
        }
        int dx = manager.getOffsetToCenter();
        // Zero when already centred, which ends the idle-snap-idle cycle.
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0);
        }
    }

    private ViewPagerLayoutManager layoutManager() {
        // Null when detached or when another layout manager is set.
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof ViewPagerLayoutManager)) {
            return null;
        }
        return (ViewPagerLayoutManager) recyclerView.getLayoutManager();
    }
}
