/*
 * Background kinds, each carrying an int code from getValue. The codes 0 to 4 equal the current
 * ordinals, but getValue stays fixed if the constants are reordered.
 */
package com.peldezo.lib.media.type;

public enum SDKBackgroundType {

    TYPE_NONE(0),           // no background
    TYPE_COLOR(1),          // 纯色背景
    TYPE_SHADE(2),          // 渐变色背景
    TYPE_BLUR(3),           // 模糊背景
    TYPE_IMAGE(4);          // 其他图片、视频or其他

    private int value = 0;

    SDKBackgroundType(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
