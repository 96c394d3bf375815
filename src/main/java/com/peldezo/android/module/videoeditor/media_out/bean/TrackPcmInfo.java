/*
 * Gathers the PCM slices of one audio track, the track's span on the output timeline and a
 * pcmPath; getDuration subtracts startTime from endTime, with no check on their order.
 */
package com.peldezo.android.module.videoeditor.media_out.bean;

import java.util.List;

public class TrackPcmInfo {
    //某个音频轨道 的开始时间
    public long startTime;
    //某个音频轨道 的结束时间
    public long endTime;
    public String pcmPath;

    //这个轨道中所有的pcm数据
    public List<PcmInfo> pcmSlice;

    public long getDuration() {
        return endTime - startTime;
    }

    @Override
    public String toString() {
        return "[ TrackPcmInfo startTime=" + startTime + ",endTime=" + endTime + ",pcmPath=" + pcmPath + ",pcmSlice=" + pcmSlice + " ]";
    }
}
