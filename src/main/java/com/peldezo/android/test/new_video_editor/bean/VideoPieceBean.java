/*
 * Per-piece durations and a total for a video, filled by PieceDataConvert. The count and per-index
 * lookups fall back to 0 when no list is set or the index is past the end, and the total is stored
 * separately rather than summed here.
 */
package com.peldezo.android.test.new_video_editor.bean;

import java.util.List;

public class VideoPieceBean {

    private List<Long> pieceDuration;
    private long totalDuration;

    public int getTotalCount() {
        return pieceDuration != null ? pieceDuration.size() : 0;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public long getDuration(int index) {
        if (pieceDuration == null || index >= pieceDuration.size()) {
            return 0;
        }
        return pieceDuration.get(index);
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setPieceDuration(List<Long> pieceDuration) {
        this.pieceDuration = pieceDuration;
    }
}
