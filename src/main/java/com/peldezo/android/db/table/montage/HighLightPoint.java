/*
 * Stores one highlight as a centre frame time plus an interval width, and derives a window
 * reaching half the interval on each side of the centre; equality and hashing compare both values.
 */
package com.peldezo.android.db.table.montage;

import java.util.Objects;

import org.litepal.crud.LitePalSupport;

public class HighLightPoint extends LitePalSupport {
    private long frameTime;
    private long interval;

    public long getFrameTime() {
        return frameTime;
    }

    public void setFrameTime(long frameTime) {
        this.frameTime = frameTime;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Integer division drops an odd millisecond: frameTime 5000 and interval 1001 give a start of
     * 4500 and an end of 5500, so the window spans 1000, not 1001.
     */
    public long getStartTimeMs(){
        return frameTime - interval / 2;
    }

    public long getEndTimeMs(){
        return frameTime + interval / 2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HighLightPoint that = (HighLightPoint) o;
        return frameTime == that.frameTime &&
                interval == that.interval;
    }

    @Override
    public int hashCode() {
        return Objects.hash(frameTime, interval);
    }

    @Override
    public String toString() {
        return "HighLightPoint{" +
                "frameTime=" + frameTime +
                ", interval=" + interval +
                '}';
    }
}
