/*
 * Collects an asset's common tags. Each LCommonTag carries its own time and tag list.
 */
package com.peldezo.lib.montage.bean.java.detection;

import com.peldezo.lib.montage.bean.java.LCommonTag;

import java.util.List;

// 通用标签检测结果
public class LCommonTagDetection {

    public String assetID;
    public List<LCommonTag> commonTags;
}
