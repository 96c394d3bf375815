/*
 * Ties one LObjectInfo result to a shot id and an integer time.
 */
package com.peldezo.lib.montage.bean.java.detection;

import com.peldezo.lib.montage.bean.java.LObjectInfo;

// 视觉通用物体检测结果
public class LObjectInfoDetection {
    public String shotID;
    public int time;
    public LObjectInfo objectInfo;
}
