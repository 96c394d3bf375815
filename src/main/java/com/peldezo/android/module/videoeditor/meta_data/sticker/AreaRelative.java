/*
 * A mutable width and height pair with no range checks. Both start at 0.
 */
package com.peldezo.android.module.videoeditor.meta_data.sticker;

/**
 * Size of a sticker relative to the picture.
 */
public class AreaRelative {

    private float width;
    private float height;

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "AreaRelative{width=" + width + ", height=" + height + '}';
    }
}
