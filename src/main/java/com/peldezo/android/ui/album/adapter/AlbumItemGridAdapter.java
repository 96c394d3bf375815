/*
 * Runs the photo grid of the album picker, where each cell shows a cover image, the duration for
 * videos, a marked badge, a focus mask and the selection state. A full bind loads the cover and
 * sets every overlay. A partial bind with payloads, such as the one setCurrentIndex triggers,
 * updates only the overlays and leaves the cover image alone. currentIndex is the only state the
 * adapter holds, and both bind paths compare it with the item's position to decide whether the
 * mask is shown.
 */
package com.peldezo.android.ui.album.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.SystemUtils;
import com.peldezo.android.lib.common.utils.TimeUtils;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.ui.album.model.AlbumItem;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;

import java.util.List;

public class AlbumItemGridAdapter extends BaseRecycleViewAdapter<AlbumItem> {

    /**
     * Position whose mask is visible. It starts at 0, so the first cell is masked until
     * setCurrentIndex is called.
     */
    private int currentIndex;

    private ImgDisplayConfig displayConfig;

    public AlbumItemGridAdapter(Context context) {
        super(context);
        // All cells share one square display config, which Glide's RESOURCE strategy caches on
        // disk as the decoded, resized image rather than as the source file.
        int size = DensityUtil.dip2Px(context, 90); // 图片的宽高都为90dp
        displayConfig = ImgDisplayConfig.getDefault(size, size);
        displayConfig.setStrategy(DiskCacheStrategy.RESOURCE);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_album_photo;
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder holder, AlbumItem item) {
        TextView tvDuration = holder.getView(R.id.tv_duration);
        // The text is set for every item, and only its visibility depends on isVideo. INVISIBLE is
        // used instead of GONE so the cell layout does not shift.
        tvDuration.setText(TimeUtils.formatDuration(item.duration, false));
        ImageView imageView = holder.getView(R.id.iv_cover);

        if (item.isVideo()) {
            tvDuration.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvDuration, View.VISIBLE);
        } else {
            tvDuration.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(tvDuration, View.INVISIBLE);
        }

        if (!SystemUtils.isLargeMemory()) {
            //内存较小的手机不缓存在内存中
            ImageLoaderUtils.displayAsBitmapNoMemoryCache(imageView, item.uri, displayConfig);
        } else {
            // Devices that report large memory use the normal loader, which may also keep the
            // bitmap in the memory cache.
            ImageLoaderUtils.displayAsBitmap(imageView, item.uri, displayConfig);
        }

        View mask = holder.getView(R.id.v_mask);
        // The full bind finds the position with getItemIndex(item), while the partial bind below
        // uses the holder's data position.
        int maskVisibility = currentIndex == getItemIndex(item) ? View.VISIBLE : View.INVISIBLE;
        mask.setVisibility(maskVisibility);
        VdsAgent.onSetViewVisibility(mask, maskVisibility);

        ImageView ivMarked = holder.getView(R.id.iv_marked);
        ivMarked.setVisibility(item.getHasMarked() == 1 ? View.VISIBLE : View.INVISIBLE);

        TextView tvIndex = holder.getView(R.id.tv_index);
        ImageView ivHook = holder.getView(R.id.iv_hook);
        int selectedIndex = item.getSelectedIndex();
        // A selectedIndex above 0 shows the order number, -1 shows the hook icon, and any other
        // value (0 or below -1) hides both. For example, 100 is shown at 10sp so that three digits
        // fit, and 7 is shown at 14sp.
        if (selectedIndex > 0) {
            tvIndex.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvIndex, View.VISIBLE);
            ivHook.setVisibility(View.INVISIBLE);
            if (selectedIndex > 99) {
                tvIndex.setTextSize(10f);
            } else {
                tvIndex.setTextSize(14f);
            }
            tvIndex.setText(String.valueOf(selectedIndex));
        } else if (selectedIndex == -1) {
            tvIndex.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(tvIndex, View.INVISIBLE);
            ivHook.setVisibility(View.VISIBLE);
        } else {
            tvIndex.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(tvIndex, View.INVISIBLE);
            ivHook.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onPartialRefreshView(BaseViewHolder holder, AlbumItem item, List<Object> payloads) {
        super.onPartialRefreshView(holder, item, payloads);

        int position = holder.getDataPosition();
        View mask = holder.getView(R.id.v_mask);
        int maskVisibility = currentIndex == position ? View.VISIBLE : View.INVISIBLE;
        mask.setVisibility(maskVisibility);
        VdsAgent.onSetViewVisibility(mask, maskVisibility);

        ImageView ivMarked = holder.getView(R.id.iv_marked);
        ivMarked.setVisibility(item.getHasMarked() == 1 ? View.VISIBLE : View.INVISIBLE);

        TextView tvIndex = holder.getView(R.id.tv_index);
        ImageView ivHook = holder.getView(R.id.iv_hook);
        int selectedIndex = item.getSelectedIndex();
        if (selectedIndex > 0) {
            tvIndex.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvIndex, View.VISIBLE);
            ivHook.setVisibility(View.INVISIBLE);
            if (selectedIndex > 99) {
                tvIndex.setTextSize(10f);
            } else {
                tvIndex.setTextSize(14f);
            }
            tvIndex.setText(String.valueOf(selectedIndex));
        } else if (selectedIndex == -1) {
            tvIndex.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(tvIndex, View.INVISIBLE);
            ivHook.setVisibility(View.VISIBLE);
        } else {
            tvIndex.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(tvIndex, View.INVISIBLE);
            ivHook.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        ImageView image = holder.getView(R.id.iv_cover);
        image.setImageDrawable(null);
        image.setImageBitmap(null);
        ImageLoaderUtils.clear(image);
        super.onViewRecycled(holder);
    }

    @Override
    protected void bindItemViewClickListener(BaseViewHolder holder, final int position) {
        if (onItemClickListener != null) {
            RxViewClick.click(holder.itemView, 100L, v -> {
                VdsAgent.lambdaOnClick(v);
                onItemClickListener.onItemClick(v, position);
            });
        }
    }

    /**
     * The old position is notified before the field changes and the new one after it. Both rebinds
     * run in a later layout pass when currentIndex already holds the new value, so moving from 3
     * to 5 hides the mask on 3 and shows it on 5.
     */
    public void setCurrentIndex(int currentIndex) {
        notifyItemChanged(this.currentIndex, "payload");
        this.currentIndex = currentIndex;
        notifyItemChanged(currentIndex, "payload");
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
