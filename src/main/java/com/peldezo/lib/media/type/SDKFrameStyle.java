/*
 * Frame split layouts with int codes 0 to 4 from getValue. Declaration order matches the codes,
 * and getValue stays correct if the constants are reordered.
 */
package com.peldezo.lib.media.type;

public enum SDKFrameStyle {

    FRAME_STYLE_SINGLE(0),  //正常画面大小
    FRAME_STYLE_LR(1),      //左右分屏
    FRAME_STYLE_LMR(2),     //左中右分屏
    FRAME_STYLE_TB(3),      //上下分屏
    FRAME_STYLE_TMB(4);     //上中下分屏

    private int value = 0;

    SDKFrameStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
