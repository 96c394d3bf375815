/*
 * One cut span whose start and end are boxed Doubles, so either may be null. toString prints the
 * end before the start.
 */
package com.peldezo.lib.montage.bean.function;

public class FCuts {
    public Double endTime;
    public Double startTime;

    @Override
    public String toString() {
        return "FCuts{" +
                "endTime=" + endTime +
                ", startTime=" + startTime +
                '}';
    }
}
