/*
 * Binds album folders to list rows, each with a 60dp square cover loaded through Glide, the folder
 * name and its item count. The album flagged as "all" shows a localized title instead of its own
 * display name.
 */
package com.peldezo.android.ui.album.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.module.media.entity.Album;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;

public class AlbumListAdapter extends BaseRecycleViewAdapter<Album> {

    private Context context;
    private ImgDisplayConfig imgDisplayConfig;

    public AlbumListAdapter(Context context) {
        super(context);
        // Kept so that onBindItemViewData can resolve the string resource for the "all" album.
        this.context = context;
        int size = DensityUtil.dip2Px(context, 60); // 图片的宽高都为60dp
        imgDisplayConfig = ImgDisplayConfig.getDefault(size, size);
        imgDisplayConfig.setStrategy(DiskCacheStrategy.RESOURCE);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_album_dir;
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder holder, Album item) {
        ImageView image = holder.getView(R.id.iv_icon);
        // Unlike the photo grid, this always uses the memory-cached loader, whatever the device's
        // memory.
        ImageLoaderUtils.displayAsBitmap(image, item.getCoverUri(), imgDisplayConfig);
        String name = item.isAll() ? context.getString(R.string.photo_album_all_title) : item.getDisplayName();
        holder.setText(R.id.tv_dir_name, name);
        // The count is converted to a String so setText receives text and not an int that could be
        // read as a resource id.
        holder.setText(R.id.tv_count, String.valueOf(item.getCount()));
    }

}
