/*
 * Abstract player that plays a list of AudioEntity clips along a timeline. It keeps the shared
 * entity list, the current entity and index, and an atomic state, while subclasses do the actual
 * playback through the *Impl hooks. The expected order is setLooper, then setEntity (which
 * prepares), then start. Progress passed to onTimeLineProgress runs on that looper's handler: it
 * switches to the entity whose start–end window holds the time, or stops when none does. Adding,
 * removing or updating entities keeps currentIndex on the same entity. The class also has helpers
 * that build Android AudioTrack objects, ExoPlayer instances and clipped media sources, with
 * separate paths for API 21 and above.
 */
package com.peldezo.android.module.videoeditor.audiomix.core;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.audiomix.bean.AudioEntity;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import lib.peldezo.video.DefaultRenderersFactory2;
import lib.peldezo.video.player.CustomExoPlayer;

/**
 * 音频播放器的核心抽象类
 *
 */
public abstract class BaseAudioTrack {

    private static final String TAG = BaseAudioTrack.class.getSimpleName();

    /**
     * 当前状态
     */
    protected volatile AtomicInteger mState = new AtomicInteger(STATE_NONE);

    /**
     * prepare only moves NONE to PREPARED. start accepts only PREPARED, PAUSED or FINISHED, so
     * from NONE or CANCELLED it just logs a failure.
     */
    static final int STATE_NONE = 0;
    // 准备阶段结束
    static final int STATE_PREPARED = 1;
    // 开始播放阶段
    static final int STATE_STARTED = 2;
    // 暂停阶段
    static final int STATE_PAUSED = 3;
    // 取消阶段
    static final int STATE_CANCELLED = 4;
    // 流程结束
    static final int STATE_FINISHED = 5;

    /**
     * Held by reference and changed in place by addEntity, removeEntity and updateEntity, so the
     * caller's list must be mutable and sees those changes.
     */
    List<AudioEntity> mediaEntityList;
    /**
     * start compares against this by reference, not by equals.
     */
    AudioEntity currentEntity;
    // 当前音频实体索引
    int currentIndex;
    // 播放模式
    AudioPlayMode playMode = AudioPlayMode.MODE_SINGLE;

    protected Looper mLooper;
    /**
     * Created by setLooper. onTimeLineProgress posts to it, so setLooper must be called first or
     * that call hits a null handler.
     */
    protected Handler threadHandler;

    private final Object lock = new Object();
    private static final boolean ABOVE_21 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Subclass hooks. prepareEntityImpl, removeEntityImpl and updateEntityImpl run after the list
     * has changed. pauseImpl runs after the state is set. cancelImpl and stopImpl run before it.
     * seekToImpl is only reached for MultiAudioPlayer.
     */
    abstract void prepareImpl();

    abstract void prepareEntityImpl(int index);

    abstract void removeEntityImpl(int index);

    abstract void updateEntityImpl(int index, AudioEntity entity);

    abstract void startPlayImpl(AudioEntity audio);

    abstract void pauseImpl();

    abstract void resumeImpl();

    abstract void cancelImpl();

    abstract void stopImpl();

    abstract void seekToImpl(int index, long targetMs);

    abstract void resetImpl();

    public abstract void setVolume(int index, float volume);

    /**
     * 设置静音
     *
     * @param index
     * @param isMute
     */
    public abstract void setAudioMute(int index, boolean isMute);


    public void setEntity(List<AudioEntity> entities) {
        // An empty or null list makes prepare throw IllegalArgumentException, unless the state is
        // STARTED, in which case prepare returns first.
        this.mediaEntityList = entities;
        prepare();
    }

    /**
     * 清空所有资源
     */
    public void clearEntity() {
        // State and currentIndex are left as they were. Until setEntity is called again, add,
        // remove and update throw.
        mediaEntityList = null;
        currentEntity = null;
    }

    public void addEntity(AudioEntity entity, int index) {
        if (mediaEntityList == null) {
            throw new RuntimeException("the media entity list is null");
        }
        // index must lie in 0..size, or List.add throws IndexOutOfBoundsException.
        mediaEntityList.add(index, entity);
        Logger.LOGI(TAG, " 添加新的entity " + entity);
        // Keeps the index on the same entity. With current 2, inserting at 1 or 2 moves it to 3,
        // while inserting at 3 leaves it at 2.
        if (index <= currentIndex) {
            currentIndex++;
        }
        prepareEntityImpl(index);
    }

