/*
 * One face, given as a detection confidence and its bounding box.
 */
package com.peldezo.lib.montage.bean.java;

public class LFace {
    public float confidence;
    public LBoundingBox boundingBox;
}
