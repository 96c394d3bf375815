/*
 * One detected object, given as a bounding box and a confidence.
 */
package com.peldezo.lib.montage.bean.java.object;

import com.peldezo.lib.montage.bean.java.LBoundingBox;

public class LObject {
    public LBoundingBox boundingBox;
    public float confidence;
}