    public void removeEntity(int index) {
        if (mediaEntityList == null) {
            throw new RuntimeException("you must init media entity list before remove entity");
        }
        // Indexes at or past the end are ignored. A negative index still reaches List.remove and
        // throws.
        if (index >= mediaEntityList.size()) {
            return;
        }
        AudioEntity removeEntity = mediaEntityList.remove(index);
        Logger.LOGI(TAG, " 移除老的entity " + removeEntity);
        removeEntityImpl(index);
        // Removing the current entity clears the reference but leaves the index, which now points
        // at the following entity. The next progress call then picks an entity by time. With
        // current 3, removing 1 makes it 2.
        if (index == currentIndex) {
            currentEntity = null;
        } else if (index < currentIndex) {
            currentIndex--;
        }
    }

    public void updateEntity(int index, AudioEntity newEntity) {
        if (mediaEntityList == null) {
            throw new RuntimeException("you must init media entity list before update entity");
        }
        if (mediaEntityList.size() <= index) {
            Logger.LOGI(TAG, "  更新音频数据失败 index >= mediaEntityList.size() ");
            return;
        }
        // Remove then add at the same index replaces the element in place, so the list length does
        // not change.
        mediaEntityList.remove(index);
        mediaEntityList.add(index, newEntity);
        updateEntityImpl(index, newEntity);
        if (currentIndex == index) {
            // Pointing at the new object keeps start's reference check matching the replacement.
            currentEntity = newEntity;
        }
    }

    public void setPlayMode(AudioPlayMode mode) {
        playMode = mode;
    }


    /**
     * 设置音频播放器的循环
     *
     * @param mLooper
     */
    public void setLooper(Looper mLooper) {
        this.mLooper = mLooper;
        threadHandler = new Handler(mLooper);
    }

    public void prepare() {
        // A STARTED player keeps its current preparation. In any other state prepareImpl runs
        // again, but only NONE advances to PREPARED.
        if (mState.get() == STATE_STARTED) {
            Logger.LOGI(TAG, "prepare AudioTrack already started.");
            return;
        }
        if (mediaEntityList == null || mediaEntityList.size() == 0) {
            Logger.LOGI(TAG, "prepare  AudioTrack already started.");
            throw new IllegalArgumentException("  错误的数据源");
        }
        Logger.LOGI(TAG, "BaseAudioTrack   prepare 准备资源 " + mediaEntityList);
        prepareImpl();
        mState.compareAndSet(STATE_NONE, STATE_PREPARED);
        Logger.LOGI(TAG, "BaseAudioTrack   prepare 准备资源后 state  " + mState.get());
    }


    /**
     * 开始播放音乐
     * 传入空的 就根据传入的索引列表 默认播放第一个开始
     */
    public void start(AudioEntity audioEntity) {
        // The || short-circuits, so at most one transition succeeds. From PREPARED, PAUSED or
        // FINISHED the state becomes STARTED before the list is checked, so a null or empty list
        // leaves it STARTED with nothing played.
        if (mState.compareAndSet(STATE_PREPARED, STATE_STARTED)
                || mState.compareAndSet(STATE_FINISHED, STATE_STARTED)
                || mState.compareAndSet(STATE_PAUSED, STATE_STARTED)) {
            if ((mediaEntityList != null && !mediaEntityList.isEmpty())) {
                if (audioEntity == null) {
                    audioEntity = mediaEntityList.get(0);
                }
                // The state is already STARTED here, so resume falls into its last branch and
                // still calls resumeImpl.
                if (currentEntity == audioEntity) {
                    Logger.LOGI(TAG, "  当前播放的就是该节点 不再进行切换");
                    resume();
                    return;
                }
                startPlayImpl(audioEntity);
                currentEntity = audioEntity;
                // AudioEntity shows no equals override, so the lookup matches by identity. An
                // entity not in the list gives -1.
                currentIndex = mediaEntityList.indexOf(currentEntity);
                Logger.LOGI(TAG, "AudioTrack start ==" + audioEntity);
            }
        } else {
            Logger.LOGI(TAG, "AudioTrack started fail.mState==" + mState.get());
        }
    }


    public void pause() {
        Logger.LOGI(TAG, " BaseAudioTrack  pause 暂停音频播放器");
        mState.set(STATE_PAUSED);
        pauseImpl();

    }

    public void resume() {
        Logger.LOGI(TAG, " BaseAudioTrack  resume mSate=" + mState.get() + ",期望  STATE_STARTED");
        // resumeImpl runs in all three branches. Only PAUSED or PREPARED move to STARTED, and
        // every other state, such as FINISHED, stays as it is.
        if (mState.compareAndSet(STATE_PAUSED, STATE_STARTED)) {
            resumeImpl();
        } else if (mState.compareAndSet(STATE_PREPARED, STATE_STARTED)) {
            resumeImpl();
        } else {
            resumeImpl();
            Logger.LOGI(TAG, "  resume fail ,current is not paused or prepared " + mState.get());
        }
    }

