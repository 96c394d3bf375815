/*
 * Positioned decoration element with an image path and float width and height.
 */
package com.peldezo.android.test.media_sdk.bean;

public class GraphStickerT extends DecorateElementT {
    /**
     * absolute path
     */
    public String path;
    public float width, height;
}
