/*
 * Holds five integer color-adjust values that AdjustColorDialog edits in place through its slider,
 * one field per radio option, and sends to listeners.
 */
package com.peldezo.android.test.new_video_editor.bean;

public class AdjustColorBean {

    public int exposure; // 暴光
    public int contrast; // 对比度
    public int temperature; // 色温
    public int saturation; // 饱和度
    public int vignette; // 渐晕

    @Override
    public String toString() {
        return "[ AdjustColorBean exposure="+exposure+",contrast="+contrast+",temperature"+temperature+",saturation="+saturation+",vignette"+vignette+"]";
    }
}
