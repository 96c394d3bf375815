/*
 * Mutable tab holder whose constructor takes id, name and icon in that order and whose setters
 * replace each one as given; identity comparison applies, as no equals is overridden, so matching
 * ids do not make tabs equal.
 */
package com.peldezo.android.ui.videoeditor.bean;

/**
 * A transition category tab (store goods group): id, name and icon URL.
 */
public class TransitionCategoryItem {

    private int id;
    private String name;
    private String icon;

    public TransitionCategoryItem(int id, String name, String icon) {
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