    public void cancel() {
        Logger.LOGI(TAG, " BaseAudioTrack  cancel mSate=" + mState.get() + ",期望  STATE_CANCELLED");
        cancelImpl();
        // start does not accept CANCELLED, so a later start only works after pause, stop or
        // changeEntity change the state.
        mState.set(STATE_CANCELLED);
    }

    public void stop() {
        Logger.LOGI(TAG, " BaseAudioTrack  stop mSate=" + mState.get() + ",期望  STATE_STOP");
        stopImpl();
        // FINISHED is one of the states start accepts, so a stopped player can be started again.
        mState.set(STATE_FINISHED);

    }


    /**
     * Seek to a exact time position.
     */
    public void seekTo(long sec) {
        if (mediaEntityList == null || mediaEntityList.size() == 0) {
            Logger.LOGI(TAG, "seek to fail,the media entity list is null");
            return;
        }
        if (sec < 0) {
            Logger.LOGI(TAG, "  seek to ms < 0  " + sec);
            return;
        }
        Logger.LOGI(TAG, "  seek to time " + sec);
        // Multiplying by 1000 puts the input in the scale of the entities' start and end times, as
        // convert2AudioEntity builds them. The offset below divides back. For example, sec 5000
        // and entity start 3,000,000 give curTime 5,000,000 and targetTime 5000 - 3000 = 2000.
        // Each term is divided before subtracting, so sub-1000 remainders are dropped.
        long curTime = sec * 1000L;
        AudioEntity audioEntity = findEntity(curTime);
        if (audioEntity == null) {
            // 当前没有可播放的音频 直接停止即可
            stop();
            return;
        }
        int targetIndex = mediaEntityList.indexOf(audioEntity);
        long targetTime = curTime / 1000 - audioEntity.getStartTime() / 1000;
        targetTime = targetTime < 0 ? 0 : targetTime;
        Logger.LOGI(TAG, "  seek to targetIndex=" + targetIndex + ",targetTime=" + targetTime
                + "，startTime=" + audioEntity.getStartTime());

        // Other subclasses get no seek call; only currentEntity and currentIndex move, and the
        // state is left as it was.
        if (this instanceof MultiAudioPlayer) {
            seekToImpl(targetIndex, targetTime);
        }
        currentEntity = mediaEntityList.get(targetIndex);
        currentIndex = targetIndex;
    }



    boolean isPlaying() {
        return mState.get() == STATE_STARTED;
    }

    public int getEntityCount() {
        return mediaEntityList != null ? mediaEntityList.size() : 0;
    }


    /**
     * 播放的进度改变了
     *
     * @param timeUs 当前播放的进度
     */
    public void onTimeLineProgress(final long timeUs) {
        // The list is checked again on the looper thread because it may change between posting and
        // running.
        threadHandler.post(() -> {
            if (mediaEntityList == null || mediaEntityList.size() == 0) {
                return;
            }
            progressLogic(timeUs);
        });
    }

    /**
     * 根据传入的时间节点判断是否符合稳播放条件
     *
     * @param timeUs
     */
    private void progressLogic(long timeUs) {
        if (mediaEntityList == null || mediaEntityList.isEmpty()) {
            return;
        }
        if (currentEntity == null) {
            Logger.LOGI("hero", " 当前节点是null的，查询符合要求的时间点 并且开始播放");
            changeEntity(timeUs);
            return;
        }
        // Both ends of the window are inclusive. With the current window 0–3,000,000, a time of
        // 3,000,000 keeps it, while 3,000,001 or any time before 0 switches.
        if (timeUs < currentEntity.getStartTime()) {
            changeEntity(timeUs);
        } else if (timeUs >= currentEntity.getStartTime() && timeUs <= currentEntity.getEndTime()) {
            Logger.LOGI(TAG, " 当前就是正确的节点，不进行切换哟");
            return;
        } else {
            changeEntity(timeUs);
        }
    }

    /**
     * 切换音频实体
     *
     * @param curTime
     */
    private void changeEntity(long curTime) {
        Logger.LOGI(TAG, " 尝试切换节点哟 curTime=" + curTime);
        AudioEntity audioEntity = findEntity(curTime);
        Logger.LOGI(TAG, " 查找到到音频节点 findEntity=" + audioEntity);
        if (audioEntity != null) {
            // Forcing FINISHED lets start's compareAndSet succeed from any state, including NONE
            // or CANCELLED. Because changeEntity only runs when the time is outside the current
            // window, the found entity is never the current one, so start switches playback
            // instead of resuming.
            mState.set(STATE_FINISHED);
            start(audioEntity);
        } else {
            Logger.LOGI(TAG, " 没找到符合要求的哟");
            stop();
        }
    }

