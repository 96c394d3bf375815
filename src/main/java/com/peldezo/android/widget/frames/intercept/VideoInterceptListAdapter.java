/*
 * Binds frame thumbnails into the cells of the strip, each loaded from the video at its item's
 * timestamp. It adjusts cell margins by position so that the strip lines up with the selection
 * rectangle. The view reads the margin, the footer width and the cell count back to compute its
 * scroll-to-time mapping.
 */
package com.peldezo.android.widget.frames.intercept;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;
import com.peldezo.android.ui.videoeditor.bean.VideoFrameItem;

public class VideoInterceptListAdapter extends BaseRecycleViewAdapter<VideoFrameItem> {
    private final Uri filePath;
    /**
     * This is the number of full-width cells, which identifies the last one. Any footer is not
     * included in this count.
     */
    private final int ceilCount;
    private int footerWidth;
    private final ImgDisplayConfig imgDisplayConfig;
    private final int margin;

    public VideoInterceptListAdapter(Context context, Uri dataSource, int ceilCount, int margin) {
        super(context);
        this.filePath = dataSource;
        this.ceilCount = ceilCount;
        // Thumbnails are requested at 45x33dp. RESOURCE disk caching stores the decoded,
        // transformed image rather than the source.
        imgDisplayConfig = ImgDisplayConfig.getDefault(DensityUtil.dip2Px(context, 45), DensityUtil.dip2Px(context, 33));
        imgDisplayConfig.setStrategy(DiskCacheStrategy.RESOURCE);
        this.margin = margin;
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_video_frame2;
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder itemHolder, VideoFrameItem data) {

        // The position is resolved from the bound item, not from the holder.
        final int position = getItemIndex(data);

        Logger.LOGE("BaseRecycleViewAdapter","===========position="+position+",=ceilCount="+ceilCount+",=margin="+margin);
        // Every branch sets both margins because recycled views keep the margins from their
        // previous position. Only the first cell gets the leading margin.
        if (position == 0 ) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemHolder.itemView.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = 0;
            itemHolder.itemView.setLayoutParams(params);
        }else if(position == ceilCount - 1) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemHolder.itemView.getLayoutParams();
            // When a footer exists, it carries the trailing margin, so the last full cell gets
            // none. Otherwise the last cell ends the strip with the margin.
            if(footerWidth > 0) {
                params.leftMargin = 0;
                params.rightMargin = 0;
            }else {
                params.leftMargin = 0;
                params.rightMargin = margin;
            }
            itemHolder.itemView.setLayoutParams(params);
        }else{
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemHolder.itemView.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            itemHolder.itemView.setLayoutParams(params);
        }


        // Each cell shows the frame at its item's time, which setVideoDataSource sets to index
        // times cell duration.
        ImageLoaderUtils.displayVideoFrame((AppCompatImageView) itemHolder.getView(R.id.iv_frame),filePath, data.getTimeMs(),imgDisplayConfig);
    }

    /**
     * Set after a remainder footer is added. It stays 0 when the cells cover the whole video.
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
