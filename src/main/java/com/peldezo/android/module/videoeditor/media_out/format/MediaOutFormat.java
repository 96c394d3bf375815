/*
 * Supplies the fixed encoder settings for exports: AAC stereo audio at 44.1 kHz, H.264 video, and
 * a bit rate, frame rate and output size for each quality tier. A VideoType tier selects one of
 * four size tables. Each table maps an AspectRatio to a {width, height} pair; screen ratios are
 * computed from the enum's stored ratio, and the original ratio from the caller's pixScale. Rates
 * depend on the tier and a high-fps flag. Everything is static and holds no state.
 */
package com.peldezo.android.module.videoeditor.media_out.format;

/**
 * 视频导出格式，目前只用作配置
 */
public class MediaOutFormat {

    /**
     * 音频采样率
     */
    public static final int AUDIO_SAMPLE_RATE = 44100;
    /**
     * 音频码率
     */
    public static final int AUDIO_BIT_RATE = 126 * 1024;
    /**
     * 音频声道
     */
    public static final int AUDIO_CHANNEL = 2;

    public static final int VIDEO_S_480 = 480;
    /**
     * Integer math: 480 * 11 / 20 = 264; paired with a width of 636 this gives about 2.41:1.
     */
    public static final int VIDEO_S_264 = VIDEO_S_480 * 11 / 20;    //2.35:1

    public static final int VIDEO_S_288 = 288;
    /**
     * 288 * 5 / 4 = 360, the short side of 9:16 and 16:9 in the small tier (360 / 636 ≈ 0.566).
     */
    public static final int VIDEO_S_360 = VIDEO_S_288 * 5 / 4;



    public static final int VIDEO_S_816 = 816;
    public static final int VIDEO_S_888 = 888;
    public static final int VIDEO_S_1092 = 1092;
    public static final int VIDEO_S_1176 = 1176;

    public static final int VIDEO_S_1080 = 1080;   //1080P
    public static final int VIDEO_S_1440 = 1440;   //2k
    public static final int VIDEO_S_1920 = 1920;   //1080P
    public static final int VIDEO_S_2160 = 2160;   //4k

    public static final int VIDEO_S_1632 = 1632;   //小众比例
    public static final int VIDEO_S_1776 = 1776;   //小众比例
    public static final int VIDEO_S_2304 = 2304;   //小众比例

    public static final int VIDEO_L_480 = 480;    //标清
    public static final int VIDEO_L_636 = 636;    //标清
    public static final int VIDEO_L_796 = 796;    //标清

    public static final int VIDEO_L_1080 = 1080;   //1080P
    public static final int VIDEO_L_1350 = 1350;
    public static final int VIDEO_L_1440 = 1440;   //2k
    public static final int VIDEO_L_1920 = 1920;   //1080P
    public static final int VIDEO_L_2160 = 2160;   //4k
    public static final int VIDEO_L_3840 = 3840;   //4k

    public static final int VIDEO_L_2880 = 2880;   //小众比例
    public static final int VIDEO_L_2400 = 2400;   //小众比例
    public static final int VIDEO_L_2556 = 2556;

    //临时分辨率，为标准分辨率的 2/3
    private static final int TEMP_816 = 816 * 2 / 3;
    /**
     * Each TEMP value multiplies before dividing, and all six divide evenly, e.g. 888 * 2 / 3 =
     * 592, 1350 * 2 / 3 = 900 and 1920 * 2 / 3 = 1280.
     */
    private static final int TEMP_888 = 888 * 2 / 3;
    private static final int TEMP_1920 = 1920 * 2 / 3;
    private static final int TEMP_1440 = 1440 * 2 / 3;
    private static final int TEMP_1080 = 1080 * 2 / 3;
    private static final int TEMP_1350 = 1350 * 2 / 3;


