/*
 * Carries the time point, in milliseconds, of one video frame shown as a preview thumbnail.
 * Equality and hashing use only that time, so two entries at the same millisecond count as the
 * same item.
 */
package com.peldezo.android.widget.frames;

import androidx.annotation.Nullable;

import java.util.Objects;

public class FramePreviewInfo {
    private long timeMs;    // 时间点，单位:毫秒

    public FramePreviewInfo() {
    }

    public void setTimeMs(long timeMs) {
        this.timeMs = timeMs;
    }

    public long getTimeMs() {
        return timeMs;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        FramePreviewInfo that = (FramePreviewInfo) obj;
        return timeMs == that.timeMs;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timeMs);
    }


    @Override
    public String toString() {
        return "FramePreviewInfo{" +
                "timeMs=" + timeMs +
                '}';
    }
}
