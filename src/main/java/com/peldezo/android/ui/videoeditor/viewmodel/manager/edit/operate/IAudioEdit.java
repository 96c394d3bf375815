package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.operate;

import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.EditAudioAlignLogicHelper;

/**
 * Audio edits, with nodes addressed by their index on the main audio track. Insert position
 * follows the index rule in audioNodeInsert.
 */
public interface IAudioEdit {
    /**
     * 音频添加
     *
     * @param index ===-1 尾部添加
     * @param audio index: >=0 头部添加
     */
    void audioNodeInsert(int index, AudioNode audio);

    /**
     * 更新主轨指定的音频节点数据
     *
     * @param index
     */
    void audioNodeUpdate(int index);

    /**
     * @param index
     * @param trackIndex
     * @param level      音频的图层层级
     * @param startTime
     * @param endTime
     * @param inPoint    入点，裁切从空白帧　裁切长度发生变化
     * @param outPoint   出点，裁切从实际数据结束
     */
    void audioNodeUpdate(int index, int trackIndex, int level, long startTime, long endTime,
                                long inPoint, long outPoint);

    /**
     * 根据关键帧fadeTime 自适应音频，使音频和关键帧对齐
     *
     * @param trackIndex 主轨音频索引
     * @return
     */
    EditAudioAlignLogicHelper.AlignResult audioNodeAlign(int trackIndex);

    /**
     * 更新指定的音量
     *
     * @param position
     * @param audioValue
     */
    void audioVolumeUpdate(int position, int channel, float audioValue);

    /**
     * Mute takes no index, so it applies to the whole project's audio rather than to a single
     * node.
     */
    void audioMuteUpdate(boolean mute);

    /**
     * Sets the fade-in duration of the audio node at trackIndex. The fade-out method below takes
     * the same index.
     */
    void audioFadeInUpdate(int trackIndex, long inueTime);

    void audioFadeOutUpdate(int trackIndex, long outueTime);

    /**
     * 删除指定的音频节点
     *
     * @param index
     */
    void audioNodeDelete(int index);

    /**
     * Splits the audio node at index into two at currentTime.
     */
    void audioNodeSplit(int index, long currentTime);
}
