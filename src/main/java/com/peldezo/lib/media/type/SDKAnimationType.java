/*
 * Animation type names kept as String constants, so comparisons must use equals on these exact
 * values. Several of them, such as the collage names, "invertedHour" and "clockwise", are the same
 * strings declared in SDKSpecialType.
 */
package com.peldezo.lib.media.type;

public class SDKAnimationType {

    public static final String MOVEZOOM = "move_zoom";     //缩放
    public static final String SMOOTHZOOM = "smooth_zoom"; //渐变
    public static final String MARGIN_MOVE = "margin_move"; //截取

    /**
     * The constant is named RGB_SHAKE, but its value is "jpeg", the same string as
     * SDKSpecialType.JPEG.
     */
    public static final String RGB_SHAKE = "jpeg";

    public static final String ZOOM = "zoom";

    //画中画、拼图
    public static final String ROTATE_RIGHT = "invertedHour";
    public static final String ROTATE_LEFT = "clockwise";
    public static final String COLLAGE_2X2 = "collage2x2";
    public static final String COLLAGE_X3 = "collageX3";
    public static final String COLLAGE_X2 = "collageX2";
    public static final String COLLAGE_Y2 = "collageY2";
    public static final String COLLAGE_Y3 = "collageY3";
    public static final String COLLAGE_2X3 = "collage2x3";
    public static final String COLLAGE_3X2 = "collage3x2";
    public static final String COLLAGE_3X3 = "collage3x3";

    //滤镜
    public static final String FILTER = "filter";
    public static final String LUT = "lut";
}
