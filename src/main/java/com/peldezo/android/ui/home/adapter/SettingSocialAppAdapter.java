/*
 * Shows setting rows in which each SimpleItem supplies only an icon resource, drawn into the row's
 * icon view of the item_home_setting layout.
 */
package com.peldezo.android.ui.home.adapter;

import android.content.Context;

import com.peldezo.android.R;
import com.peldezo.android.common.item.SimpleItem;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;

public class SettingSocialAppAdapter extends BaseRecycleViewAdapter<SimpleItem> {
    public SettingSocialAppAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder holder, SimpleItem item) {
        // Only the icon is bound, so no other SimpleItem data appears in the row.
        holder.setImageResource(R.id.iv_setting_social_icon, item.getIconId());
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.item_home_setting;
    }
}
