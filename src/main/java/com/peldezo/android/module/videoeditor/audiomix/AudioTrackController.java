/*
 * Keeps one player per audio track type and routes mix commands to them. setEntity must run first:
 * it creates or resets the players for types 0 and 1 and fills them from the given groups. Until
 * then, and for any type removed by removeTrack or cleared by destroy, add, remove, update, volume
 * and mute calls for that type are only logged. Transport calls (start, pause, resume, seekTo) and
 * timeline progress are sent to every player in the map. A type of -1, or an index below zero, in
 * the volume and mute calls widens the call to all tracks or all clips.
 */
package com.peldezo.android.module.videoeditor.audiomix;

import android.os.Looper;
import android.util.SparseArray;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.audiomix.bean.AudioEntity;
import com.peldezo.android.module.videoeditor.audiomix.core.AudioPlayMode;
import com.peldezo.android.module.videoeditor.audiomix.core.AudioTrackFactory;
import com.peldezo.android.module.videoeditor.audiomix.core.BaseAudioTrack;
import com.peldezo.android.module.videoeditor.audiomix.core.MultiAudioPlayer;

import java.util.List;

/**
 * 音频控制器，用于音频的上层管理，将两个音轨的音频数据设置到播放器内
 */
public class AudioTrackController implements AudioControllerImp {

    /**
     * Maps track type to player. The loops below walk it by position with valueAt, which follows
     * ascending key order.
     */
    private SparseArray<BaseAudioTrack> audioTracks = new SparseArray<>();

    /**
     * Stays null when the no-argument constructor is used. Each new player gets this value through
     * setLooper.
     */
    private Looper mLooper;

    public AudioTrackController() {
    }

    public AudioTrackController(Looper looper) {
        this.mLooper = looper;
    }

    @Override
    public void setEntity(final List<AudioGroup> groups) {
        // 音频轴类型 0 和 1 各对应一个播放器
        BaseAudioTrack baseAudioTrack = audioTracks.get(0);
        // On the first call the player is created in single play mode. On later calls the existing
        // player is reused but its clips are cleared and it is stopped, so clips from the previous
        // list do not keep playing.
        if (baseAudioTrack == null) {
            MultiAudioPlayer player = AudioTrackFactory.createAudioTrack(MultiAudioPlayer.class);
            player.setPlayMode(AudioPlayMode.MODE_SINGLE);
            player.setLooper(mLooper);
            audioTracks.put(0, player);
        } else {
            Logger.LOGE("BaseAudioTrack", "  setEntity2 baseAudioTrack  cancel");
            baseAudioTrack.clearEntity();
            baseAudioTrack.stop();
        }

        BaseAudioTrack baseAudioTrack2 = audioTracks.get(1);
        if (baseAudioTrack2 == null) {
            MultiAudioPlayer player2 = AudioTrackFactory.createAudioTrack(MultiAudioPlayer.class);
            player2.setPlayMode(AudioPlayMode.MODE_SINGLE);
            player2.setLooper(mLooper);
            audioTracks.put(1, player2);
        } else {
            Logger.LOGE("BaseAudioTrack", "  setEntity2 aud  cancel");
            baseAudioTrack2.clearEntity();
            baseAudioTrack2.stop();
        }

        // This check comes after both players are reset, so a null or empty list leaves both
        // players present but empty and stopped.
        if (groups == null || groups.size() == 0) {
            return;
        }

        for (AudioGroup group : groups) {
            // Each group's type must be 0 or 1, the only keys created above. Any other type finds
            // no player here.
            BaseAudioTrack baseAudioTrack1 = audioTracks.get(group.getAudioTrackType());
            baseAudioTrack1.setEntity(group.getEntities());
        }
    }

    @Override
    public void addEntity(int audioTrackType, int selectIndex, AudioEntity entity) {
        // A null entity, for example from converting a node, is ignored without reaching the
        // player.
        if (entity == null) {
            return;
        }
        BaseAudioTrack baseAudioTrack = audioTracks.get(audioTrackType);
        if (baseAudioTrack == null) {
            Logger.LOGE("hero", " 添加音频节点失败了哟 音频轴为null，audioType=" + audioTrackType);
            return;
        }
        baseAudioTrack.addEntity(entity,selectIndex);
    }

    @Override
    public void removeEntity(int audioTrackType, int selectIndex) {
        BaseAudioTrack baseAudioTrack = audioTracks.get(audioTrackType);
        if (baseAudioTrack == null) {
            Logger.LOGE("hero", " 删除音频轴的节点失败哟 没有该音频轴 audioType=" + audioTrackType);
            return;
        }
        baseAudioTrack.removeEntity(selectIndex);
    }

    @Override
    public void updateEntity(int audioTrackType, int selectIndex, AudioEntity entity) {
        BaseAudioTrack baseAudioTrack = audioTracks.get(audioTrackType);
        if (baseAudioTrack == null) {
            Logger.LOGE("hero", " 更新音频轴的节点失败哟 没有该音频轴 audioType=" + audioTrackType);
            return;
        }
        baseAudioTrack.updateEntity(selectIndex,entity);
    }

