/*
 * Lays out a strip of thumbnails taken from one video file, each cell showing the frame at its
 * item's time in milliseconds. Only the first and last cells get an outer margin, so the strip is
 * inset at its ends. The last cell drops its right margin once a positive footer width has been
 * set.
 */
package com.peldezo.android.ui.videoeditor.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.videoeditor.bean.VideoFrameItem;

public class VideoFrameListAdapter extends BaseRecycleViewAdapter<VideoFrameItem> {
    private String filePath;
    private int footerWidth;
    private int margin;
    private final int ceilCount;
    /**
     * 45x33dp load size, caching only the decoded resource on disk.
     */
    private ImgDisplayConfig imgDisplayConfig;

    public VideoFrameListAdapter(Context context, String filePath, int ceilCount, int margin) {
        super(context);
        this.filePath = filePath;
        this.ceilCount = ceilCount;
        imgDisplayConfig = ImgDisplayConfig.getDefault(
                DensityUtil.dip2Px(context, 45),
                DensityUtil.dip2Px(context, 33)
        );
        imgDisplayConfig.setStrategy(DiskCacheStrategy.RESOURCE);
        this.margin = margin;
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_video_frame2;
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder holder, VideoFrameItem itemData) {
        final int index = getItemIndex(itemData);
        // Every branch writes both margins because recycled item views keep the values from their
        // previous position.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // With margin 16 and ceilCount 10, index 0 gets left 16, index 9 gets right 16 (or 0 when
        // footerWidth > 0), and the rest get 0. When ceilCount is 1, the only cell takes this
        // branch and gets just the left margin.
        if (index == 0) {
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = 0;
            holder.itemView.setLayoutParams(layoutParams);
        } else if (index == ceilCount - 1) {
            // A positive footer width means space follows the last frame, so no right margin is
            // added here.
            if (footerWidth > 0) {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = margin;
            }
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }
        AppCompatImageView imageView = (AppCompatImageView) holder.getView(R.id.iv_frame);
        ImageLoaderUtils.displayVideoFrame(imageView, filePath, itemData.getTimeMs(), imgDisplayConfig);
    }

    /**
     * Only stores the value; it affects cells bound after this call, and no rebind is requested
     * here.
     */
    public void setFooterWidth(int footerWidth) {
        this.footerWidth = footerWidth;
    }

    public int getFooterWidth() {
        return footerWidth;
    }

    public int getCeilCount() {
        return ceilCount;
    }

    public int getMargin() {
        return margin;
    }
}
