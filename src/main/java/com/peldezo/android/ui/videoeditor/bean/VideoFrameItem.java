/*
 * Identifies one video frame by its time in milliseconds. equals and hashCode both use only
 * timeMs, so items with the same time count as the same entry in hash sets and maps.
 */
package com.peldezo.android.ui.videoeditor.bean;

import java.util.Objects;

/**
 * @Dec 获取到一帧的具体数据
 */
public class VideoFrameItem {

    private long timeMs;

    /**
     * Changing timeMs on an item already in a hash set or map leaves it filed under its old hash.
     */
    public void setTimeMs(long timeMs) {
        this.timeMs = timeMs;
    }

    public long getTimeMs() {
        return timeMs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VideoFrameItem that = (VideoFrameItem) obj;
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