    //视频码率
    public static final int VIDEO_B_R_1_25 = (int) (1.25 * 1024 * 1024);
    /**
     * Bit rates are 1024-based multiples: VIDEO_B_R_3 = 3 * 1,048,576 = 3,145,728, and
     * VIDEO_B_R_1_25 is exactly 1,310,720.
     */
    public static final int VIDEO_B_R_3 = 3 * 1024 * 1024;
    public static final int VIDEO_B_R_10 = 10 * 1024 * 1024;
    public static final int VIDEO_B_R_15 = 15 * 1024 * 1024;
    public static final int VIDEO_B_R_20 = 20 * 1024 * 1024;

    /**
     * Computed in float and then truncated to int, giving about 30.8 million; the low digits
     * depend on float rounding of 29.4f.
     */
    public static final int VIDEO_B_R_29_4 = (int) (29.4f * 1024 * 1024);
    public static final int VIDEO_B_R_50 = 50 * 1024 * 1024;


    public static final int VIDEO_F_R_30 = 30;
    public static final int VIDEO_F_R_60 = 60;

    public static final String AUDIO_FORMAT = "audio/mp4a-latm";
    public static final String VIDEO_FORMAT = "video/avc";

    /**
     * Quality tiers in ascending size, by the long side of most sizes: SMAll 636, STANDARD 1920,
     * ORIGINAL 2556 and FILM 3840.
     */
    public enum VideoType {
        SMAll, STANDARD, ORIGINAL, FILM;

    }

    /**
     * The high-fps flag raises each tier's rate: SMAll 1.25 to 3, STANDARD 10 to 29.4, ORIGINAL 15
     * to 29.4 and FILM 20 to 50, in 1024-based megabits; a null videoType makes the enum switch
     * throw NullPointerException.
     */
    public static int getVideoBitRate(VideoType videoType, boolean isHighFps) {
        switch (videoType) {
            case SMAll:
                if (isHighFps) {
                    return VIDEO_B_R_3;
                } else {
                    return VIDEO_B_R_1_25;

                }
            case STANDARD:
                if (isHighFps) {
                    return VIDEO_B_R_29_4;
                } else {
                    return VIDEO_B_R_10;
                }

            case ORIGINAL:
                if (isHighFps) {
                    return VIDEO_B_R_29_4;
                } else {
                    return VIDEO_B_R_15;
                }
            case FILM:
                if (isHighFps) {
                    return VIDEO_B_R_50;
                } else {
                    return VIDEO_B_R_20;
                }
            default:
                return VIDEO_B_R_10;
        }
    }

    /**
     * SMAll stays at 30 even when isHighFps is set; the other tiers return 60 only with the flag.
     */
    public static int getVideoFps(VideoType videoType, boolean isHighFps) {

        switch (videoType) {
            case SMAll:
                return VIDEO_F_R_30;
            case STANDARD:
            case ORIGINAL:
            case FILM:
                if (isHighFps) {
                    return VIDEO_F_R_60;
                } else {
                    return VIDEO_F_R_30;
                }

            default:
                return VIDEO_F_R_30;
        }
    }


    /**
     * Returns a {width, height} array, or null when the tier has no case, so callers must check
     * the result before indexing it.
     */
    public static int[] getOutVideoWH(VideoType videoType, AspectRatio ar, float pixScale) {

        switch (videoType) {
            case SMAll:
                return getSmallWH(ar, pixScale);

            case STANDARD:
                return getStandardWH(ar, pixScale);
            case ORIGINAL:
                return getOriginalWH(ar, pixScale);

            case FILM:
                return getFilmWH(ar, pixScale);

            default:
                return null;
        }

    }

