/*
 * Shows template icons in a list with 10dp rounded corners, optionally forcing every row's root to
 * a fixed size set through setItemWH.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldezo.android.R;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.videoeditor.bean.CommonItem;

import java.util.List;

/**
 * 模板适配器
 */
public class VideoTemplateAdapter extends BaseRecycleViewAdapter<CommonItem> {

    /**
     * Zero until setItemWH is called, and zero width means the layout's own size is kept.
     */
    private int itemWidth;
    private int itemHeight;

    public VideoTemplateAdapter(Context context) {
        super(context);
    }

    public VideoTemplateAdapter(Context context, List<CommonItem> data) {
        super(context, data);
    }

    /**
     * Rebinds all rows so the new size reaches views that are already shown.
     */
    public void setItemWH(int itemW, int itemH) {
        itemWidth = itemW;
        itemHeight = itemH;
        notifyDataSetChanged();
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_template;
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder holder, CommonItem commonItem) {
        View clTemp = holder.getView(R.id.cl_root);
        // Only the width is checked; when it is set, the height is applied with it even if that
        // height is zero.
        if(itemWidth!=0) {
            ViewGroup.LayoutParams layoutParams = clTemp.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            clTemp.setLayoutParams(layoutParams);
        }
        ImageLoaderUtils.display((ImageView) holder.getView(R.id.iv_template_cover),
                commonItem.getIconRes(), ImgDisplayConfig.getRoundRectImg(10));
    }
}
