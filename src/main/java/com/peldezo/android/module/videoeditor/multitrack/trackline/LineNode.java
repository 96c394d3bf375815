package com.peldezo.android.module.videoeditor.multitrack.trackline;

import com.peldezo.android.module.videoeditor.multitrack.TrackType;

/**
 * One stretch of an auxiliary line: the pixel range a track node covers and the track it belongs
 * to (for its colour).
 */
public class LineNode {

    private final int startX;
    private final int endX;
    private TrackType trackType;

    public LineNode(int startX, int endX) {
        this.startX = startX;
        this.endX = endX;
    }

    public int getStartX() {
        return startX;
    }

    public int getEndX() {
        return endX;
    }

    public TrackType getTrackType() {
        return trackType;
    }

    public void setTrackType(TrackType trackType) {
        this.trackType = trackType;
    }
}
