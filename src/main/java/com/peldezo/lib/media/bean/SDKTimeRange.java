/*
 * Holds a pair of float bounds, begin and end, with no range checks.
 */
package com.peldezo.lib.media.bean;

/**
 * 时间段，当前文件只能截取 fileBegin--fileEnd的时间段
 *
 */

public class SDKTimeRange {
    public float fBegin;
    public float fEnd;
}
