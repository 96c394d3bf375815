/*
 * Holds the state for decoding one audio clip: which part of the source is used, where it sits on
 * the output timeline, its volume and stream format, the extractor reading it, and the source and
 * PCM paths. toString covers every field except channelCount and extractor.
 */
package com.peldezo.android.module.videoeditor.media_out.bean;

import android.media.MediaExtractor;

import com.peldezo.android.lib.common.utils.Objects;

public class MediaCodecInfo {
    public long clipStartTime;
    public long clipEndTime;
    //持续时长
    public long duration;
    //声音大小 0~1
    public float volume;


    //素材音轨
    public int audioTrack;
    //采样率
    public int sampleRate;
    //声道数量 1  2
    public int channelCount;

    //音频在视频中出现的时间轴
    public long startTime;
    public long endTime;
    public MediaExtractor extractor;
    public String path;
    public String pcmPath;

    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("clipStartTime",clipStartTime)
                .add("clipEndTime",clipEndTime).add("duration",duration).add("volume",volume)
                .add("audioTrack",audioTrack).add("sampleRate",sampleRate).add("startTime",startTime)
                .add("endTime",endTime).add("pcmPath",pcmPath).add("path",path).toString();
    }
}
