/*
 * Object box as fractions of frame size; confidence stays 0 when the detector gives none.
 */
package com.peldezo.android.lib.ai.core.bean.object;

public class FRect {

    public float l;
    public float t;
    public float w;
    public float h;
    public float confidence;
}
