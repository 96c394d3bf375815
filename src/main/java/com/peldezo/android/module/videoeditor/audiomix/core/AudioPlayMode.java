/*
 * Playback modes for a track. BaseAudioTrack starts in MODE_SINGLE.
 */
package com.peldezo.android.module.videoeditor.audiomix.core;

/**
 * 音频播放模式
 */
public enum AudioPlayMode {
    MODE_REPEAT,
    MODE_SINGLE
}
