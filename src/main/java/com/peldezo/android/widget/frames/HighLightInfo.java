/*
 * Describes one highlight as a center time point in milliseconds plus an interval around it, with
 * a mark State that equality and hashing ignore. compareTo orders highlights by center time alone,
 * so a sorted list runs in time order.
 */
package com.peldezo.android.widget.frames;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class HighLightInfo  implements Comparable<HighLightInfo>  {
    private long timeMs;
    private long interval;
    private State state;

    public HighLightInfo() {
    }

    public HighLightInfo(long timeMs, long interval) {
        this.timeMs = timeMs;
        this.interval = interval;
    }

    public long getTimeMs() {
        return timeMs;
    }

    public void setTimeMs(long timeMs) {
        this.timeMs = timeMs;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * The window spans half the interval on each side, with integer division: timeMs 10000 and
     * interval 3001 give 8500 to 11500.
     */
    public long getStartTimeMs() {
        return timeMs - interval / 2;
    }

    public long getEndTimeMs() {
        return timeMs + interval / 2;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        HighLightInfo that = (HighLightInfo) obj;
        return timeMs == that.timeMs &&
                interval == that.interval;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timeMs, interval);
    }

    @Override
    public String toString() {
        return "HighLightInfo{" +
                "timeMs=" + timeMs +
                ", interval=" + interval +
                ", state=" + state +
                '}';
    }

    @Override
    public int compareTo(@NonNull HighLightInfo o) {
        return (int) (getTimeMs() - o.getTimeMs());
    }
}
