package com.peldezo.android.ui.videoeditor.bean;

import java.util.List;

/**
 * One rhythm level of a music piece (beat, half bar, bar, double bar, or manual): its id, the
 * name shown (B1..B4), the MIR name and the cut points in seconds. Two items are the same rhythm
 * when their MIR names match, whatever their cuts.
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

    @Override
    public boolean equals(Object o) {
        return o instanceof RhythmCutsItem && java.util.Objects.equals(realName, ((RhythmCutsItem) o).realName);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(realName);
    }
}
