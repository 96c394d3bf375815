/*
 * Plays a list of AudioEntity items through one CustomExoPlayer, keeping mediaSourceList
 * index-aligned with the inherited mediaEntityList. prepareImpl creates the player on mLooper if
 * needed, rebuilds every source and prepares entry 0. The insert, update and remove hooks keep the
 * two lists in step, and they re-prepare the player only when the index they touch equals
 * currentIndex. The player's volume is always derived from one entity: 0 when it is muted,
 * otherwise its own volume. cancelImpl releases and nulls the player; after that, start, pause,
 * resume, reset, stop, seek, volume and mute calls return early.
 */
package com.peldezo.android.module.videoeditor.audiomix.core;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.audiomix.bean.AudioEntity;

import java.util.ArrayList;
import java.util.List;

import lib.peldezo.video.player.CustomExoPlayer;

/**
 * 多个音频播放器
 */
public class MultiAudioPlayer extends BaseAudioTrack {

    public static final String TAG = MultiAudioPlayer.class.getSimpleName();

    /**
     * Created lazily by prepareImpl and set back to null by cancelImpl, so a later prepareImpl
     * builds a new player.
     */
    private CustomExoPlayer audioPlayer;

    /**
     * Shared by every createMediaSource call in this class.
     */
    private DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(
            VidaApplication.getContext(),
            Util.getUserAgent(VidaApplication.getContext(), "Peldezo")
    );

    /**
     * 所有音频资源列表
     */
    private List<MediaSource> mediaSourceList = new ArrayList<>();


    /**
     * An existing player is reused; only the source list is rebuilt on each call.
     */
    @Override
    void prepareImpl() {

        if (audioPlayer == null) {
            audioPlayer = createSimpleExoPlayer(VidaApplication.getContext(), mLooper);
            Logger.LOGE("LogicHandler", "MultiAudioPlayer  初始化播放器 mLooper=" + mLooper + ",audioPlayer=" + audioPlayer);
        }

        prepareMediaSource();
    }

    /**
     * 初始化 MediaSource 数据集
     */
    private void prepareMediaSource() {

        // With no entity list, both the sources and the player are left as they were, even if the
        // player was just created.
        if (mediaEntityList == null) {
            return;
        }

        MediaSource mediaSource = null;

        // Rebuilt from scratch each time. A null source is kept as a placeholder, so indexes
        // always match mediaEntityList.
        mediaSourceList.clear();

        for (int i = 0; i < mediaEntityList.size(); i++) {
            AudioEntity mediaEntity = mediaEntityList.get(i);
            mediaSource = createMediaSource(dataSourceFactory, mediaEntity);
            mediaSourceList.add(mediaSource);
        }

        Logger.LOGI("BaseAudioTrack", " prepareMediaSource 初始化出来的数据集  " + mediaSourceList.size());

        // The player takes entity 0's volume here, whatever currentIndex is.
        if (!mediaEntityList.isEmpty()) {
            AudioEntity audioEntity = mediaEntityList.get(0);
            setVolumeImp(audioEntity);

            Logger.LOGI(TAG, "  播放声音 prepareMediaSource=" + audioEntity);
        }


        // MODE_SINGLE plays once; every other mode sets REPEAT_MODE_ALL.
        int repeatMode;
        if (playMode == AudioPlayMode.MODE_SINGLE) {
            repeatMode = Player.REPEAT_MODE_OFF;
        } else {
            repeatMode = Player.REPEAT_MODE_ALL;
        }
        audioPlayer.setRepeatMode(repeatMode);


        // Only entry 0 is prepared. If its source is null, the player keeps whatever it had
        // before. An empty list stops with reset, which clears the player's media.
        if (mediaSourceList.size() > 0) {
            mediaSource = mediaSourceList.get(0);
            if (mediaSource != null) {
                audioPlayer.prepare(mediaSource);
            }
        } else {
            Logger.LOGI(TAG, " 设置数据 关闭播放器 并清除数据");
            audioPlayer.stop(true);
        }
    }

    /**
     * 准备某个index对应的数据
     */
    @Override
    void prepareEntityImpl(int index) {

        // This inserts rather than replaces, so later sources shift right. For example, [A,B] with
        // C added at 1 becomes [A,C,B]. The lists stay aligned only if mediaEntityList already
        // holds the new entity at that index.
        if (mediaEntityList == null) {
            return;
        }

        AudioEntity mediaEntity = mediaEntityList.get(index);

        MediaSource mediaSource = createMediaSource(dataSourceFactory, mediaEntity);
        mediaSourceList.add(index, mediaSource);
        if (mediaSource != null) {

            // Entries other than the current one are only stored; they are prepared later by start
            // or seek.
            if (index == currentIndex) {
                playSource(mediaEntity, mediaSource);
            }
        }
    }