    @Override
    public void removeTrack(int audioTrackType) {
        BaseAudioTrack baseAudioTrack = audioTracks.get(audioTrackType);
        if (baseAudioTrack != null) {
            // The player is cancelled before it is dropped from the map. Later edits for this type
            // are logged and ignored until setEntity creates a new player.
            baseAudioTrack.cancel();
            audioTracks.remove(audioTrackType);
        }
    }

    @Override
    public void start() {
        for (int i = 0; i < audioTracks.size(); i++) {
            BaseAudioTrack baseAudioTrack = audioTracks.valueAt(i);
            baseAudioTrack.start(null);
        }
    }

    @Override
    public void pause() {
        for (int i = 0; i < audioTracks.size(); i++) {
            BaseAudioTrack baseAudioTrack = audioTracks.valueAt(i);
            if (baseAudioTrack != null) {
                baseAudioTrack.pause();
            }
        }
    }

    @Override
    public void resume() {
        Logger.LOGE("LogicHandler", " 恢复音频轴  " + audioTracks.size());
        for (int i = 0; i < audioTracks.size(); i++) {
            BaseAudioTrack baseAudioTrack = audioTracks.valueAt(i);
            baseAudioTrack.resume();
        }
    }

    @Override
    public void seekTo(long position) {
        for (int i = 0; i < audioTracks.size(); i++) {
            BaseAudioTrack baseAudioTrack = audioTracks.valueAt(i);
            baseAudioTrack.seekTo(position);
        }
    }

    @Override
    public void setVolume(int audioTrackType, final int index, float volume) {
        // -1 表示所有音频轴
        if (audioTrackType == -1) {
            for (int i = 0; i < audioTracks.size(); i++) {
                BaseAudioTrack baseAudioTrack = audioTracks.valueAt(i);
                if (index < 0) {
                    setVolumeAll(baseAudioTrack, volume);
                } else {
                    baseAudioTrack.setVolume(index, volume);
                }
            }
        } else {
            BaseAudioTrack baseAudioTrack = audioTracks.get(audioTrackType);
            if (baseAudioTrack == null) {
                Logger.LOGE("hero", "调节音频轴音乐失败了哟 音乐轨道为null audioType=" + audioTrackType);
                return;
            }
            // A negative index is expanded here into one setVolume call per clip, whereas
            // setAudioMute passes -1 down for the player to handle.
            if (index < 0) {
                setVolumeAll(baseAudioTrack, volume);
            } else {
                baseAudioTrack.setVolume(index, volume);
            }
        }
    }

    @Override
    public void setAudioMute(int audioTrackType, final int index, boolean mute) {
        // -1 表示所有音频轴 / 轴内所有音频
        if (audioTrackType == -1) {
            for (int i = 0; i < audioTracks.size(); i++) {
                BaseAudioTrack baseAudioTrack = audioTracks.valueAt(i);
                if (index < 0) {
                    // Any negative index is normalised to -1 before reaching the player.
                    baseAudioTrack.setAudioMute(-1, mute);
                } else {
                    baseAudioTrack.setAudioMute(index, mute);
                }
            }
        } else {
            BaseAudioTrack baseAudioTrack = audioTracks.get(audioTrackType);
            if (baseAudioTrack == null) {
                Logger.LOGE("MultiAudioPlayer", "调节音频轴音乐失败了哟 音乐轨道为null audioType=" + audioTrackType);
                return;
            }
            if (index < 0) {
                baseAudioTrack.setAudioMute(-1, mute);
            } else {
                baseAudioTrack.setAudioMute(index, mute);
            }
        }
    }

    /**
     * Sets clips 0 to count-1 one by one. With three clips this makes the calls setVolume(0..2,
     * volume), and a track with no clips gets no calls.
     */
    private void setVolumeAll(BaseAudioTrack baseAudioTrack, float volume) {
        int count = baseAudioTrack.getEntityCount();
        if (count == 0) {
            return;
        }

        for (int i = 0; i < count; i++) {
            baseAudioTrack.setVolume(i, volume);
        }
    }


    @Override
    public void destroy() {
        for (int i = 0; i < audioTracks.size(); i++) {
            BaseAudioTrack baseAudioTrack = audioTracks.valueAt(i);
            baseAudioTrack.cancel();
        }
        // The map is cleared only after every player has been cancelled. A later setEntity then
        // builds fresh players.
        audioTracks.clear();
    }

    @Override
    public void onProgress(long currentPosition, long totalDuration) {
        for (int i = 0; i < audioTracks.size(); i++) {
            BaseAudioTrack baseAudioTrack = audioTracks.valueAt(i);
            // The millisecond position from AudioManager is multiplied by 1000 before reaching the
            // players, so 1500 ms becomes 1,500,000.
            baseAudioTrack.onTimeLineProgress(currentPosition * 1000);
        }
    }
}
