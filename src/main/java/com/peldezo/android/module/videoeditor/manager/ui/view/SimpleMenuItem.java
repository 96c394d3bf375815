package com.peldezo.android.module.videoeditor.manager.ui.view;

/**
 * One entry of the simple editor's menu: its id, icon and label.
 */
public class SimpleMenuItem {

    private final int id;
    private final int icon;
    private final String name;

    public SimpleMenuItem(int id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
