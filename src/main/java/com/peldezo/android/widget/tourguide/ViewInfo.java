package com.peldezo.android.widget.tourguide;

/**
 * Position (in the guide container) and size of the highlighted view.
 */
public class ViewInfo {
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
}
