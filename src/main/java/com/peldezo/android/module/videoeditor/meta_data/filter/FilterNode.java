/*
 * A mutable holder on top of BaseNode, which supplies the start and end times that toString
 * prints. The setters store their values unchecked, so strength and level keep whatever number
 * they are given.
 */
package com.peldezo.android.module.videoeditor.meta_data.filter;

import com.peldezo.android.module.videoeditor.meta_data.BaseNode;

/**
 * One item of the filter track: a LUT filter (store id, name, file path, strength) over a time
 * range, on a level of the track.
 */
public class FilterNode extends BaseNode {

    private String id;
    /**
     * Kept apart from level; toString prints level but not this field.
     */
    private int index;
    private String name;
    private String path;
    private int strength;
    private int level;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        // The times come from BaseNode's millisecond getters, and index is left out.
        return "[ FilterNode id=" + id + ",name=" + name + ",path=" + path + ",strength=" + strength
                + ",level=" + level + ",startTime=" + getStartTimeInMill() + ",endTime=" + getEndTimeInMill() + " ]";
    }
}
