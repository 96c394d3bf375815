package com.peldezo.android.module.videoeditor.media_out.bean;

/**
 * One audio clip of an export track: the source file, the part of it that is used
 * (clip times) and where that part sits on the output timeline (start/end), all in milliseconds.
 */
public class AudioInfo {
    private String audioPath;
    private long clipStartTime;
    private long clipEndTime;
    private long startTime;
    private long endTime;
    private float volume;

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public long getClipStartTime() {
        return clipStartTime;
    }

    public void setClipStartTime(long clipStartTime) {
        this.clipStartTime = clipStartTime;
    }

    public long getClipEndTime() {
        return clipEndTime;
    }

    public void setClipEndTime(long clipEndTime) {
        this.clipEndTime = clipEndTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Length on the output timeline.
     */
    public long getDuration() {
        return endTime - startTime;
    }

    @Override
    public String toString() {
        return "[AudioInfo audioPath=" + audioPath + ",clipStartTime=" + clipStartTime + ",clipEndTime=" + clipEndTime
                + ",startTime=" + startTime + ",endTime=" + endTime + ",volume=" + volume + " ]";
    }
}