    /**
     * prepare switches the player to this source but leaves playWhenReady unchanged, so the caller
     * decides whether to start. An invalid entity pauses the player and keeps the old source
     * loaded.
     */
    private void playSource(AudioEntity mediaEntity, MediaSource mediaSource) {

        if (mediaEntity.isValid()) {
            setVolumeImp(mediaEntity);
            audioPlayer.prepare(mediaSource);
        } else {
            audioPlayer.setPlayWhenReady(false);
        }
    }



    /**
     * Mute overrides the stored level. For example, volume 0.8 with mute set gives 0.0, and the
     * 0.8 is kept for when mute is cleared.
     */
    private float prepareVolume(AudioEntity mediaEntity) {
        float volume = mediaEntity.getVolume();
        boolean isAudioMute = mediaEntity.isMute();
        if (isAudioMute) {
            volume = 0.0f;
        }
        return volume;
    }

    @Override
    void removeEntityImpl(int index) {
        // Later sources shift left. Removing the current entry only pauses; nothing else is
        // prepared.
        mediaSourceList.remove(index);

        if (index == currentIndex) {
            audioPlayer.setPlayWhenReady(false);
        }
    }


    @Override
    void updateEntityImpl(int index, AudioEntity mediaEntity) {

        Logger.LOGI(TAG, " 啊 更新播放列表哟 index=" + index + ",mediaEntity=" + mediaEntity);

        // Replacement is a remove followed by an insert at the same index. If the new source is
        // null, a null placeholder is inserted so the list keeps its length.
        mediaSourceList.remove(index);
        // The source is built from the entity passed in, not from the one at that index in
        // mediaEntityList.
        MediaSource mediaSource = createMediaSource(dataSourceFactory, mediaEntity);
        mediaSourceList.add(index, mediaSource);
        if (mediaSource != null) {

            if (index == currentIndex) {
                playSource(mediaEntity, mediaSource);
            }
        }
    }

