package com.peldezo.android.lib.ai.core.bean;

/**
 * Size and orientation of a raw frame handed to the engines.
 */
public class ImageConfig {
    public int width;
    public int height;
    public int orientation;

    public ImageConfig(int width, int height, int orientation) {
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }
}
