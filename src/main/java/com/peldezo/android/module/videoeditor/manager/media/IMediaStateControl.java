/*
 * Controls the engine's lifecycle: output path, layer, frame rate and bitrate settings, callback
 * registration, background and foreground transitions, and separate start, pause, resume and stop
 * calls for preview playback and for video generation.
 */
package com.peldezo.android.module.videoeditor.manager.media;

import com.peldezo.lib.media.callback.SDKCallback;

public interface IMediaStateControl {




    // sdk setting
    void destroySDK();

    void setWritePath(String path);

    void setLayerGen(int type,int layer_num);

    void setFrameRate(int frameRate);

    void setBitrate(int bitrate);

    void registerCallback(SDKCallback callback);

    void unregisterCallback();

    //public function

    void willBackground();

    void willForeground();

    void refresh();

    void resetJni();

    void startPlay();

    void startGenVideo();

    void pausePlay();

    void pauseGenVideo();

    /**
     * Takes a single int time.
     */
    void seekTo(int time);

    void resumePlay();

    void resumeGenVideo();

    void stopPlay();

    void stopGenVideo();

    /**
     * The only method here that returns a value.
     */
    boolean isPlaying();
}
