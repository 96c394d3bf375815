package com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll;

import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.VideoNodeBean;

import java.util.List;

/**
 * Operations on the video track view. Node indices are positions on the video track, and the total
 * times are long milliseconds, as the Mill/Mil names show.
 */
public interface OnEditVideoController {

    void updateVideoTrack(List<VideoNodeBean> videoList, long totalTime);

    int getSelectPosition();

    void selectItemTransition(int index, boolean ignoreOnClick);

    /**
     * The ending node is added and removed together with the new total time, so the track length
     * stays in step with it.
     */
    void addEndingNode(VideoNodeBean videoNodeBean, long totalTimeMill);

    void removeEndingNode(long totalTimeMill);

    /**
     * 视频轨节点点击事件
     *
     * @param nodeClick 是否赋值点击事件
     * @param i         点击节点索引
     */
    void videoItemClick(boolean nodeClick, int i);

    /**
     * 更新视频轨拖拽状态
     *
     * @param touching 是否拖拽
     */
    void updateTouchState(boolean touching);

    /**
     * 更新视频轨某一节点过渡动画
     *
     * @param index      更新过渡动画对应位置节点
     * @param ignoreEdge 忽略边界
     */
    void updateVideoAnim(int index, boolean ignoreEdge);

    /**
     * 更新转场
     *
     * @param index      更新过渡动画对应位置节点
     * @param ignoreEdge 忽略边界
     */
    void updateItemTransition(int index, boolean ignoreEdge);

    /**
     * delayRefreshOtherTrack lets the caller defer refreshing the other tracks after this node's
     * update.
     */
    void updateVideoFilter(int updateVideoIndex, boolean delayRefreshOtherTrack);

    void updateVideoColor(int updateVideoIndex, boolean delayRefreshOtherTrack);

    void updateVideoEffect(int updateVideoIndex, boolean delayRefreshOtherTrack);

    /**
     * 设置某一节点的静音状态
     *
     * @param i       设置节点索引
     * @param isMuted 是否静音
     */
    void updateVideoMute(int i, boolean isMuted);

    /**
     * 设置全部视频节点的静音状态
     *
     * @param isMuted 是否静音
     */
    void updateVideoMute(boolean isMuted);

    /**
     * 视频轨道拖拽
     *
     * @param i        待拖拽节点索引
     * @param x        拖拽距离
     * @param canScroll
     * @param downX
     * @return
     */
    int onItemDrag(int i, float x, boolean canScroll, boolean downX);

    /**
     * 删除视频轨某一节点
     *
     * @param i            删除节点索引
     * @param totalTimeMil
     */
    void deleteVideoNode(int i, long totalTimeMil);

    boolean canResetSelect();

    void updateVideoErrorState(int videoIndex, boolean selectItem);

    boolean canDeleteNode();

    boolean isEndingNode(int scrollPStart);

    void initVideoTrack();

    /**
     * isDragTrack tells whether the scroll request comes from a track drag.
     */
    boolean canAutoScroll(int paramInt1, int paramInt2, boolean isDragTrack);

    /*encapsulation begin*/

    void updateNodeIndex(int nodeSelectedIndex, boolean ignoreEdge);

    void updateTotalDuration(long oVideoTimelineDuration);

    void updateNodeState(NodeState oldNodeState, int nodeSelectedIndex);

    NodeState getViewState();

    int getNodeCount();

    boolean isMoveOrDrag();

    void updateTopMargin(int topMargin);

    int computeLeftLength();

    int computeRightLength();

    /*encapsulation end*/
}
