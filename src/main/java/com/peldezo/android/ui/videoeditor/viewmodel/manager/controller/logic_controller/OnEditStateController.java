/*
 * Declares the callbacks that edit logic uses to change editor UI state. These cover guide lines,
 * selection and track reset, dialog dismissal, playback pause, title and overlay visibility, and
 * the dialog container views.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.logic_controller;

import android.view.ViewGroup;

import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.widget.docker.MenuItem;

public interface OnEditStateController {
    void showHorizontalLine(boolean show);

    void showVerticalLine(boolean show);

    void hideMultiTrack();

    void resetSelectState(boolean fromChangeMode);

    boolean dismissDialog();

    /**
     * 视频轨、效果轨 改变至当前要操作的track
     *
     * @param item MenuItem
     */
    void resetTrackState(MenuItem item);

    void pauseVideoAndFling();

    void updateNodeState(NodeState nodeState);

    void hideTitleView();

    void showTitleView();

    void setOtherViewAlpha(float alpha);

    void showToast(String key);

    void setEditPlayVisibility(int visibility);

    void setGuideViewVisibility(int visibility);

    void setMuteVisibility(int visibility);

    /**
     * These three getters, along with getHscView, hand out the ViewGroup containers that
     * implementations own. Callers such as dismissAllDialog can then target a specific container.
     */
    ViewGroup getFLEditDialogL();

    ViewGroup getFLEditDialogM();

    ViewGroup getFLEditDialogH();

    ViewGroup getHscView();

    void showMultiTrack(boolean show);
}
