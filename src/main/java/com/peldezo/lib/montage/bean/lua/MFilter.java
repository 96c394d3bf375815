package com.peldezo.lib.montage.bean.lua;

/**
 * Filter of a render item: store id and its range in seconds.
 */
public class MFilter {
    public String id;
    public float startTime;
    public float endTime;
}
