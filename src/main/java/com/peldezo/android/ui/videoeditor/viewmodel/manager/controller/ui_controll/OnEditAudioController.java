package com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll;

import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;

import java.util.List;

/**
 * Updates to the audio track view. setAudioList replaces the whole list, while add, remove and
 * update change a single node.
 */
public interface OnEditAudioController {

    /**
     * 更新音频轨
     *
     * @param audioList 音频列表
     */
    void setAudioList(List<AudioNodeBean> audioList);

    /**
     * 添加音频节点
     *
     * @param audioNode AudioNodeBean
     */
    void addAudioNode(AudioNodeBean audioNode);

    /**
     * 删除音频节点
     *
     * @param audioNode AudioNodeBean
     */
    void removeAudioNode(AudioNodeBean audioNode);

    /**
     * 更新音频节点
     *
     * @param index     目标位置
     * @param audioNode AudioNodeBean
     */
    void updateAudioNode(int index, AudioNodeBean audioNode);

    void updateBottomToBottom(int toBottom);

    /**
     * 初始化音频轨
     */
    void initAudioCollectionTrack();

    /**
     * 更新时间轴
     *
     * @param endGlTime 目标位置
     */
    void updateTrackTimeAxis(int endGlTime);

}
