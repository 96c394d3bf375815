package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.video;

import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;

import java.util.List;

/**
 * In VideoCoreEditor, the filter, colour, scale, location and effect methods treat any negative
 * index as all nodes, not only -1.
 */
public interface IVideoEditor {
    /**
     * 插入视频
     *
     * @param index    插入位置
     * @param videoNode videoNode
     */
    void videoNodeInsert(int index, VideoNode videoNode, AudioNode audioNode);

    /**
     * 删除视频
     *
     * @param index 删除的视频下标
     */
    void videoNodeDelete(int index);

    /**
     * 更改视频的开始时间和结束时间
     *
     * @param index
     * @param startTime
     * @param endTime
     */
    void videoNodeUpdate(int index, long startTime, long endTime, long clipStartTime, long clipEndTime, boolean refresh);

    /**
     * Unlike videoNodeUpdate, the core implementation does not write to the project. It only
     * forwards the nodes to the handler and refreshes later ones.
     */
    void updateVideoNode(int index, VideoNode videoNode, AudioNode audioNode,boolean refresh);
    /**
     * 更新视频滤镜
     *
     * @param index       视频位置：当为-1时，更新所有视频
     * @param filterId    滤镜ID
     * @param filterParam 滤镜参数
     */
    void videoFilterUpdate(int index, String filterId, String filterParam);

    /**
     * 更新视频调色
     *
     * @param index            视频位置：当为-1时，更新所有视频
     * @param exposure         曝光
     * @param contrast         对比度
     * @param colorTemperature 色温
     * @param saturation       饱和度
     * @param vignetting       渐晕
     */
    void videoColorUpdate(int index,
                          float exposure,
                          float contrast,
                          float colorTemperature,
                          float saturation,
                          float vignetting);

    /**
     * 删除视频调色
     *
     * @param index 视频位置 -1=全选
     */
    void videoColorDelete(int index);

    /**
     * 更改视频的缩放
     *
     * @param scale 缩放的大小
     */
    void videoScaleUpdate(int index, float scale);

    /**
     * 更改视频的位置
     *
     * @param positionX 水平偏移
     * @param positionY 垂直偏移
     */
    void videoLocationUpdate(int index, float positionX, float positionY);

    /**
     * 更新视频的特效
     *
     * @param index       视频下标
     * @param effectId    新的特效ID
     */
    void videoEffectUpdate(int index, String effectId);

    /**
     * 删除跟随视频的特效
     *
     * @param index 视频下标
     */
    void videoEffectDelete(int index);


    /**
     * 更新所有视频的音频
     *
     * @param index
     */
    default void updateAllAudioNode(int index) {

    }

    /**
     * 更新所有视频的特效
     *
     * @param index 视频下标
     */
    default void updateAllVideoEffect(int index) {

    }

    /**
     * These defaults do nothing. The boolean ones report false and videoNodeCopy returns 0, so
     * callers get a no-op unless an editor overrides them.
     */
    default boolean videoNodeSplit(int curIndex, int splitPoint) {
        return false;
    }

    default boolean videoNodeSwap(int fromPosition, int toIndex) {
        return false;
    }

    default int videoNodeCopy(int index){
        return 0;
    }

    default void videoNodeReplace(int index, VideoNode videoNode){

    }

    default void videoNodesInsert(int index, List<VideoNode> videoNodes) {

    }


}
