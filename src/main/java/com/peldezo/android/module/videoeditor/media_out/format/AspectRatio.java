/*
 * Enumerates export aspect ratios, each keyed by an integer code that drives every lookup. The
 * constructor derives a width-to-height float, a display label and an icon resource from that code
 * once, at class initialization, through switches that throw for unknown codes. valueOf(int) maps
 * codes back to constants, getAspectRatio(String) maps labels back, and getAspectRatio(float)
 * snaps a measured width/height ratio to a fixed one. RATIO_ORIGINAL's label and both screen
 * ratios read the application context during initialization, so that context must exist before
 * this enum is first used.
 */
package com.peldezo.android.module.videoeditor.media_out.format;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;

public enum AspectRatio {
    RATIO_ORIGINAL(-1), RATIO_1_1(2), RATIO_4_5(7),
    RATIO_16_9(4), RATIO_9_16(0), RATIO_3_4(1),
    RATIO_4_3(3), RATIO_19_5_9(5), RATIO_2_35_1(6),
    RATIO_SCREEN_V(11), RATIO_SCREEN_H(12);
    /**
     * Integer code and the key of every switch below; setValue changes only this field and does
     * not recompute realValue, name or icon.
     */
    private int value;
    private float realValue;
    private String name;
    private int icon;

    /**
     * value must be assigned first because getWH, getString and getIcon all switch on it.
     */
    AspectRatio(int value) {
        this.value = value;

        this.realValue = getWH();
        this.name = getString();
        this.icon = getIcon();
    }


    public void setValue(int value) {
        this.value = value;
    }

