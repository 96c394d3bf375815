/*
 * Query view of the editor's data for UI parts: bean lists that describe each multitrack row, the
 * underlying nodes by index, adsorption reference points, output aspect ratio and surface size,
 * and the timeline's length and position, given both in frames and as long times.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.controller;

import android.content.res.Resources;

import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.color.ColorMixNode;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.android.module.videoeditor.meta_data.filter.FilterNode;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.VideoNodeBean;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.EditAdsorptionLogicHelper;

import java.util.List;

public interface OnEditDataController {

    /**
     * Bean lists per track type, with one getter for each row kind.
     */
    List<AudioNodeBean> getAudioTrackData();
    List<ColorNodeBean> getColorTrackData();
    List<FilterNodeBean> getFilterTrackData();
    List<EffectNodeBean> getEffectTrackData();
    List<VideoNodeBean> getVideoTrackData();

    /**
     * Audio nodes need a type as well as an index, unlike filter, effect and color nodes.
     */
    AudioNode getAudioNode(int type, int index);
    FilterNode getFilterNode(int index);
    EffectNode getEffectNode(int index);
    ColorMixNode getColorNode(int index);

    /**
     * The current node and its index refer to the same selection; getVideoNodeCount bounds the
     * index passed to getVideoNode.
     */
    VideoNode getCurVideoNode();
    int getCurVideoNodeIndex();
    int getVideoNodeCount();
    VideoNode getVideoNode(int index);
    VideoNode getLastVideoNode();

    List<EditAdsorptionLogicHelper.ReferencePoint> getVideoAdsorptionPoints();
    /**
     * The multi-track points are picked by type, while the video points need none.
     */
    List<EditAdsorptionLogicHelper.ReferencePoint> getMultiAdsorptionPoint(int type);

    AspectRatio getAspectRatio();
    /**
     * Writes into the caller's array instead of returning a value, so the caller supplies the
     * storage.
     */
    void getSurfaceWH(int[] surfaceWHArr);

    /**
     * Length and position come in pairs: frame counts and long times.
     */
    int getTotalFrame();
    long getTotalDuration();

    int getCurrentFrame();
    long getUICurrentTime();

    Resources getResources();
}
