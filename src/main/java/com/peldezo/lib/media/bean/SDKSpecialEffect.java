/*
 * Describes an effect: shader files, an animation type string, and a drawing-type code that uses
 * the same values as SDKMovementData.param.
 */
package com.peldezo.lib.media.bean;

public class SDKSpecialEffect {
    public String fragmentFile;           //特效公式文件
    public String vertexFile;
    public String animationType;          //smooth_zoom move_zoom
    public int    param;                  //绘制类型 0: same/1:change/2:smooth/3:mirror
}
