/*
 * Four blur levels whose getValue codes rise from 3 to 31 in declaration order.
 */
package com.peldezo.lib.media.type;

public enum SDKBlurValue {

    BLUR_FIRST(3),
    BLUR_SECOND(11),
    BLUR_THIRD(19),
    BLUR_FOURTH(31);

    private int value = 0;

    SDKBlurValue(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
