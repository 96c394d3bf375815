package com.peldezo.lib.montage.bean.lua;

/**
 * One cut of the music as the Lua music service returns it: the timeline range (seconds) that
 * one shot fills.
 */
public class MMusicCut {
    public float startTime;
    public float endTime;
}
