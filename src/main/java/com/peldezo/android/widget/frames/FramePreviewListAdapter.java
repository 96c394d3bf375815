/*
 * Binds a list of frame time points to thumbnail views, each showing the frame at that time from
 * one video Uri through the shared image loader. The first item gets a left margin and the item at
 * index ceilCount - 1 gets a right margin, each half the screen width, so both ends of the strip
 * can be scrolled to the screen center.
 */
package com.peldezo.android.widget.frames;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;

public class FramePreviewListAdapter extends BaseRecycleViewAdapter<FramePreviewInfo> {


    // 每屏缩略图个数
    private final int ceilCount;
    // 为左右留白部分的间距
    private final int margin;
    private final ImgDisplayConfig imgDisplayConfig;
    private Uri filePath;

    public FramePreviewListAdapter(@NonNull Context context, @NonNull Uri filePath, int ceilCount) {
        super(context);
        this.filePath = filePath;
        this.ceilCount = ceilCount;
        // 屏幕的 1/2
        margin = DensityUtil.getScreenWidth(context) / 2;
        // Thumbnails are requested at 45 by 30 dp, cached on disk as the decoded resource and
        // loaded at high priority.
        imgDisplayConfig = ImgDisplayConfig.getDefault(
                DensityUtil.dip2Px(context, 45), DensityUtil.dip2Px(context, 30));
        imgDisplayConfig.setStrategy(DiskCacheStrategy.RESOURCE);
        imgDisplayConfig.setPriority(Priority.HIGH);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_frame_preview;
    }

    @Override
    protected void onBindItemViewData(@NonNull BaseViewHolder baseViewHolder, FramePreviewInfo surPreviewInfo) {
        // 首项留出左边距，末项留出右边距
        int index = getItemIndex(surPreviewInfo);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) baseViewHolder.itemView.getLayoutParams();
        if (index == 0){
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = 0;
            baseViewHolder.itemView.setLayoutParams(layoutParams);
        } else if (index == ceilCount -1){
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = margin;
            baseViewHolder.itemView.setLayoutParams(layoutParams);
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            baseViewHolder.itemView.setLayoutParams(layoutParams);
        }

        AppCompatImageView ivPreview = baseViewHolder.getView(R.id.iv_preview);
        ImageLoaderUtils.displayVideoFrame(ivPreview, filePath, surPreviewInfo.getTimeMs(), imgDisplayConfig);
    }

    public int getCeilCount() {
        return ceilCount;
    }

    public int getMargin() {
        return margin;
    }
}
