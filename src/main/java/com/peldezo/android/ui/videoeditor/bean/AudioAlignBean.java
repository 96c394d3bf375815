package com.peldezo.android.ui.videoeditor.bean;

/**
 * Where one video clip goes when the clips are snapped to the music's beats: its index, its new
 * timeline start and end and its new window in the source (ms).
 */
public class AudioAlignBean {

    private final int index;
    private final long startTime;
    private final long endTime;
    private final long clipStartTime;
    private final long clipEndTime;

    public AudioAlignBean(int index, long startTime, long endTime, long clipStartTime, long clipEndTime) {
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
        this.clipStartTime = clipStartTime;
        this.clipEndTime = clipEndTime;
    }

    public int getIndex() {
        return index;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getClipStartTime() {
        return clipStartTime;
    }

    public long getClipEndTime() {
        return clipEndTime;
    }
}
