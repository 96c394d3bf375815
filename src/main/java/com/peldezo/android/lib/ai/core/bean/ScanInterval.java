package com.peldezo.android.lib.ai.core.bean;

/**
 * A part of a video to scan, from startTime to endTime in seconds (both included).
 */
public class ScanInterval {
    public int startTime;
    public int endTime;

    public ScanInterval(int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
