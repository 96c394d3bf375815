package com.peldezo.android.module.videoeditor.multitrack.audio;

/**
 * A beat dot on a music waveform: its time in the music (ms) and the clip it belongs to.
 */
public class AnnotatorDot {

    private final long time;
    private int index;

    /**
     * Distance (ms) of the dot from the time under the centre line; filled in while looking for
     * the dot nearest to it.
     */
    public long distanceCenterTime;

    public AnnotatorDot(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
