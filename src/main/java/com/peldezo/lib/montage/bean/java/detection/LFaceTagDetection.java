/*
 * Gathers an asset's face tags. Each tag lists the faces seen at its own time.
 */
package com.peldezo.lib.montage.bean.java.detection;

import com.peldezo.lib.montage.bean.java.face.LFaceTag;

import java.util.List;

// 人脸标签检测结果
public class LFaceTagDetection {
    public String assetID;
    public List<LFaceTag> faceTags;
}
