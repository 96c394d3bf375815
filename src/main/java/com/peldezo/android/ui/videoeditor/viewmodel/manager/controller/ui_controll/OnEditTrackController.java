/*
 * Declares the multitrack callbacks that manage track nodes by type and index. They add, update,
 * remove and drag nodes, track selection and visibility, and refresh total time. They also
 * initialise the audio, colour and effect tracks and release resources through destroy.
 * Index-based calls expect the caller to pass the track type together with the position within
 * that track.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll;

import android.view.View;

import com.peldezo.android.module.videoeditor.multitrack.bean.TrackNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.MultiTrackAdapter;

import java.util.List;

public interface OnEditTrackController {
    /**
     * Unlike the indexed overload below, this form picks the position itself and returns an int to
     * the caller.
     */
    int addTrackItem(int type, TrackNodeBean trackNode);

    /**
     * 添加轨道节点
     *
     * @param type      轨道类型
     * @param index     目标位置
     * @param trackNode TrackNodeBean
     */
    void addTrackItem(int type, int index, TrackNodeBean trackNode);

    /**
     * 更新轨道节点
     *
     * @param type      轨道类型
     * @param index     目标位置
     * @param trackNode TrackNodeBean
     */
    void updateTrackItem(int type, int index, TrackNodeBean trackNode);

    /**
     * 删除轨道节点
     *
     * @param type   轨道类型
     * @param index  目标位置
     * @param target TrackNodeBean
     */
    void removeTrackItem(int type, int index, TrackNodeBean target);

    void updateTrackItemMoved(int type);

    /**
     * Returns a MultiTrackAdapter.DragAndMoveResult, so the caller receives the outcome of the
     * drag or move instead of only a side effect.
     */
    MultiTrackAdapter.DragAndMoveResult dealItemDragOrMove(int type, int index, boolean target, boolean x);

    TrackNodeBean getSelectNode(int type);

    /**
     * Two separate updates for the total time exist: a temporary total time and the committed
     * total time.
     */
    void updateTempTotalTime(long totalTime);

    void updateTotalTime(long totalTime);

    /**
     * 更新所有轨道节点数据
     */
    void updateTrackData();

    void checkAllTrackNode(long startTimeMills, long endTimeMills);

    /**
     * 初始化音频数据
     */
    void initAudioTrack();

    /**
     * 初始化调色数据
     */
    void initFilterColorTrack();

    /**
     * 初始化特效数据
     */
    void initEffectTrack();

    void updateTopMargin(int deltaY);

    int getTrackType();

    View getControllerView();

    void resetTrackSelect();

    int getTrackSelectPos();

    List<TrackNodeBean> getTrackNodes();

    int getDataPosition(int i, int pos);

    boolean getVisibleState();

    void setTrackVisible(int visible);

    void bringToFront(int type);

    int getItemPosition(TrackNodeBean trackNode);

    void clickTrackView(int viewType);

    /**
     * Ends the controller's lifecycle; the other calls are made before it.
     */
    void destroy();
}
