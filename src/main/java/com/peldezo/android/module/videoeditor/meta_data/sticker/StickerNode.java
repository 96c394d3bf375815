/*
 * Holds one sticker's data as a BaseNode extended with an index, a level, an AreaRelative area and
 * a PointRelative point, all read and written through plain accessors.
 */
package com.peldezo.android.module.videoeditor.meta_data.sticker;

import com.peldezo.android.module.videoeditor.meta_data.BaseNode;

public class StickerNode extends BaseNode {

    private int index;
    private int level;

    private AreaRelative area;
    private PointRelative point;

    @Override
    public String toString() {
        // The text shows only the asset, area and point; index and level are left out, so two
        // nodes that differ only in those print the same.
        return "[ StickerNode  asset=" + getAsset() + ",," +
                "area=" + area +
                ",point=" + point +
                "  ]";
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public AreaRelative getArea() {
        return area;
    }

    public void setArea(AreaRelative area) {
        this.area = area;
    }

    public PointRelative getPoint() {
        return point;
    }

    public void setPoint(PointRelative point) {
        this.point = point;
    }
}
