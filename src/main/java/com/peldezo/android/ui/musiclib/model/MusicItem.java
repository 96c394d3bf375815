package com.peldezo.android.ui.musiclib.model;

/**
 * A music choice shown by the editor's music picker: its name and cover.
 */
public class MusicItem {
    private String name;
    private String cover;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
