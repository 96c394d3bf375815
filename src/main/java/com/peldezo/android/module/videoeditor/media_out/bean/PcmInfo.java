/*
 * Describes one PCM file placed on an audio track: its path, length, volume and the span it covers
 * on the track timeline, with a one-line toString for logging.
 */
package com.peldezo.android.module.videoeditor.media_out.bean;

public class PcmInfo {
    //pcm路径
    public String pcmPath;
    //这个pcm文件的长度
    public long pcmLength;
    //音量计算
    public float volume;
    //这个pcm文件在整个轨道中的起始时间
    public long startTime;
    //这个pcm文件在整个轨道中的结束时间
    public long endTime;

    @Override
    public String toString() {
        return "[ PcmInfo pcmPath=" + pcmPath +
                " pcmLength=" + pcmLength +
                ",volume=" + volume +
                " startTime=" + startTime +
                ",endTime=" + endTime + " ]";
    }
}
