/*
 * Declares the audio edit operations that MainEditor forwards, by track 0 node index or by audio
 * type. The last three are empty defaults, so implementers may skip them.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.audio;

import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;

/**
 * AudioCoreEditor implements the six abstract methods, and AudioExtensionEditor overrides the
 * three defaults.
 */
public interface IAudioEditor {
    // 在时间线上插入音效
    void audioNodeInsert(int nodeIndex, AudioNode audioNode);

    // 删除音效
    void audioNodeDelete(int nodeIndex);

    // 更新音效
    void audioNodeUpdate(int nodeIndex, int level, long startTime, long endTime, long clipStartTime, long clipEndTime);

    // 更新原音或者配乐音量
    void audioVolumeUpdate(int audioType, int index, float volume);

    // 更新渐显
    void audioFadeInUpdate(int nodeIndex, long fadeInTimeMS);

    // 更新渐隐
    void audioFadeOutUpdate(int nodeIndex, long fadeOutTimeMS);

    // 删除所有音效
    default void audioNodeDeleteAll() {}

    // 分割音效
    default void audioNodeSplit(int nodeIndex, long startMS) {}

    // 更新原音静音状态
    default void audioMuteUpdate(boolean isMute) {}
}
