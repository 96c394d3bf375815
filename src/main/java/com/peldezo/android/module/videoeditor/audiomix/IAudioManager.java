package com.peldezo.android.module.videoeditor.audiomix;

import java.util.List;

/**
 * 音频合成管理接口
 *
 */

public interface IAudioManager {

    /**
     * The implementation calls this from its constructor to get the controller it forwards to.
     */
    AudioControllerImp createAudioController();

    /**
     * 调节音量
     * @param audioType
     * @param selectIndex
     * @param volume
     */
    void setVolume(int audioType,int selectIndex, float volume);

    /**
     * 设置是否静音
     * @param audioType
     * @param selectIndex
     * @param isMute
     */
    void setAudioMute(int audioType,int selectIndex, boolean isMute);

    void start();

    void pause();

    void resume();

    void seekTo(long progress);

    /**
     * Replaces the clips of every track with the given groups. A null or empty list clears them
     * all.
     */
    void playTogether(List<AudioGroup> entities);

    void destroy();
}
