/*
 * Declares one switch that turns touch input to the video touch view on or off.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll;

public interface OnEditTouchViewController {
    /**
     * 设置是否可触摸至VideoTouchView
     *
     * @param enable 是否可触摸
     */
    void setEditEnable(boolean enable);
}
