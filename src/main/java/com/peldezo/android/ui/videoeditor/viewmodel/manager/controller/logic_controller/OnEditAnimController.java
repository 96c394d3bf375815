/*
 * Declares the animation callbacks that move the editing view to the top or center for a given
 * NodeState, and that show or hide the multitrack panel.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.logic_controller;

import com.peldezo.android.module.videoeditor.multitrack.NodeState;

public interface OnEditAnimController {

    /**
     * 视频轨、效果轨双击 视频跟随
     *
     * @param viewState NodeState
     */
    void moveToTop(NodeState viewState, boolean fromFX);

    void moveToCenter(NodeState viewState);

    void showMultiTrack();

    void dismissMultiTrack();

}
