/*
 * Shows aspect-ratio choices as cells sized per ratio and bottom-aligned within an 88dp row,
 * including original and screen-orientation ratios. Selection is set only from outside through
 * setSelectedPosition, which rebinds all rows. Each item's icon and name are hidden when absent.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.videoeditor.bean.AspectRatioItem;

public class AspectRatioAdapter3 extends BaseRecycleViewAdapter<AspectRatioItem> {

    private final int itemHeightMax;
    private int selectedPosition = -1;

    public AspectRatioAdapter3(@NonNull Context context) {
        super(context);
        // The 88dp row height is converted once here and reused for every cell's top margin.
        itemHeightMax = DensityUtil.dip2Px(context, 88);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_edtior_aspect_ratio3;
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder holder, AspectRatioItem item) {
        int position = holder.getDataPosition();

        RecyclerView.LayoutParams params = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams());
        int[] wh = countItemWH0(item.getValue());
        params.width = wh[0];
        params.height = wh[1];
        // The top margin pushes shorter cells down to a shared bottom edge. Example: 9:16 is 88dp
        // tall and gets no margin, while a horizontal screen cell of 48dp gets 40dp.
        params.topMargin = itemHeightMax - wh[1];
        holder.itemView.setLayoutParams(params);

        ImageView ivIcon = holder.getView(R.id.iv_icon);
        // An icon of 0 hides the ImageView with GONE, so it takes no space.
        if (item.getIcon() == 0) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(item.getIcon());
        }

        TextView tvName = holder.getView(R.id.tv_name);
        // An empty or null name hides the label with GONE.
        if (TextUtils.isEmpty(item.getName())) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(item.getName());
        }

        holder.itemView.setSelected(selectedPosition == position);
    }

    /**
     * Starts at -1, so no cell is selected until a position is set. Setting the same position
     * skips the full rebind.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition == this.selectedPosition) {
            return;
        }

        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private int[] countItemWH0(int ratio) {
        AspectRatio aspectRatio = AspectRatio.valueOf(ratio);
        int[] wh;
        switch (aspectRatio) {
            // The original ratio has no shape of its own and uses the 66dp square of 1:1.
            case RATIO_ORIGINAL:
            case RATIO_1_1:
                wh = getIntArray(66, 66);
                break;
            case RATIO_4_5:
                wh = getIntArray(59, 74);
                break;
            case RATIO_16_9:
                wh = getIntArray(72, 40.5f);
                break;
            case RATIO_9_16:
                wh = getIntArray(50, 88);
                break;
            case RATIO_3_4:
                wh = getIntArray(50, 67);
                break;
            case RATIO_4_3:
                wh = getIntArray(67, 50);
                break;
            case RATIO_19_5_9:
                wh = getIntArray(67, 31);
                break;
            case RATIO_2_35_1:
                wh = getIntArray(67, 27);
                break;
            case RATIO_SCREEN_V:
                wh = getIntArray(48, 76);
                break;
            case RATIO_SCREEN_H:
                wh = getIntArray(76, 48);
                break;
            // A ratio outside these ten cases throws, so every item's value must map to one of
            // them.
            default:
                throw new IllegalStateException("Unexpected value: " + ratio);
        }
        return wh;
    }

    /**
     * Dimensions are converted with the adapter's own context.
     */
    private int[] getIntArray(float width, float height) {
        return new int[]{DensityUtil.dip2Px(getContext(), width),
                DensityUtil.dip2Px(getContext(), height)};
    }

}
