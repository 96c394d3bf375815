/*
 * Recycler adapter that binds each SimpleMenuItem's name and icon into one shared item layout,
 * with no click handling of its own.
 */
package com.peldezo.android.module.videoeditor.manager.ui.view;

import android.content.Context;

import com.peldezo.android.R;
import com.peldezo.android.ui.common.adapter.BaseRecycleViewAdapter;
import com.peldezo.android.ui.common.adapter.BaseViewHolder;

/**
 * Description 菜单列表
 */
public class MenuListAdapter extends BaseRecycleViewAdapter<SimpleMenuItem> {
    public MenuListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItemViewData(BaseViewHolder holder, SimpleMenuItem simpleMenuItem) {
        holder.setText(R.id.tv_menu_name, simpleMenuItem.getName());
        holder.setImageResource(R.id.iv_menu_icon, simpleMenuItem.getIcon());
    }

    @Override
    protected int onBindItemViewResId() {
        // The same layout that EditableMenuView inflates, so it must provide both tv_menu_name and
        // iv_menu_icon.
        return R.layout.view_control_menu_item;
    }
}
