/*
 * Plain holder for five public float colour adjustment values.
 */
package com.peldezo.android.test.media_sdk.bean;

public class ColorMixInfoT {
    public float exposure;
    public float contrast;
    public float colorTemperature;
    public float saturation;
    public float vignetting;
}