    /**
     * 根据当前的时间点查找对应的音频文件
     *
     * @param curTime
     * @return
     */
    private AudioEntity findEntity(long curTime) {
        if (mediaEntityList == null || mediaEntityList.isEmpty()) {
            return null;
        }
        // A linear scan that returns the first match in list order. At a shared boundary, such as
        // one clip ending at 3,000,000 and the next starting there, the earlier entry wins.
        for (AudioEntity tempEntity : mediaEntityList) {
            Logger.LOGI(TAG, " 遍历进行时间节点的查找 curTime=" + curTime + ",entity=" + tempEntity);
            if (curTime >= tempEntity.getStartTime() && curTime <= tempEntity.getEndTime()) {
                return tempEntity;
            }
        }
        return null;
    }


    AudioTrack createAudioTrack(int sampleRate, int channel, int bufferSize, int pcmEncodingBit, int modeStream) {
        // On API 21 and above, the builder path ignores pcmEncodingBit and always uses 16-bit PCM.
        // It takes its arguments in a different order than this method.
        return ABOVE_21 ?
                createAudioTrackV21(sampleRate, bufferSize, channel, modeStream) : new AudioTrack(
                AudioManager.STREAM_MUSIC,
                sampleRate,
                channel,
                pcmEncodingBit,
                bufferSize,
                modeStream);
    }

    /**
     * Blocks the calling thread until onResume calls notify, which wakes one waiter. A notify sent
     * before the wait starts is not remembered. An interrupt ends the wait after printing the
     * trace.
     */
    void onPause() {
        synchronized (lock) {
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    void onResume() {
        synchronized (lock) {
            lock.notify();
        }
    }

    protected static CustomExoPlayer createSimpleExoPlayer(Context mContext, Looper mLooper) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

        DefaultTrackSelector trackSelector2 = new DefaultTrackSelector(videoTrackSelectionFactory);

        DefaultRenderersFactory2 renderersFactory = new DefaultRenderersFactory2(mContext);

        // In order, the four values are ExoPlayer's minimum buffer (5000 ms), maximum buffer
        // (15000 ms), buffer needed to start playback (5000 ms) and buffer needed after a rebuffer
        // (0 ms).
        DefaultLoadControl defaultLoadControl = new DefaultLoadControl.Builder().
                setBufferDurationsMs(5000, 15000, 5000, 0)
                .createDefaultLoadControl();


        // The player runs its callbacks on the given looper.
        return new CustomExoPlayer.Builder(mContext, renderersFactory)
                .setLoadControl(defaultLoadControl)
                .setTrackSelector(trackSelector2)
                .setLooper(mLooper)
                .build();


    }

    protected MediaSource createMediaSource(DataSource.Factory factory, AudioEntity audioEntity) {
        // An empty or null path yields no source, so callers must handle null.
        if (TextUtils.isEmpty(audioEntity.getFilePath())) {
            return null;
        }
        MediaSource sampleSource = new ProgressiveMediaSource.Factory(factory)
                .createMediaSource(Uri.parse(audioEntity.getFilePath()));
        long clipStartTime = audioEntity.getClipStartTime();
        long clipEndTime = audioEntity.getClipEndTime();

        // ClippingMediaSource takes microsecond positions, which matches the millisecond times
        // multiplied by 1000 in convert2AudioEntity. A 2000 ms clip start becomes 2,000,000.
        return new ClippingMediaSource(sampleSource, clipStartTime , clipEndTime );
    }


    private AudioTrack createAudioTrackV21(int sampleRate, int bufferSize, int channel, int modeStream) {
        android.media.AudioAttributes attributes = new android.media.AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC).build();

        android.media.AudioFormat format = new android.media.AudioFormat.Builder()
                .setChannelMask(channel).setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setSampleRate(sampleRate).build();

        // AUDIO_SESSION_ID_GENERATE gives each track a new audio session.
        return new AudioTrack(attributes,
                format,
                bufferSize,
                modeStream,
                AudioManager.AUDIO_SESSION_ID_GENERATE);
    }

    ByteBuffer getInputBuffer(MediaCodec codec, int index) {
        // API 21 and above fetch one buffer by index. Older versions index into the full array
        // returned by getInputBuffers.
        return ABOVE_21 ? codec.getInputBuffer(index) : codec.getInputBuffers()[index];
    }

    ByteBuffer getOutputBuffer(MediaCodec codec, int index) {
        return ABOVE_21 ? codec.getOutputBuffer(index) : codec.getOutputBuffers()[index];
    }
}