    //编辑分辨率（标清）
    private static int[] getSmallWH(AspectRatio ar, float pixScale) {
        // The long side is 636 for every fixed ratio except 1:1 (480 x 480) and 4:5 (636 x 796).
        // RATIO_ORIGINAL keeps the width at 636 and divides by pixScale: pixScale 0.5 gives 636 x
        // 1272, and pixScale 0 divides to Infinity, which casts to Integer.MAX_VALUE.
        switch (ar) {
            case RATIO_9_16:
                return new int[]{VIDEO_S_360, VIDEO_L_636};
            case RATIO_3_4:
                return new int[]{VIDEO_S_480, VIDEO_L_636};
            case RATIO_1_1:
                return new int[]{VIDEO_S_480, VIDEO_S_480};
            case RATIO_4_5:
                return new int[]{VIDEO_L_636, VIDEO_L_796};
            case RATIO_4_3:
                return new int[]{VIDEO_L_636, VIDEO_S_480};
            case RATIO_16_9:
                return new int[]{VIDEO_L_636, VIDEO_S_360};
            case RATIO_19_5_9:
                return new int[]{VIDEO_L_636, VIDEO_S_288};
            case RATIO_2_35_1:
                return new int[]{VIDEO_L_636, VIDEO_S_264};
            case RATIO_SCREEN_V:
                // realValue is width/height, so the vertical screen ratio scales the height of 636
                // down to a width.
                return new int[]{(int) (VIDEO_L_636 * ar.getRealValue()), VIDEO_L_636};
            case RATIO_SCREEN_H:
                return new int[]{VIDEO_L_636, (int) (VIDEO_L_636 / ar.getRealValue())};
            case RATIO_ORIGINAL:
                return new int[]{VIDEO_L_636, (int) (VIDEO_L_636 / pixScale)};
            default:
                return null;

        }

    }

    /**
     * The long side is 1920 except for 3:4 and 4:3 (1440) and 4:5 (1350). For RATIO_ORIGINAL, 1920
     * goes on the longer side: pixScale 1.5 gives 1920 x 1280, 0.75 gives 1440 x 1920, and exactly
     * 1 takes the else branch, giving 1920 x 1920.
     */
    private static int[] getStandardWH(AspectRatio ar, float pixScale) {

        switch (ar) {
            case RATIO_9_16:
                return new int[]{VIDEO_S_1080, VIDEO_S_1920};
            case RATIO_3_4:
                return new int[]{VIDEO_S_1080, VIDEO_S_1440};
            case RATIO_1_1:
                return new int[]{VIDEO_S_1080, VIDEO_S_1080};
            case RATIO_4_5:
                return new int[]{VIDEO_S_1080, VIDEO_L_1350};
            case RATIO_4_3:
                return new int[]{VIDEO_S_1440, VIDEO_S_1080};
            case RATIO_16_9:
                return new int[]{VIDEO_S_1920, VIDEO_S_1080};
            case RATIO_19_5_9:
                return new int[]{VIDEO_S_1920, VIDEO_S_888};
            case RATIO_2_35_1:
                return new int[]{VIDEO_S_1920, VIDEO_S_816};
            case RATIO_SCREEN_V:
                return new int[]{(int) (VIDEO_S_1920 * ar.getRealValue()), VIDEO_S_1920};
            case RATIO_SCREEN_H:
                return new int[]{VIDEO_S_1920, (int) (VIDEO_S_1920 / ar.getRealValue())};
            case RATIO_ORIGINAL:
                if (pixScale > 1) {
                    return new int[]{VIDEO_S_1920, (int) (VIDEO_S_1920 / pixScale)};
                } else {
                    return new int[]{(int) (VIDEO_S_1920 * pixScale), VIDEO_S_1920};
                }
            default:
                return null;

        }

    }

    /**
     * Same shapes as getStandardWH at two thirds scale, e.g. 9:16 becomes 720 x 1280 and 16:9
     * becomes 1280 x 720.
     */
    private static int[] getTempStandardWH(AspectRatio ar, float pixScale) {
        switch (ar) {
            case RATIO_9_16:
                return new int[]{TEMP_1080, TEMP_1920};
            case RATIO_3_4:
                return new int[]{TEMP_1080, TEMP_1440};
            case RATIO_1_1:
                return new int[]{TEMP_1080, TEMP_1080};
            case RATIO_4_5:
                return new int[]{TEMP_1080, TEMP_1350};
            case RATIO_4_3:
                return new int[]{TEMP_1440, TEMP_1080};
            case RATIO_16_9:
                return new int[]{TEMP_1920, TEMP_1080};
            case RATIO_19_5_9:
                return new int[]{TEMP_1920, TEMP_888};
            case RATIO_2_35_1:
                return new int[]{TEMP_1920, TEMP_816};
            case RATIO_SCREEN_V:
                return new int[]{(int) (TEMP_1920 * ar.getRealValue()), TEMP_1920};
            case RATIO_SCREEN_H:
                return new int[]{TEMP_1920, (int) (TEMP_1920 / ar.getRealValue())};
            case RATIO_ORIGINAL:
                if (pixScale > 1) {
                    return new int[]{TEMP_1920, (int) (TEMP_1920 / pixScale)};
                } else {
                    return new int[]{(int) (TEMP_1920 * pixScale), TEMP_1920};
                }
            default:
                return null;

        }


    }

