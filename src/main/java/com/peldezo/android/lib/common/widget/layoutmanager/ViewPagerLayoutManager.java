/*
 * Lays out a horizontal pager entirely from one float offset. Each scroll changes the offset and
 * refills; fill removes every child and places again the window of items around the rounded page
 * offset / interval. Subclasses set each item's look from its distance to the centre.
 * getOffsetToPosition turns an adapter position into pixels to scroll, and the scroll methods and
 * CenterSnapHelper share it. When infinite is off, the offset is held in 0..(count - 1) *
 * interval. When it is on, logical positions may be negative or beyond count and are mapped onto
 * adapter positions by modulo.
 */
package com.peldezo.android.lib.common.widget.layoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal pager of items: item i is centred at (i * interval - offset) from the list's centre,
 * so the item nearest the centre is the current page. Infinite mode wraps the positions around.
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** Distance between the centres of neighbouring items, in px. */
    protected int interval;
    /** Scroll offset in px; offset / interval is the (logical) page at the centre. */
    protected float offset;
    /**
     * When true, the offset is never clamped and logical positions wrap around the adapter.
     */
    private boolean infinite;
    /**
     * Default 5: the centre item plus two on each side.
     */
    private int maxVisibleItemCount = 5;
    private OnPageChangeListener onPageChangeListener;
    /**
     * Starts at -1, so the first dispatch always reports a page.
     */
    private int lastSelected = -1;

    protected ViewPagerLayoutManager(int interval) {
        this.interval = interval;
    }

    /** Sets the look of a child whose centre is distance px away from the list's centre. */
    protected abstract void setItemViewProperty(View itemView, float distance);

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        requestLayout();
    }

    public void setMaxVisibleItemCount(int count) {
        this.maxVisibleItemCount = count;
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public void setItemSpace(int itemSpace) {
        // Keeps the same page centred: offset 600 at interval 300 is page 2, and a new space of
        // 250 moves the offset to 500.
        float page = interval > 0 ? offset / interval : 0;
        this.interval = itemSpace;
        this.offset = page * itemSpace;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter clears the views and resets the offset to 0.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        if (!infinite) {
            // Re-clamps in case the item count shrank: offset 1200 with interval 300 and 3 items
            // becomes 600.
            offset = Math.max(0, Math.min(offset, maxOffset()));
        }
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || dx == 0 || interval <= 0) {
            return 0;
        }
        // Movement past an end is cut off, and the return value is the part actually used: offset
        // 550, max 600 and dx 100 give a target of 600 and return 50, which tells RecyclerView the
        // edge was reached.
        float target = offset + dx;
        if (!infinite) {
            target = Math.max(0, Math.min(target, maxOffset()));
        }
        int consumed = Math.round(target - offset);
        offset = target;
        fill(recycler);
        return consumed;
    }

    private float maxOffset() {
        return (getItemCount() - 1) * (float) interval;
    }

    /** Lays out the items around the centre page, at most maxVisibleItemCount of them. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0 || interval <= 0) {
            return;
        }
        // In infinite mode the window is capped at the item count, so no adapter item is requested
        // twice; it is never below 1.
        int visible = Math.max(1, infinite ? Math.min(maxVisibleItemCount, count) : maxVisibleItemCount);
        int centre = Math.round(offset / interval);
        // For visible 5 around centre 3 the window is 1..5; an even count of 4 gives 2..5, one
        // more on the right.
        int from = centre - (visible - 1) / 2;
        int to = from + visible - 1;
        // Centre of the area inside the padding.
        int centreX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        int centreY = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();
        for (int logical = from; logical <= to; logical++) {
            // Positions outside the adapter are skipped, so near the ends fewer children are laid
            // out.
            if (!infinite && (logical < 0 || logical >= count)) {
                continue;
            }
            View child = recycler.getViewForPosition(toAdapterPosition(logical));
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // Signed px from the centre: logical 4 at interval 300 with offset 1050 sits 150 px to
            // the right.
            float distance = logical * (float) interval - offset;
            int left = Math.round(centreX + distance - w / 2f);
            // Each child is centred vertically within the padding.
            layoutDecorated(child, left, centreY - h / 2, left + w, centreY - h / 2 + h);
            setItemViewProperty(child, distance);
        }
        // Recycles the scrapped views this pass did not reuse.
        recycler.clear();
    }

    private int toAdapterPosition(int logical) {
        int count = getItemCount();
        // Floor modulo keeps negatives in range: logical -1 with 5 items maps to 4.
        return ((logical % count) + count) % count;
    }

    /** Adapter position of the item nearest the centre. */
    public int getCurrentPosition() {
        if (getItemCount() == 0 || interval <= 0) {
            return 0;
        }
        // Rounds to the nearest page: offset 450 at interval 300 is 1.5, which rounds to 2.
        return toAdapterPosition(Math.round(offset / interval));
    }

    public int findFirstVisibleItemPosition() {
        if (getChildCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        // Child 0 is the first view fill added, the lowest logical position in the window.
        return getPosition(getChildAt(0));
    }

    /** Pixels to scroll so that the given adapter position reaches the centre by the shortest way. */
    int getOffsetToPosition(int position) {
        if (interval <= 0) {
            return 0;
        }
        // In infinite mode a target more than half the count away goes the other way round: with
        // 10 items, current 1 and target 9, delta 8 becomes -2.
        int delta = position - getCurrentPosition();
        if (infinite && getItemCount() > 0 && Math.abs(delta) > getItemCount() / 2 && position >= 0
                && position < getItemCount()) {
            delta -= Integer.signum(delta) * getItemCount();
        }
        // Adds to the rounded logical page rather than the adapter position, so it works with
        // wrapped offsets.
        int target = Math.round(offset / interval) + delta;
        if (!infinite) {
            // Clamped so a target past either end stops at the first or last page.
            target = Math.max(0, Math.min(target, getItemCount() - 1));
        }
        // Offset 620 at interval 300 and target page 2 gives 600 - 620 = -20.
        return Math.round(target * (float) interval - offset);
    }

    /** Pixels to scroll so that the nearest item is exactly at the centre. */
    int getOffsetToCenter() {
        return getOffsetToPosition(getCurrentPosition());
    }

    @Override
    public void scrollToPosition(int position) {
        // Moves immediately, with no animation; the requested layout places the children.
        offset += getOffsetToPosition(position);
        requestLayout();
        // Reports the page now instead of waiting for an idle scroll state.
        dispatchPageSelected();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Scrolling through RecyclerView feeds scrollHorizontallyBy in steps, so the clamping
        // there applies.
        int dx = getOffsetToPosition(position);
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Every state change is forwarded; a page selection is checked only on idle.
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchPageSelected();
        }
    }

    private void dispatchPageSelected() {
        int current = getCurrentPosition();
        // The same page is never reported twice in a row.
        if (current != lastSelected) {
            lastSelected = current;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(current);
            }
        }
    }
}
