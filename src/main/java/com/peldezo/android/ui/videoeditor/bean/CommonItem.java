/*
 * Mutable list entry whose three fields are each reachable under two getter names: getType,
 * getIconRes and getText return the same id, img and name as getId, getImg and getName.
 */
package com.peldezo.android.ui.videoeditor.bean;

/**
 * A simple list entry: its id (e.g. an AspectRatio value), icon and label.
 */
public class CommonItem {

    private int id;
    private int img;
    private String name;

    public CommonItem(int id, int img, String name) {
        this.id = id;
        this.img = img;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the id field, so setId changes what getType returns too.
     */
    public int getType() {
        return id;
    }

    public int getIconRes() {
        return img;
    }

    public String getText() {
        return name;
    }
}
