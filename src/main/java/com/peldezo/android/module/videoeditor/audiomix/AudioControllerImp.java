package com.peldezo.android.module.videoeditor.audiomix;

import com.peldezo.android.module.videoeditor.audiomix.bean.AudioEntity;

import java.util.List;

/**
 * Contract for the audio player layer. audioTrackType selects a track, and selectIndex or index
 * selects a clip inside that track.
 */
public interface AudioControllerImp {
    /**
     * 设置音乐实体集合
     *
     * @param entities
     */
    void setEntity(List<AudioGroup> entities);

    /**
     * 添加音频实体
     *
     * @param entity
     */
    void addEntity(int audioTrackType, int selectIndex, AudioEntity entity);

    /**
     * 删除一段音频
     *
     * @param selectIndex
     */
    void removeEntity(int audioTrackType, int selectIndex);

    /**
     * 更新一段音频
     *
     * @param selectIndex
     */
    void updateEntity(int audioTrackType, int selectIndex, AudioEntity entity);


    /**
     * 删除一段音频轴
     *
     * @param audioTrackType
     */
    void removeTrack(int audioTrackType);

    /**
     * 开始播放
     */
    void start();

    /**
     * 暂停
     */
    void pause();

    /**
     * 恢复播放
     */
    void resume();


    /**
     * 调整音量大小
     *
     * @param volume
     */
    void setVolume(int audioTrackType, final int index, float volume);

    /**
     * 设置音频轨道静音
     *
     * @param mute
     */
    void setAudioMute(int audioTrackType, int index, boolean mute);

    /**
     * 播放指定位置
     *
     * @param position
     */
    void seekTo(final long position);

    /**
     * 释放播放器
     */
    void destroy();

    /**
     * AudioManager calls this with both values in milliseconds. It converts them from frame
     * numbers at 30 frames per second.
     */
    void onProgress(long currentPosition, long totalDuration);
}
