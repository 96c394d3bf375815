/*
 * Computes how fast a list auto-scrolls while a dragged item sits past its edge, for callbacks
 * built on this ItemTouchHelper.Callback. The speed grows with how far the item is out of bounds,
 * through an ease-out curve. It also grows with how long scrolling has lasted, through an ease-in
 * curve over two seconds. The top speed per frame is read once from a dimension resource and
 * cached.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.itemtouch.ItemTouchHelper;

public abstract class BaseTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Maps r to 1 - (1 - r)^5, which rises fast and then flattens: r = 0.5 gives 0.96875.
     */
    private static final Interpolator S_DRAG_VIEW_SCROLL_CAP_INTERPOLATOR = t -> {
        t -= 1.0F;
        return t * t * t * t * t + 1.0F;
    };
    private static final Interpolator S_DRAG_SCROLL_INTERPOLATOR = t -> t * t * t * t * t;
    private static final long DRAG_SCROLL_ACCELERATION_LIMIT_TIME_MS = 2000L;

    private int mCachedMaxScrollSpeed = -1;

    @Override
    public int interpolateOutOfBoundsScroll(RecyclerView proxyRV, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
        int maxScroll = this.getMaxDragScroll(proxyRV);
        int absOutOfBounds = Math.abs(viewSizeOutOfBounds);
        int direction = (int) Math.signum((float) viewSizeOutOfBounds);
        // Overshoot as a share of the item's size, clamped to 1 so an item dragged far outside
        // still gets only the full cap.
        float outOfBoundsRatio = Math.min(1.0F, 1.0F * (float) absOutOfBounds / (float) viewSize);
        int cappedScroll = (int) ((float) (direction * maxScroll) * S_DRAG_VIEW_SCROLL_CAP_INTERPOLATOR.getInterpolation(outOfBoundsRatio));
        float timeRatio;
        if (msSinceStartScroll > DRAG_SCROLL_ACCELERATION_LIMIT_TIME_MS) {
            timeRatio = 1.0F;
        } else {
            timeRatio = (float) msSinceStartScroll / 2000.0F;
        }

        int value = (int) ((float) cappedScroll * S_DRAG_SCROLL_INTERPOLATOR.getInterpolation(timeRatio));
        // The result is forced to at least 10 pixels either way, so scrolling never stalls early
        // on. For example, a cap of 20 with the item half out gives 19, but 19 times 0.25^5 at 500
        // ms truncates to 0, so 10 is returned. At zero the sign follows viewSizeOutOfBounds, and
        // zero counts as negative.
        if (value == 0) {
            return viewSizeOutOfBounds <= 0 ? -10 : 10;
        } else if (value > -10 && value < 0) {
            return -10;
        } else {
            return value > 0 && value < 10 ? 10 : value;
        }
    }

    private int getMaxDragScroll(RecyclerView recyclerView) {
        // -1 marks "not yet loaded", so resources are read only on the first call.
        if (this.mCachedMaxScrollSpeed == -1) {
            this.mCachedMaxScrollSpeed = recyclerView.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        }

        return this.mCachedMaxScrollSpeed;
    }
}
