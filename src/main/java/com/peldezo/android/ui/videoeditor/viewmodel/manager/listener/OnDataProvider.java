/*
 * Declares the queries an editor exposes to its helpers. They cover the bean lists for the video,
 * audio, filter, color and effect tracks, snapping reference points, the current and total frame,
 * aspect ratio, node and track lookups by index, mute, template and notch state, and the Android
 * Context and Resources. Each method only returns a value, and the only inputs any of them take
 * are indexes to look up.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.listener;

import android.content.Context;
import android.content.res.Resources;

import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.color.ColorMixNode;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.android.module.videoeditor.meta_data.filter.FilterNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.VideoNodeBean;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.EditAdsorptionLogicHelper;

import java.util.List;

public interface OnDataProvider {
    List<VideoNodeBean> getVideoTrackData();

    List<AudioNodeBean> getAudioTrackData();

    List<FilterNodeBean> getFilterTrackData();

    List<ColorNodeBean> getColorTrackData();

    List<EffectNodeBean> getEffectTrackData();

    /**
     * Points come as EditAdsorptionLogicHelper.ReferencePoint, the type that helper's
     * startAdsorption takes. Its checkAdsorption stops at the first point whose start lies beyond
     * the dragged pixel, so these lists need to be ascending by startTimePx.
     */
    List<EditAdsorptionLogicHelper.ReferencePoint> getVideoAdsorptionPoints();

    /**
     * Same point type as above, with an int index selecting which set of points to return.
     */
    List<EditAdsorptionLogicHelper.ReferencePoint> getTrackAdsorptionPoints(int index);

    /**
     * 缩略图等使用到的上下文（Activity）
     */
    Context getContext();

    Resources getResources();

    /**
     * 获取总的时长=====总帧数
     */
    int getTotalFrame();

    /**
     * Returned as an int like getTotalFrame, so the current position compares directly against the
     * total.
     */
    int getCurrentFrame();

    /**
     * 分辨比例
     */
    AspectRatio getAspectRatio();

    /**
     * 当前正在编辑的 视频节点
     */
    VideoNode getCurVideoNode();

    /**
     * 获取最后一个视频节点
     */
    VideoNode getLastVideoNode();

    /**
     * 获取最后一个音频节点
     */
    AudioNode getLastAudioNode(int index);

    /**
     * 视频当前正在编辑的 index
     */
    int getCurVideoNodeIndex();


    /**
     * 获取视频轨道
     */
    VideoTrack getVideoTrack();


    /**
     * 获取指定视频索引的节点数据
     */
    VideoNode getVideoNode(int index);

    /**
     * 获取指定音频索引的节点数据
     */
    AudioNode getAudioNode(int trackIndex, int index);

    /**
     * 获取当前的 Mute 状态
     */
    boolean getMuteState();


    /**
     * 模板的类型
     */
    int getTemplateType();


    /***
     * 是否已适配刘海屏
     */
    boolean isAdjustedNotchScreen();


    /***
     * 获取视频总的时长
     */
    long getVideoDuration();



    /**
     * 获取滤镜数据
     */
    FilterNode getFilterNode(int index);

    /**
     * Color and effect lookups follow the same single-index pattern as getFilterNode.
     */
    ColorMixNode getColorNode(int index);

    EffectNode getEffectNode(int index);


    /**
     * Audio lookups take an index that selects a track. getAudioTrack returns that track,
     * getAudioNodes returns an int for it rather than a list, and getAudioNode needs both a track
     * index and a node index.
     */
    AudioTrack getAudioTrack(int index);

    int getAudioNodes(int index);
}
