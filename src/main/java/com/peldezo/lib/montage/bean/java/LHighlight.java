package com.peldezo.lib.montage.bean.java;

/**
 * A highlight the user marked in a media, in seconds; sent to Lua as JSON.
 */
public class LHighlight {
    public float startTime;
    public float endTime;

    public LHighlight(float startTime, float endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
