package com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.logic_controller;

/**
 * Single auto-scroll entry. The flags and the downX/moveX touch positions describe the gesture
 * that triggered the scroll.
 */
public interface OnEditScrollController {

    /**
     * 智能滚动
     *
     * @param canScroll
     * @param nodeSelected
     * @param cutMode
     * @param state
     * @param downX
     * @param moveX
     * @param completeSelect
     * @param fromMoveTrackItem
     */
    void autoScroll(boolean canScroll, boolean nodeSelected, boolean cutMode, int state, int downX, int moveX,
                    boolean completeSelect, boolean fromMoveTrackItem, boolean isClick);
}
