/*
 * Base for timed items: start, end and maximum duration, all longs.
 */
package com.peldezo.android.test.media_sdk.bean;

public class TimeTravellerT {

    public long startTime;
    public long endTime;
    public long maxDuration;
}
