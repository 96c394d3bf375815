/*
 * Keeps one shared SoundPool that plays short asset sounds by path. loadSound builds the pool on
 * first use, loads an asset and stores the returned id under its path, and playSoundOnce looks
 * that id up and plays it. releaseSoundPool frees the pool and forgets all ids, so every sound
 * must be loaded again afterwards.
 */
package com.peldezo.android.common.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * SoundPool 加载音频播放
 */
public class SoundPoolUtil {

    public static final String SOUND_TAP_NAME = "sound/tap.wav";

    private SoundPool soundPool;
    /**
     * Maps an asset path to its sample id; the ids only mean something for the current pool
     * instance.
     */
    private final Map<String, Integer> soundIdMap = new HashMap<>(16);

    private static volatile SoundPoolUtil instance;

    private SoundPoolUtil() {
    }

    public static SoundPoolUtil getInstance() {
        if (instance == null) {
            synchronized (SoundPoolUtil.class) {
                if (instance == null) {
                    instance = new SoundPoolUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 加载音频
     */
    public void loadSound(Context context, final String soundName) {
        if (TextUtils.isEmpty(soundName)) {
            return;
        }
        if (soundPool == null) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setUsage(AudioAttributes.USAGE_MEDIA);
            builder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
            builder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            AudioAttributes attributes = builder.build();
            // With a single stream, starting a sound while another is playing stops one of them.
            soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build();
        }

        AssetFileDescriptor afd = null;
        try {
            afd = context.getResources().getAssets().openFd(soundName);
            if (afd != null) {
                // Priority 1; loading the same path again adds a new sample, and the map keeps
                // only the newer id.
                int soundId = soundPool.load(afd, 1);
                soundIdMap.put(soundName, soundId);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 播放音频一次
     */
    public void playSoundOnce(Context context, final String soundName) {
        if (soundPool != null) {
            Integer soundId = soundIdMap.get(soundName);
            if (soundId != null) {
                // Full volume on both channels, priority 1, loop 0 so it plays once, at normal
                // rate 1.
                soundPool.play(soundId, 1, 1, 1, 0, 1);
            }
        } else {
            // Without a pool this call only loads the sound, so the first call plays nothing.
            loadSound(context, soundName);
        }
    }

    /**
     * 释放SoundPool资源
     */
    public void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        soundIdMap.clear();
    }
}