    public void setRealValue(float realValue) {
        this.realValue = realValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * Codes 1, 3, 5 and 6 have no icon and yield 0; codes 2 and 7 share one icon, as do 11 and 12.
     */
    private int getIcon() {

        switch (value) {
            case -1:
                return R.mipmap.ic_edit_ratio_fit;
            case 0:
                return R.mipmap.ic_ratio_tiktok;
            case 7:
            case 2:
                return R.mipmap.ic_ratio_ins;
            case 1:
            case 3:
            case 5:
            case 6:
                return 0;
            case 4:
                return R.mipmap.ic_ratio_youtube;
            case 11:

            case 12:
                return R.mipmap.ic_edit_android;

            default:
                throw new UnsupportedOperationException(" un support operation");
        }
    }

    public int getImg() {
        return icon;
    }

    public String getName() {
        return name;
    }

    //返回宽的像素占比
    private float getWH() {
        // Yields width divided by height, e.g. code 0 gives 9/16 = 0.5625 and code 4 gives 16/9 ≈
        // 1.778; RATIO_ORIGINAL stores 1, and the horizontal screen ratio is the reciprocal of the
        // vertical one.
        switch (value) {
            case -1:
                return 1f;
            case 0:
                return 9f / 16;
            case 1:
                return 3f / 4;
            case 3:
                return 4f / 3;
            case 2:
                return 1;
            case 4:
                return 16f / 9;
            case 5:
                return 19.5f / 9;
            case 6:
                return 2.35f / 1;
            case 7:
                return 4f / 5;
            case 11:
                return DensityUtil.getScreenRatio(VidaApplication.getContext());
            case 12:
                return 1f / DensityUtil.getScreenRatio(VidaApplication.getContext());

            default:
                throw new UnsupportedOperationException("un support aspect ratio value=" + value);
        }

    }

    public int getValue() {
        return value;
    }

    public float getRealValue() {
        return realValue;
    }

    /**
     * Inverse of the constructor code; this overloads Enum.valueOf(String) rather than replacing
     * it, and throws UnsupportedOperationException for codes such as 8 to 10 that have no
     * constant.
     */
    public static AspectRatio valueOf(int value) {
        switch (value) {
            case -1:
                return RATIO_ORIGINAL;
            case 0:
                return RATIO_9_16;
            case 1:
                return RATIO_3_4;
            case 2:
                return RATIO_1_1;
            case 3:
                return RATIO_4_3;
            case 4:
                return RATIO_16_9;
            case 5:
                return RATIO_19_5_9;
            case 6:
                return RATIO_2_35_1;
            case 7:
                return RATIO_4_5;
            case 11:
                return RATIO_SCREEN_V;
            case 12:
                return RATIO_SCREEN_H;

            default:
                throw new UnsupportedOperationException("un support aspect ratio value=" + value);
        }
    }

    /**
     * Snaps pixScale (width/height) to a fixed ratio by comparing it against midpoints between
     * neighbours in ascending order: 9:16, 3:4, 4:5, 1:1, 4:3, 16:9, 19.5:9, 2.35:1. For example,
     * 0.7 lies above (0.5625+0.75)/2 ≈ 0.656 and at or below (0.75+0.8)/2 = 0.775, so it becomes
     * RATIO_3_4. It never returns ORIGINAL or the screen ratios, and anything above about 2.26
     * becomes 2.35:1.
     */
    public static AspectRatio getAspectRatio(float pixScale) {
        if (pixScale <= (RATIO_9_16.getRealValue() + RATIO_3_4.getRealValue()) / 2) {
            return RATIO_9_16;
        }

        if (pixScale <= (RATIO_3_4.getRealValue() + RATIO_4_5.getRealValue()) / 2) {
            return RATIO_3_4;
        }

        if (pixScale <= (RATIO_4_5.getRealValue() + RATIO_1_1.getRealValue()) / 2) {
            return RATIO_4_5;
        }

        if (pixScale <= (RATIO_1_1.getRealValue() + RATIO_4_3.getRealValue()) / 2) {
            return RATIO_1_1;
        }

        if (pixScale <= (RATIO_4_3.getRealValue() + RATIO_16_9.getRealValue()) / 2) {
            return RATIO_4_3;
        }

        if (pixScale <= (RATIO_16_9.getRealValue() + RATIO_19_5_9.getRealValue()) / 2) {
            return RATIO_16_9;
        }

        if (pixScale <= (RATIO_19_5_9.getRealValue() + RATIO_2_35_1.getRealValue()) / 2) {
            return RATIO_19_5_9;

        }

        return RATIO_2_35_1;
    }


    /**
     * Parses labels made by getString; any other text is compared with the localized
     * RATIO_ORIGINAL label before throwing, and a null argument makes the string switch throw
     * NullPointerException.
     */
    public static AspectRatio getAspectRatio(String aspectRatio) {
        switch (aspectRatio) {
            case "9 : 16":
                return RATIO_9_16;

            case "3 : 4":
                return RATIO_3_4;

            case "1 : 1":
                return RATIO_1_1;

            case "4 : 3":
                return RATIO_4_3;

            case "16 : 9":
                return RATIO_16_9;

            case "19.5 : 9":
                return RATIO_19_5_9;

            case "4 : 5":
                return RATIO_4_5;

            case "2.35 : 1":
                return RATIO_2_35_1;
            case "screen_v":
                return RATIO_SCREEN_V;
            case "screen_h":
                return RATIO_SCREEN_H;
            default:
                if (VidaApplication.getContext().getString(R.string.export_setting_view_2k_simple_des).equals(aspectRatio)) {
                    return RATIO_ORIGINAL;
                }
                throw new UnsupportedOperationException("un support aspect ratio  value=" + aspectRatio);
        }
    }

    /**
     * 以哪个底线为标准
     */
    public String getBaseline() {

        // Returns "h" for codes 0, 1, 7 and 11 and "w" for the rest; RATIO_ORIGINAL (-1) has no
        // case and throws.
        switch (value) {
            case 0:
                return "h";

            case 1:
                return "h";

            case 2:
                return "w";

            case 3:
                return "w";

            case 4:
                return "w";

            case 5:
                return "w";

            case 6:
                return "w";

            case 7:
                return "h";

            case 11:
                return "h";

            case 12:
                return "w";


            default:
                throw new UnsupportedOperationException("un support aspect ratio value=" + value);
        }
    }





    public String getString(){

        // Labels must stay in step with the cases in getAspectRatio(String), which parses them
        // back; only RATIO_ORIGINAL's label is localized and read from resources.
        switch (value) {

            case 0:
                return "9 : 16";

            case 1:
                return "3 : 4";

            case 2:
                return "1 : 1";

            case 3:
                return "4 : 3";

            case 4:
                return "16 : 9";

            case 5:
                return "19.5 : 9";

            case 6:
                return "2.35 : 1";

            case 7:
                return "4 : 5";
            case 11:
                return "screen_v";
            case 12:
                return "screen_h";
            case -1:
                return VidaApplication.getContext().getString(R.string.export_setting_view_2k_simple_des);
            default:
                throw new UnsupportedOperationException("un support aspect ratio value=" + value);
        }

    }
}
