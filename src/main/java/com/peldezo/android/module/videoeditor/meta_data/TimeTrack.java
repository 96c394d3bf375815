package com.peldezo.android.module.videoeditor.meta_data;

/**
 * Base of every track of a project: its type code (0 video, 1 audio, 2 sticker, 3 filter,
 * 4 colour, 5 effect) and its start and end in milliseconds.
 */
public class TimeTrack {

    private int type;

    private long startTime;

    private long endTime;

    public TimeTrack(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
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
}
