package com.peldezo.android.lib.ai.detect.image;

/**
 * How much an image was scaled before detection (scaled size / original size per axis); results
 * are divided by these rates to get back to the original image.
 */
public class TransformInfo {
    public float widthRate;
    public float heightRate;

    public TransformInfo(float widthRate, float heightRate) {
        this.widthRate = widthRate;
        this.heightRate = heightRate;
    }
}
