/*
 * A mutable per-clip holder. clone is Object's field-by-field copy, which gives the copy the same
 * immutable strings and its own int fields.
 */
package com.peldezo.android.module.videoeditor.meta_data.video;

/**
 * The LUT filter of one clip: store id, name, LUT file path, strength and the frames it covers.
 */
public class FilterInfo implements Cloneable {

    private String id;
    private String name;
    private String path;
    private int strength;
    /**
     * beginFrame and endFrame are frame numbers, not milliseconds. Nothing here checks that begin
     * is at most end.
     */
    private int beginFrame;
    private int endFrame;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getBeginFrame() {
        return beginFrame;
    }

    public void setBeginFrame(int beginFrame) {
        this.beginFrame = beginFrame;
    }

    public int getEndFrame() {
        return endFrame;
    }

    public void setEndFrame(int endFrame) {
        this.endFrame = endFrame;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        // The frame range is left out of the printed text.
        return "[ FilterInfo id=" + id + ",name=" + name + ",path=" + path + ",strength=" + strength + " ]";
    }
}
