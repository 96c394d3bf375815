/*
 * Movement settings: a drawing-type code plus one extra float value.
 */
package com.peldezo.lib.media.bean;

public class SDKMovementData {
    public int param; //绘制类型 0: same/1:change/2:smooth/3:mirror
    public float additional;
}
