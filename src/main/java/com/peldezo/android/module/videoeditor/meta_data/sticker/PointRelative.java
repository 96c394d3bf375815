/*
 * A mutable x and y pair with no range checks. Both start at 0.
 */
package com.peldezo.android.module.videoeditor.meta_data.sticker;

/**
 * Position of a sticker relative to the picture.
 */
public class PointRelative {

    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "PointRelative{x=" + x + ", y=" + y + '}';
    }
}
