/*
 * Writes encoded audio and video samples into an MP4 file through a MediaMuxer, and starts the
 * muxer only after both tracks are registered. The expected order is createMovie, then
 * addMediaFormat for both tracks, then addMuxerData, then audioIsOver and videoIsOver. Writers
 * that arrive before the start wait on a shared lock until addMediaFormat wakes them. Once both
 * streams are reported over, the muxer is stopped, released and set to null, so later writes are
 * dropped.
 */
package com.peldezo.android.lib.common.video.compressor;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import com.peldezo.android.lib.common.utils.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MP4Builder {

    private volatile MediaMuxer mMediaMuxer;
    private final Object lock = new Object();
    /**
     * Track indices returned by addTrack; they are not the MEDIA_TRACK_* ids that callers pass.
     */
    private int mAudioTrack;
    private int mVideoTrack;
    public static final int MEDIA_TRACK_AUDIO = 1;
    public static final int MEDIA_TRACK_VIDEO = 2;


    private boolean isVideoAdd = false;
    private boolean isAudioAdd = false;
    private boolean isMuxerStarted = false;
    private volatile boolean isMuxerEnd = false;
    private boolean isVideoOver = false;
    private boolean isAudioOver = false;

    /**
     * If the file cannot be opened, the exception is only printed and the muxer stays unset. The
     * next addMediaFormat then throws IllegalStateException.
     */
    public MP4Builder createMovie(String filePath) {
        try {
            mMediaMuxer = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this;
    }


    public void addMediaFormat(int track, MediaFormat mediaFormat) {
        if (mMediaMuxer == null) {
            throw new IllegalStateException(" must createMovie first");
        }
        if (isMuxerEnd) {
            return;
        }
        synchronized (lock) {
            // Checked again under the lock because stopMediaMuxer can set the muxer to null.
            if (mMediaMuxer == null) {
                return;
            }
            // Track ids other than 1 and 2 are ignored.
            if (track == MEDIA_TRACK_AUDIO) {
                mAudioTrack = mMediaMuxer.addTrack(mediaFormat);
                isAudioAdd = true;
            } else if (track == MEDIA_TRACK_VIDEO) {
                mVideoTrack = mMediaMuxer.addTrack(mediaFormat);
                isVideoAdd = true;
            }
            if (isAudioAdd && isVideoAdd) {
                mMediaMuxer.start();
                isMuxerStarted = true;
                // notifyAll() wakes every writer that is waiting in addMuxerData.
                lock.notifyAll();
                Logger.LOGE("muxer", "start media muxer waiting for data...");
            }
        }
    }

    /**
     * 开始从编码器里取出 数据流 和配置信息写入到mp4中
     */
    public void addMuxerData(int track, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        Logger.LOGI("hero", "  写入数据哟 addMuxerData trackIndex=" + track + ",size=" + bufferInfo.size + ",isMuxerEnd=" + isMuxerEnd + ",mMediaMuxer="+mMediaMuxer);
        if (isMuxerEnd) {
            return;
        }
        if (mMediaMuxer == null) {
            return;
        }
        Logger.LOGI("hero", "写入数据哟 addMuxerData  isMuxerStarted=" + isMuxerStarted + ",");
        // Once the muxer has started, writes skip the lock.
        if (!isMuxerStarted) {
            //等待音视频轨道都添加完成、合成器启动
            synchronized (lock) {
                while (!isMuxerStarted) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Keeps the interrupt flag set and drops this sample.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
        if (track == MEDIA_TRACK_AUDIO) {
            mMediaMuxer.writeSampleData(mAudioTrack, byteBuf, bufferInfo);
        } else if (track == MEDIA_TRACK_VIDEO) {
            // Times the video write only so it can be logged.
            long startTime = System.currentTimeMillis();
            mMediaMuxer.writeSampleData(mVideoTrack, byteBuf, bufferInfo);
            long diff = System.currentTimeMillis() - startTime;
            Logger.LOGI("hero", "  写入视频数据 耗时 time=" + diff);
        }

    }

    /**
     * 音频处理完成
     */
    public void audioIsOver() {
        if (isMuxerEnd) {
            return;
        }
        // The muxer stops only after videoIsOver has also been called; the order of the two calls
        // does not matter.
        isAudioOver = true;
        editorFinish();
    }


    public void videoIsOver() {
        if (isMuxerEnd) {
            return;
        }
        isVideoOver = true;
        editorFinish();
    }


    /**
     * 合成结束
     */
    private void editorFinish() {
        if (isMuxerEnd) {
            return;
        }
        synchronized (lock) {
            Logger.LOGE("hero", " 有一项合成完成了哟 audioOver=" + isAudioOver + ",videoOver=" + isVideoOver);
            // Both streams are finished, so the file can be closed.
            if (isAudioOver && isVideoOver) {
                stopMediaMuxer();
            }
        }

    }

    private void stopMediaMuxer() {
        Log.e("hero", "MediaMuxerRunnable  stopMediaMuxer");
        if (mMediaMuxer != null) {
            mMediaMuxer.stop();
            mMediaMuxer.release();
            // Setting the muxer to null makes any later addMuxerData and addMediaFormat calls
            // return without writing.
            isAudioAdd = false;
            isVideoAdd = false;
            mMediaMuxer = null;
        }

    }
}
