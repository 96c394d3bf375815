package com.peldezo.android.ui.videoeditor.bean;

/**
 * One canvas ratio in the ratio list: its id, icon, label and the AspectRatio value it stands
 * for. Two items of the same ratio are equal, so the list can find the current one.
 */
public class AspectRatioItem {

    private final int id;
    private final int icon;
    private String name;
    private final int value;

    public AspectRatioItem(int id, int icon, String name, int value) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.value = value;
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

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return value == ((AspectRatioItem) o).value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