    //原画分辨率（高清）
    private static int[] getOriginalWH(AspectRatio ar, float pixScale) {

        // 9:16 and 16:9 use 1440 by 2556; 3:4 and 4:3 use 1440 by 1920, and 4:5 is 1920 x 2400.
        // RATIO_ORIGINAL always makes the width 2556, so pixScale 0.5 gives 2556 x 5112.
        switch (ar) {
            case RATIO_9_16:
                return new int[]{VIDEO_L_1440, VIDEO_L_2556};
            case RATIO_3_4:
                return new int[]{VIDEO_L_1440, VIDEO_L_1920};
            case RATIO_1_1:
                return new int[]{VIDEO_L_1440, VIDEO_L_1440};
            case RATIO_4_5:
                return new int[]{VIDEO_L_1920, VIDEO_L_2400};
            case RATIO_4_3:
                return new int[]{VIDEO_L_1920, VIDEO_L_1440};
            case RATIO_16_9:
                return new int[]{VIDEO_L_2556, VIDEO_L_1440};
            case RATIO_19_5_9:
                return new int[]{VIDEO_L_2556, VIDEO_S_1176};
            case RATIO_2_35_1:
                return new int[]{VIDEO_L_2556, VIDEO_S_1092};
            case RATIO_SCREEN_V:
                return new int[]{(int) (VIDEO_L_2556 * ar.getRealValue()), VIDEO_L_2556};
            case RATIO_SCREEN_H:
                return new int[]{VIDEO_L_2556, (int) (VIDEO_L_2556 / ar.getRealValue())};
            case RATIO_ORIGINAL:
                return new int[]{VIDEO_L_2556, (int) (VIDEO_L_2556 / pixScale)};
            default:
                return null;

        }


    }

    private static int[] getFilmWH(AspectRatio ar, float pixScale) {

        // 9:16 and 16:9 use 2160 by 3840; 19.5:9 and 2.35:1 keep a width of 3840 with heights 1776
        // and 1632, and 4:5 is 2304 x 2880. RATIO_ORIGINAL divides 3840 by pixScale, e.g. pixScale
        // 2 gives 3840 x 1920.
        switch (ar) {
            case RATIO_9_16:
                return new int[]{VIDEO_S_2160, VIDEO_L_3840};
            case RATIO_3_4:
                return new int[]{VIDEO_S_2160, VIDEO_L_2880};
            case RATIO_1_1:
                return new int[]{VIDEO_S_2160, VIDEO_S_2160};
            case RATIO_4_5:
                return new int[]{VIDEO_S_2304, VIDEO_L_2880};
            case RATIO_4_3:
                return new int[]{VIDEO_L_2880, VIDEO_S_2160};
            case RATIO_16_9:
                return new int[]{VIDEO_L_3840, VIDEO_S_2160};
            case RATIO_19_5_9:
                return new int[]{VIDEO_L_3840, VIDEO_S_1776};
            case RATIO_2_35_1:
                return new int[]{VIDEO_L_3840, VIDEO_S_1632};
            case RATIO_SCREEN_V:
                return new int[]{(int) (VIDEO_L_3840 * ar.getRealValue()), VIDEO_L_3840};
            case RATIO_SCREEN_H:
                return new int[]{VIDEO_L_3840, (int) (VIDEO_L_3840 / ar.getRealValue())};
            case RATIO_ORIGINAL:
                return new int[]{VIDEO_L_3840, (int) (VIDEO_L_3840 / pixScale)};
            default:
                return null;

        }

    }


}
