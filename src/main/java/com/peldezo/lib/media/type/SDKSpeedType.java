/*
 * Speed curves with int codes 0 to 2 from getValue: uniform speed and two Bezier variants.
 */
package com.peldezo.lib.media.type;

public enum SDKSpeedType {

    SPEED_NORMAL(0),    // 均速
    SPEED_BEZIER_IN(1), // 贝塞尔先快后慢
    SPEED_BEZIER_OUT(2); // 贝塞尔先慢后快

    private int value = 0;

    SDKSpeedType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
