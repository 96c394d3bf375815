/*
 * Links the bodies found at one integer time to a shot id, with one LBodyInfo for each body.
 */
package com.peldezo.lib.montage.bean.java.detection;

import com.peldezo.lib.montage.bean.java.body.LBodyInfo;

import java.util.List;

// 人体信息检测结果
public class LBodyInfoDetection {
    public String shotID;
    public int time;
    public List<LBodyInfo> bodyInfos;
}
