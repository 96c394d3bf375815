/*
 * Shows color-mix adjustment items as circular progress icons and tracks one selected position. A
 * full bind draws the icon, its progress value and the center mode. The selected row uses mode 2
 * and all others use mode 1. Selection changes send a "csvIcon" payload to the old and new rows,
 * and the partial refresh path then redraws only the center mode and icon, leaving the progress as
 * last bound.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.peldezo.android.R;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.videoeditor.bean.ColorMixItem;
import com.peldezo.android.widget.CircleScaleView;

import java.util.List;

public class AdjustItemListAdapter extends BaseRecycleViewAdapter<ColorMixItem> {

    private int selectedPosition = -1;

    public AdjustItemListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_edtior_adjust_item;
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder holder, ColorMixItem item) {
        // Holders are marked non-recyclable, so each bound row keeps its own view instead of being
        // reused for another item.
        holder.setIsRecyclable(false);

        CircleScaleView csvIcon = holder.getView(R.id.csv_icon);
        // The selected state is found by comparing this item's list index with selectedPosition;
        // -1 means nothing is selected.
        csvIcon.setCenterMode(selectedPosition == getItemIndex(item)? 2 : 1 );
        csvIcon.setProgress(item.getValue());
        csvIcon.setCenterIcon(item.getIcon());
    }

    @Override
    protected void onPartialRefreshView(BaseViewHolder holder, ColorMixItem item, List<Object> payloads) {
        super.onPartialRefreshView(holder, item, payloads);
        CircleScaleView csvIcon = holder.getView(R.id.csv_icon);
        csvIcon.setCenterMode(selectedPosition == getItemIndex(item)? 2 : 1 );
        csvIcon.setCenterIcon(item.getIcon());
    }

    public void setSelectedPosition(int selectedPosition) {
        // Reselecting the current position returns early, so no row is redrawn.
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        // The old row is notified before the field changes and the new row after, so each rebind
        // sees the right selection.
        notifyItemChanged(this.selectedPosition, "csvIcon");
        this.selectedPosition = selectedPosition;
        notifyItemChanged(this.selectedPosition, "csvIcon");
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
