/*
 * Spaces the items of a horizontal list. Items get 16dp on each side. The first item's left margin
 * and the last item's right margin are instead half of the screen width left over after 55dp, so a
 * 55dp-wide end item sits at the screen's horizontal center.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AdjustItemDecoration extends RecyclerView.ItemDecoration {

    private int mItemMargin = dpToPx(16);
    /**
     * Example: a 1080px screen at density 3 gives 55dp = 165px, so the margin is (1080 - 165) / 2
     * = 457px.
     */
    private int mLeftRightMargin = (screenWidth() - dpToPx(49 + 6)) / 2;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if(parent.getAdapter() == null) return;
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        // With a single item, position 0 is also the last, so both sides get the wide margin.
        int leftMargin = position == 0 ? mLeftRightMargin : mItemMargin;
        int rightMargin = position == itemCount - 1 ? mLeftRightMargin : mItemMargin;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Spacing is applied through the child's layout margins rather than outRect, so the
        // offsets in outRect are left as the superclass sets them.
        layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
        view.setLayoutParams(layoutParams);
        super.getItemOffsets(outRect, view, parent, state);
    }

    private int dpToPx(int value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
