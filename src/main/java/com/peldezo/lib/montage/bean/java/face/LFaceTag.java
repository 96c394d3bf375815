/*
 * Faces found at one integer time, each with a bounding box and a confidence.
 */
package com.peldezo.lib.montage.bean.java.face;

import com.peldezo.lib.montage.bean.java.LFace;

import java.util.List;

// 人脸标签
public class LFaceTag {
    public int time;
    public List<LFace> faces;
}
