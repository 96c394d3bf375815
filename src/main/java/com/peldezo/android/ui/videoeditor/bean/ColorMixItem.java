/*
 * Mutable slider state: the constructor sets id, icon, name and the starting value, while the
 * range starts at the field defaults and changes only through setMinValue and setMaxValue.
 */
package com.peldezo.android.ui.videoeditor.bean;

/**
 * One colour-adjustment slider: its id, icon, label, current value and range (-100..100 unless set).
 */
public class ColorMixItem {

    private int id;
    private int icon;
    private int name;
    private int value;
    /**
     * These defaults apply to every instance, since the constructor takes no range.
     */
    private int minValue = -100;
    private int maxValue = 100;

    public ColorMixItem(int id, int icon, int name, int value) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /**
     * The value is stored as given and not clamped to minValue..maxValue, e.g. setValue(150) keeps
     * 150 under the default range.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }
}
