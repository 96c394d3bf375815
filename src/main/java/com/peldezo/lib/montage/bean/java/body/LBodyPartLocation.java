/*
 * A 2D point for one body part. Both coordinates are set through its only constructor.
 */
package com.peldezo.lib.montage.bean.java.body;

public class LBodyPartLocation {
    public float x;
    public float y;

    public LBodyPartLocation(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
