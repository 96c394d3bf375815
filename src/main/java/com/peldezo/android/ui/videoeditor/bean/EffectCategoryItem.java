/*
 * Mutable store-group tab holder: the constructor fills id, name and icon, setters replace them
 * without checks, and with no equals override two tabs with the same id are still different
 * objects to lists and sets.
 */
package com.peldezo.android.ui.videoeditor.bean;

/**
 * An effect category tab (store goods group): id, name and icon URL.
 */
public class EffectCategoryItem {

    private int id;
    private String name;
    private String icon;

    public EffectCategoryItem(int id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
