package com.peldezo.android.common.item;

/**
 * A plain list entry: id, name, icon, and an app package with a link to open instead.
 */
public class SimpleItem {
    private int id;
    private String name;
    private int iconId;
    private String packageName;
    private String link;

    public SimpleItem() {
    }

    public SimpleItem(int id, String name, int iconId, String packageName, String link) {
        this.id = id;
        this.name = name;
        this.iconId = iconId;
        this.packageName = packageName;
        this.link = link;
    }

    public int getIconId() {
        return iconId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLink() {
        return link;
    }
}
