/*
 * Binds beat items to a list and draws a rounded outline over the one selected row. Selection is a
 * single index. setSelectedPosition notifies the old and the new row with a payload.
 * onPartialRefreshView then redraws the outline the same way full binding does.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.videoeditor.bean.RhythmCutsItem;

import java.util.List;

/**
 * Beat list adapter
 */
public class BeatsListAdapter extends BaseRecycleViewAdapter<RhythmCutsItem> {

    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;

    public BeatsListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder helper, RhythmCutsItem item) {
        // The index comes from the item's place in the data, not from the holder, and is compared
        // with selectedPosition.
        int pos = getItemIndex(item);
        TextView mTvName = helper.getView(R.id.tv_name);
        mTvName.setText(item.getDisplayName());

        Drawable selectDrawable;
        // New drawables are built on every bind: a 1 dp stroke, transparent fill and 12 dp corners
        // for the selected state, and a plain transparent one otherwise.
        GradientDrawable mDrawable = new GradientDrawable();
        mDrawable.setStroke(DensityUtil.dip2Px(getContext(), 1), 0xFF60E9D5);
        mDrawable.setColor(Color.TRANSPARENT);
        mDrawable.setCornerRadius(DensityUtil.dip2Px(getContext(), 12));
        selectDrawable = mDrawable;
        Drawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);

        // The outline is set as the root view's foreground, so it only shows when that root is a
        // FrameLayout; any other root gets no selection mark.
        if (helper.itemView instanceof FrameLayout) {
            ((FrameLayout) helper.itemView).setForeground(selectedPosition != pos ? transparentDrawable : selectDrawable);
        }
    }

    @Override
    protected void onPartialRefreshView(BaseViewHolder helper, RhythmCutsItem item, List<Object> payloads) {
        super.onPartialRefreshView(helper, item, payloads);
        // Repeats the full bind's outline logic because only the selection changes through this
        // path; the name text is left as it is.
        int pos = getItemIndex(item);

        Drawable selectDrawable;
        GradientDrawable mDrawable = new GradientDrawable();
        mDrawable.setStroke(DensityUtil.dip2Px(getContext(), 1), 0xFF60E9D5);
        mDrawable.setColor(Color.TRANSPARENT);
        mDrawable.setCornerRadius(DensityUtil.dip2Px(getContext(), 12));
        selectDrawable = mDrawable;
        Drawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);

        if (helper.itemView instanceof FrameLayout) {
            ((FrameLayout) helper.itemView).setForeground(selectedPosition != pos ? transparentDrawable : selectDrawable);
        }
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_edtior_rhythm;
    }

    public void setSelectedPosition(int position) {
        // Selecting the current row again does nothing and avoids two redundant refreshes.
        if (selectedPosition == position){
            return;
        }
        // The old row is refreshed first so its outline is cleared, then the new index is stored
        // and its row refreshed to draw it.
        notifyItemChanged(selectedPosition, "payload");

        selectedPosition = position;
        notifyItemChanged(selectedPosition, "payload");
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
