/*
 * String names for special effects: zoom and quick moves in several directions, "jpeg", two
 * rotations, collage grids given as rows by columns, and "none". getSpecialType checks a name
 * against these constants. Several values are the same strings as constants in SDKAnimationType
 * and SDKTransitionType, for example "zoomIn", "zoomOut", "zoom" and "none". Changing a value here
 * therefore makes it differ from its twin in those classes.
 */
package com.peldezo.lib.media.type;

public class SDKSpecialType {

    public static final String ZOOM_OUT = "zoomOut";    //从大变小
    public static final String ZOOM_IN = "zoomIn";    //从小变大
    public static final String ZOOM_UP = "zoomUp";      //从底部变大
    public static final String ZOOM_DOWN = "zoomDown";    //从顶部变大
    public static final String ZOOM_LEFT = "zoomLeft";   //从右边变大
    public static final String ZOOM_RIGHT = "zoomRight";   //从左边变大
    public static final String QUICK_IN = "quickIn";   //快进
    public static final String QUICK_OUT = "quickOut";   //快退
    public static final String QUICK_DOWN = "quickDown";
    public static final String QUICK_UP = "quickUp";
    public static final String QUICK_LEFT = "quickLeft";
    public static final String QUICK_RIGHT = "quickRight";
    public static final String ZOOM = "zoom";   //放大

    public static final String JPEG = "jpeg";   //RGB

    public static final String IH = "invertedHour";
    public static final String CW = "clockwise";
    public static final String NONE = "none";   //空特效

    //动画效果
    public static final String COLLAGE_X2 = "collageX2";    //1行*2列
    public static final String COLLAGE_X3 = "collageX3";    //1行*3列
    public static final String COLLAGE_Y2 = "collageY2";    //2行*1列
    public static final String COLLAGE_Y3 = "collageY3";    //3行*1列
    public static final String COLLAGE_2X3 = "collage2x3";  //2行*3列
    public static final String COLLAGE_3X2 = "collage3x2";  //3行*2列
    public static final String COLLAGE_2X2  = "collage2x2"; //2行*2列
    public static final String COLLAGE_3X3 = "collage3x3"; //3行*3列

    /**
     * Every case returns the constant that equals its own label, and the statement after the
     * switch returns type itself. So for any non-null argument, the result equals the argument:
     * "zoomIn" returns ZOOM_IN, and "spin" returns "spin". A new effect name passes through even
     * without a case here.
     */
    public static String getSpecialType(String type){
        // A null type throws NullPointerException, because a switch on a String calls hashCode on
        // it.
        switch (type){
            case ZOOM_OUT:
                return ZOOM_OUT;
            case ZOOM_IN :
                return ZOOM_IN;
            case ZOOM_UP :
                return ZOOM_UP;
            case ZOOM_DOWN :
                return ZOOM_DOWN;
            case ZOOM_LEFT :
                return ZOOM_LEFT;
            case ZOOM_RIGHT :
                return ZOOM_RIGHT;
            case QUICK_IN :
                return QUICK_IN;
            case QUICK_OUT :
                return QUICK_OUT;
            case QUICK_DOWN :
                return QUICK_DOWN;
            case QUICK_UP :
                return QUICK_UP;
            case QUICK_LEFT :
                return QUICK_LEFT;
            case QUICK_RIGHT :
                return QUICK_RIGHT;
            case ZOOM :
                return ZOOM;
            case JPEG :
                return JPEG;
            case IH :
                return IH;
            case CW :
                return CW;


            case COLLAGE_X2 :
                return COLLAGE_X2;
            case COLLAGE_X3 :
                return COLLAGE_X3;
            case COLLAGE_Y2 :
                return COLLAGE_Y2;
            case COLLAGE_Y3 :
                return COLLAGE_Y3;
            case COLLAGE_2X3 :
                return COLLAGE_2X3;
            case COLLAGE_3X2 :
                return COLLAGE_3X2;
            case COLLAGE_2X2 :
                return COLLAGE_2X2;
            case COLLAGE_3X3  :
                return COLLAGE_3X3;
            case NONE  :
                return NONE;
        }
        // Reached for any name not listed. That name is returned unchanged rather than rejected.
        return type ;
    }
}
