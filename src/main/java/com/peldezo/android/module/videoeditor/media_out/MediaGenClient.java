/*
 * Wraps a MediaMuxerRunnable that writes the output video. The Builder collects the output path,
 * video format, optional audio tracks, native renderer and listener. The constructor checks the
 * required values, wires them into a new runnable and registers itself as that runnable's muxer
 * listener. Callers run the runnable with startTask, feed frames through onGenProgress and end the
 * video with stopGenVideo. The runnable's onBefore, onStart and onFinish callbacks are forwarded
 * to the MediaGenListener, and onFinish also carries the output path.
 */
package com.peldezo.android.module.videoeditor.media_out;

import android.text.TextUtils;

import com.peldezo.android.lib.common.thread.ThreadPool;
import com.peldezo.android.module.videoeditor.media_out.bean.TrackAudioInfo;
import com.peldezo.android.module.videoeditor.media_out.format.VideoOutFormat;
import com.peldezo.android.module.videoeditor.media_out.media_core.video.render.NDKRender;

import java.util.List;

public class MediaGenClient implements MediaMuxerRunnable.MuxerListener {
    private String outVideoPath;
    private VideoOutFormat videoOutFormat;
    private List<TrackAudioInfo> audioData;
    private NDKRender ndkRender;
    private MediaMuxerRunnable muxerRunnable;
    private MediaGenListener mListener;

    /**
     * Throws IllegalArgumentException from initGen if the path is empty or the renderer or format
     * is null; the audio list may be null.
     */
    public MediaGenClient(Builder builder) {
        outVideoPath = builder.videoPath;
        videoOutFormat = builder.videoFormat;
        audioData = builder.audioData;
        ndkRender = builder.ndkRender;
        mListener = builder.listener;
        initGen();
    }

    /**
     * All checks run before the runnable is created, so a failed build leaves no runnable.
     */
    private void initGen() {
        if (TextUtils.isEmpty(outVideoPath)) {
            throw new IllegalArgumentException("MediaGenClient the outVideoPath must not be null");
        }
        if (ndkRender == null) {
            throw new IllegalArgumentException("MediaGenClient the ndkRender must not be null");
        }
        if (videoOutFormat == null) {
            throw new IllegalArgumentException("MediaGenClient the videoOutFormat must not be null");
        }
        muxerRunnable = new MediaMuxerRunnable(outVideoPath);
        muxerRunnable.setMuxerListener(this);
        muxerRunnable.setVideoRender(ndkRender);
        muxerRunnable.setVideoFormat(videoOutFormat);
        // When no audio list is given, the runnable marks audio as already added and over. The
        // muxer then starts and finishes on the video track alone.
        if (audioData != null) {
            muxerRunnable.setAudioData(audioData);
        }
    }

    /**
     * Call this first. The runnable creates its video runnable only inside asyncRun on a pool
     * thread, and startGenVideo, onGenProgress and stopGenVideo throw IllegalArgumentException
     * until that has happened.
     */
    public void startTask() {
        ThreadPool.instance().submit(muxerRunnable);
    }

    public void startGenVideo() {
        if (muxerRunnable != null) {
            muxerRunnable.startVideoGen();
        }
    }

    public void pauseGenVideo() {
        if (muxerRunnable != null) {
            muxerRunnable.pauseVideoGen();
        }
    }

    public void resumeGenVideo() {
        if (muxerRunnable != null) {
            muxerRunnable.resumeVideoGen();
        }
    }

    public void stopGenVideo() {
        if (muxerRunnable != null) {
            muxerRunnable.stopVideoGen();
        }
    }

    /**
     * The first call starts the encoder; every call then encodes the given frame.
     */
    public void onGenProgress(int currentFrame) {
        if (muxerRunnable != null) {
            muxerRunnable.onFrameProgress(currentFrame);
        }
    }

    /**
     * Clearing the field makes later control calls do nothing. If the video runnable does not
     * exist yet, destroyVideoThread throws and the field is left set.
     */
    public void destroyGenVideo() {
        if (muxerRunnable != null) {
            muxerRunnable.destroyVideoThread();
            muxerRunnable = null;
        }
    }

    @Override
    public void onStart() {
        if (mListener != null) {
            mListener.videoGenStart();
        }
    }

    @Override
    public void onBefore() {
        if (mListener != null) {
            mListener.videoGenBefore();
        }
    }

    @Override
    public void onFinish(boolean isSuc) {
        if (mListener != null) {
            // Reports whether the muxer wrote the file, together with the output path.
            mListener.videoGenFinish(isSuc, outVideoPath);
        }
    }

    /**
     * Setters return the same builder so calls can be chained. build() can throw, because
     * validation runs in the constructor.
     */
    public static final class Builder {
        String videoPath;
        VideoOutFormat videoFormat;
        List<TrackAudioInfo> audioData;
        NDKRender ndkRender;
        MediaGenListener listener;

        public Builder() {

        }

        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Builder setVideoFormat(VideoOutFormat videoFormat) {
            this.videoFormat = videoFormat;
            return this;

        }

        public Builder setAudioData(List<TrackAudioInfo> audioData) {
            this.audioData = audioData;
            return this;
        }

        public Builder setVideoRender(NDKRender render) {
            this.ndkRender = render;
            return this;
        }

        public Builder setListener(MediaGenListener listener) {
            this.listener = listener;
            return this;
        }

        public MediaGenClient build() {
            return new MediaGenClient(this);
        }
    }

    /**
     * videoGenBefore comes before videoGenStart, and videoGenFinish comes at most once per run.
     */
    public interface MediaGenListener {
        void videoGenStart();

        void videoGenBefore();

        void videoGenFinish(boolean isSuc, String filePath);
    }
}
