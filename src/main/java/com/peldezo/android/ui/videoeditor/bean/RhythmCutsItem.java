package com.peldezo.android.ui.videoeditor.bean;

import java.util.List;

/**
 * One rhythm level of a music piece (beat, half bar, bar, double bar, or manual): its id, the
 * name shown (B1..B4), the MIR name and the cut points in seconds.
 */
public class RhythmCutsItem {

    private int id;
    private String displayName;
    private String realName;
    private List<Double> cuts;

    public RhythmCutsItem(int id, String displayName, String realName, List<Double> cuts) {
        this.id = id;
        this.displayName = displayName;
        this.realName = realName;
        this.cuts = cuts;
    }

    public int getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRealName() {
        return realName;
    }

    public List<Double> getCuts() {
        return cuts;
    }

    public void setCuts(List<Double> cuts) {
        this.cuts = cuts;
    }
}
