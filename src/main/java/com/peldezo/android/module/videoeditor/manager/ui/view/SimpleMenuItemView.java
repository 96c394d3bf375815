/*
 * Plain menu-item control that only turns on the press animation and gives the base control view
 * its layout and an equal 1:1 weight pair; it adds no handlers of its own.
 */
package com.peldezo.android.module.videoeditor.manager.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.peldezo.android.R;

public class SimpleMenuItemView extends BaseControlView implements IBaseControlListener {

    public SimpleMenuItemView(Context context) {
        this(context, null);
    }

    public SimpleMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleMenuItemView(Context context,
                              AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SimpleMenuItemView(Context context,
                              AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleRes is accepted but not passed on; only the three-argument super constructor is
        // called.
        super(context, attrs, defStyleAttr);
        setPressAnimEnable(true);
    }

    @Override
    int[] onWeightRatio() {
        return new int[]{1, 1};
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.view_control_menu_item;
    }

}
