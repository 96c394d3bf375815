/*
 * A lens span bounded by two MBaseTime points, each giving frames and seconds.
 */
package com.peldezo.lib.montage.bean.lua;

public class MLensItem {
    public MBaseTime startTime;
    public MBaseTime endTime;
}
