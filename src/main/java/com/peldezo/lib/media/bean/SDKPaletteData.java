package com.peldezo.lib.media.bean;

/**
 * Java starts every field at 0, not at the defaults listed; set them explicitly.
 */
public class SDKPaletteData {
    public float brightness;      //亮度 0-1 默认0.5
    public float contrast;        //对比度 0-4 默认1.0
    public float vignetting;      //晕影 -1.0 到 1，默认 0
    public float vibrance;        //饱和度（由于算法和LeiaGL差异，取值范围为0-6，建议取值范围为0-1） 默认1.0
    public float temperature;     //色温 2000-9000 默认5000
}
