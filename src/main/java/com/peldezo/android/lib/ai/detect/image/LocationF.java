package com.peldezo.android.lib.ai.detect.image;

/**
 * A box in float pixels, as the body-analysis answer gives it.
 */
public class LocationF {
    public float left;
    public float top;
    public float width;
    public float height;

    @Override
    public String toString() {
        return "LocationF{left=" + left + ", top=" + top + ", width=" + width + ", height=" + height + '}';
    }
}
