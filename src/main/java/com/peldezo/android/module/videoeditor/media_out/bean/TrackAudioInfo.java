/*
 * Groups the audio entries of one track with the track's time span; getDuration is endTime minus
 * startTime, negative if they are reversed.
 */
package com.peldezo.android.module.videoeditor.media_out.bean;

import java.util.List;

public class TrackAudioInfo {

    public long startTime;
    public long endTime;

    public List<AudioInfo> audioNode;

    public long getDuration() {
        return endTime - startTime;
    }

    @Override
    public String toString() {
        return "[TrackAudioInfo startTime=" + startTime + ",endTime=" + endTime +",audioNode=" + audioNode + " ]";
    }
}