    /**
     * 播放指定媒体数据
     */
    @Override
    void startPlayImpl(AudioEntity mediaEntity) {

        // A missing player or list is ignored quietly; only a null entity throws.
        if (audioPlayer == null) {
            return;
        }

        if (mediaEntityList == null) {
            return;
        }

        if (null == mediaEntity) {
            throw new IllegalArgumentException(" start play audio fail,the media entity is null");
        }

        // indexOf matches with equals and returns the first match, or -1 when the entity is
        // absent.
        int index = mediaEntityList.indexOf(mediaEntity);
        setVolumeImp(mediaEntity);

        Logger.LOGI(TAG, "  播放视频原音 startPlayImpl=" + mediaEntity);


        // playSource has already paused an invalid entity, so playback is switched on only for a
        // valid one.
        if (index >= 0 && mediaSourceList.get(index) != null) {

            playSource(mediaEntity, mediaSourceList.get(index));

            if (mediaEntity.isValid()) {
                audioPlayer.setPlayWhenReady(true);
            }
        } else {
            // An entity that is absent or has a null source stops and pauses the player instead of
            // leaving the previous audio playing.
            Logger.LOGI(TAG, " startPlayImpl 无效的音频位置 那么就需要暂停掉当前的播放 index=" + index);
            audioPlayer.stop();
            audioPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    void pauseImpl() {

        if (audioPlayer == null) {
            return;
        }

        audioPlayer.setPlayWhenReady(false);
    }

    @Override
    void resumeImpl() {

        // Resumes only when an inherited current entity exists and is valid.
        if (currentEntity != null && currentEntity.isValid()) {
            if (audioPlayer != null) {
                audioPlayer.setPlayWhenReady(true);
            }
        }
    }

    @Override
    void cancelImpl() {
        // The state is marked finished before the player is stopped and released. The second log
        // measures from the same start time, so it reports stop plus release together.
        mState.set(STATE_FINISHED);
        if (audioPlayer != null) {
            long stopStartTime = System.currentTimeMillis();
            audioPlayer.stop();
            Logger.LOGI("timee", "取消audioPlayer cancelImpl stop耗时=" + (System.currentTimeMillis() - stopStartTime));
            audioPlayer.release();

            Logger.LOGI("timee", "取消audioPlayer cancelImpl release耗时=" + (System.currentTimeMillis() - stopStartTime));
            audioPlayer = null;
        }
    }

    @Override
    void resetImpl() {

        if (audioPlayer == null) {
            return;
        }
        // The same player is kept, only stopped, and then prepareImpl re-prepares entry 0. After
        // cancelImpl this method does nothing, because the player is null.
        mState.set(STATE_FINISHED);
        audioPlayer.stop();
        //重新构建数据集合
        prepareImpl();
    }

    @Override
    void stopImpl() {

        if (audioPlayer == null) {
            return;
        }

        mState.set(STATE_FINISHED);
        // stop(true) also clears the player's media. Clearing currentEntity makes the next seek
        // treat any entity as a switch and prepare its source.
        audioPlayer.stop(true);

        audioPlayer.setPlayWhenReady(false);
        currentEntity = null;
        Logger.LOGI(TAG, "  清除之前的播放数据 ");
    }

    /**
     * An index outside mediaSourceList throws IndexOutOfBoundsException from the list lookup.
     */
    @Override
    void seekToImpl(int index, long timeMs) {
        Logger.LOGI(TAG, "  multiAudioPlayer seekToImpl index=" + index + ",ms=" + timeMs);
        if (audioPlayer == null) {
            return;
        }

        if (mediaEntityList == null) {
            return;
        }

        //判断下已经存在的数据集
        MediaSource mediaSource = mediaSourceList.get(index);
        AudioEntity audioEntity = mediaEntityList.get(index);

        if (mediaSource != null) {

            // The check is by reference. Seeking on the current entity moves within the source
            // already loaded, while any other entity is prepared first and then sought.
            if (audioEntity == currentEntity) {
                Logger.LOGI(TAG, "  seek to 不需要切换资源");
            } else {
                Logger.LOGI(TAG, "  seek to 需要切换资源");
                playSource(audioEntity, mediaSource);
            }
            audioPlayer.seekTo(timeMs);
        } else {
            Logger.LOGI(TAG, " 说明当前是无效的音频节点 暂停掉播放哟");
            audioPlayer.stop();
            audioPlayer.setPlayWhenReady(false);
        }
    }



    /**
     * Index -1 means every entity. It passes the size check because -1 is never at least the size;
     * with 3 entities, index 3 throws and -1 is accepted.
     */
    @Override
    public void setVolume(int index, float volume) {

        if (audioPlayer == null) {
            return;
        }
        if (mediaEntityList == null || mediaEntityList.size() == 0) {
            throw new IllegalArgumentException(" set volume fail,the media entity list is null");
        }
        if (mediaEntityList.size() <= index) {
            throw new IllegalArgumentException(" set volume fail,the index > media entity list size,size=" + mediaEntityList.size() + ",index=" + index);
        }


        if (index == -1) {
            //所有的都要设置哟
            for (AudioEntity mediaEntity : mediaEntityList) {
                mediaEntity.setVolume(volume);
            }

            // After setting all entities, the player takes entity 0's level, which is the same
            // value just written to every entity.
            AudioEntity audioEntity = mediaEntityList.get(0);
            setVolumeImp(audioEntity);
        } else {

            AudioEntity audioEntity = mediaEntityList.get(index);
            audioEntity.setVolume(volume);

            // A non-current entity only stores its new volume; the player picks it up when that
            // entity is next played through playSource.
            if (audioEntity == currentEntity) {
                currentEntity.setVolume(volume);
                setVolumeImp(audioEntity);
            }
        }
    }

    @Override
    public void setAudioMute(int index, boolean isMute) {

        if (audioPlayer == null) {
            return;
        }
        if (mediaEntityList == null || mediaEntityList.size() == 0) {
            throw new IllegalArgumentException(" set volume fail,the media entity list is null");
        }
        if (mediaEntityList.size() <= index) {
            throw new IllegalArgumentException(" set volume fail,the index > media entity list size");
        }


        //如果是-1
        if (index == -1) {
            for (AudioEntity mediaEntity : mediaEntityList) {
                mediaEntity.setMute(isMute);
            }
            // When muting all, any entity gives 0, so entity 0 is used. Unmuting restores the
            // current entity's own level, and the player is not touched when there is no current
            // entity.
            if (isMute) {
                AudioEntity audioEntity = mediaEntityList.get(0);
                setVolumeImp(audioEntity);
            } else {
                if (currentEntity != null) {
                    setVolumeImp(currentEntity);
                }
            }

        } else {
            AudioEntity audioEntity = mediaEntityList.get(index);
            audioEntity.setMute(isMute);
            if (audioEntity == currentEntity) {
                setVolumeImp(audioEntity);
            }
        }
    }


    /**
     * Requires a non-null player. prepareMediaSource relies on prepareImpl having created one
     * first.
     */
    private void setVolumeImp(AudioEntity mediaEntity) {
        audioPlayer.setVolume(prepareVolume(mediaEntity));
    }
}
