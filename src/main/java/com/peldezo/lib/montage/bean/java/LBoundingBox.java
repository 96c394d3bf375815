package com.peldezo.lib.montage.bean.java;

/**
 * Box of a detected face or object: left, top, width, height.
 */
public class LBoundingBox {
    public float l;
    public float t;
    public float w;
    public float h;

    public LBoundingBox(float l, float t, float w, float h) {
        this.l = l;
        this.t = t;
        this.w = w;
        this.h = h;
    }
}
