/*
 * Describes a clip's playback speed in one of two ways: as a linear multiplier (type SPEED with a
 * float value), or as one of eight fixed curve presets. It then turns that description into the
 * numbers other code needs. getSpeedType maps a preset name string to an instance built through
 * SpeedTypeFactory, and returns null for "none" or any unknown name. Each query method then
 * switches on the stored type: getSpeed supplies an internal factor for speedDuration, getSDKType
 * picks the SDK's normal or Bezier in/out curve, getDuration gives 0.66 for six curve presets, and
 * getSpeeds gives a two-element speed pair.
 */
package com.peldezo.android.module.videoeditor.media_type;

import com.peldezo.lib.media.type.SDKSpeedType;

// 速度类型：SPEED 为线性变速，其余为曲线变速
public class SpeedType {

    /**
     * Linear speed; this is the only type whose value field is read, in getSpeed and getSpeeds.
     */
    public static final int SPEED = 0;

    public static final int SPEED_200_to_50 = 1; //0.5倍速
    public static final int SPEED_50_to_200 = 2; //2倍速
    public static final int SPEED_100_to_50 = 3; //0.5倍速
    public static final int SPEED_50_to_100 = 4;
    public static final int SPEED_200_to_100 = 5;
    public static final int SPEED_100_to_200 = 6;
    public static final int SPEED_25_to_1600 = 7;
    public static final int SPEED_1600_to_25 = 8;
    /**
     * No switch here has a case for it, so it takes every default branch: factor 1, SDK normal
     * curve, duration 0 and speeds {0, 0}.
     */
    public static final int SPEED_NONE = -1;

    /**
     * Multiplier for the linear type; it stays 0 when the single-argument constructor is used.
     */
    private float value;//线性
    private int type; //曲线

    /**
     * Package-private, so instances come from SpeedTypeFactory or getSpeedType.
     */
    SpeedType(int type,float value) {
        this.type = type;
        this.value = value;
    }

    SpeedType(int type) {
        this.type = type;
    }

    public float getValue() {
        return value;
    }

    public float getType() {
        return type;
    }

    /**
     * Only the preset names listed below are matched. "none" and any other string give null, so
     * callers must null-check the result, and a null speedType makes the String switch throw
     * NullPointerException. speedValue is read only for "speed".
     */
    public static SpeedType getSpeedType(String speedType,float speedValue){
        SpeedType speedTypeData=null;
        switch(speedType) {
            case "speed":
                speedTypeData = SpeedTypeFactory.createLineSpeedType(speedValue);
                break;
            case "speed_50_to_speed_200":
                speedTypeData = SpeedTypeFactory.createCurveSpeedType(SPEED_50_to_200);
                break;
            case "speed_200_to_speed_50":
                speedTypeData = SpeedTypeFactory.createCurveSpeedType(SPEED_200_to_50);
                break;
            case "speed_100_to_speed_50":
                speedTypeData = SpeedTypeFactory.createCurveSpeedType(SPEED_100_to_50);
                break;
            case "speed_50_to_speed_100":
                speedTypeData = SpeedTypeFactory.createCurveSpeedType(SPEED_50_to_100);
                break;
            case "speed_200_to_speed_100":
                speedTypeData = SpeedTypeFactory.createCurveSpeedType(SPEED_200_to_100);
                break;
            case "speed_100_to_speed_200":
                speedTypeData = SpeedTypeFactory.createCurveSpeedType(SPEED_100_to_200);
                break;
            case "speed_25_to_speed_1600":
                speedTypeData = SpeedTypeFactory.createCurveSpeedType(SPEED_25_to_1600);
                break;
            case "speed_1600_to_speed_25":
                speedTypeData = SpeedTypeFactory.createCurveSpeedType(SPEED_1600_to_25);
                break;
            //none类型的时候是null
            case "none":
                speedTypeData=null;
                break;
            default:
                speedTypeData =null;
        }
        return speedTypeData;
    }

    /**
     * Maps an input duration to an adjusted one with a per-preset formula built on getSpeed.
     * Example: SPEED_200_to_50 (factor 0.5) with value 1.0 gives 0.66 + 0.34 * 0.5 = 0.83, and
     * linear SPEED at 1.5 with input 2.0 reaches the default branch and gives 3.0.
     */
    public float speedDuration(float value) {
        float duration;
        switch (type) {
            case SPEED_200_to_50:
                duration = 0.66f + Math.abs(value - 0.66f) * getSpeed();
                break;
            case SPEED_50_to_200:
                duration = 1.32f + 0.5f * Math.abs(value - 0.66f * getSpeed());
                break;
            case SPEED_100_to_200:
                // Rescales value, then falls through to the +0.31 case; for example, input 1.0
                // becomes 0.34 * 2 = 0.68 and ends as 0.99.
                value = (value - 0.66f) *getSpeed();
                // 继续执行下一分支
            case SPEED_200_to_100:
                duration = value + 0.31f;
                break;
            case SPEED_100_to_50:
                // Same rescale with factor 0.5 before the -0.1 case: input 1.0 becomes 0.17 and
                // ends as 0.07.
                value = (value -0.66f) *getSpeed();
                // 继续执行下一分支
            case SPEED_50_to_100:
                duration = value - 0.1f;
                break;
            // Covers SPEED, both 25/1600 presets and unmatched types; for example,
            // SPEED_25_to_1600 multiplies the input by 3.
            default:
                duration = value * getSpeed();
        }
        return duration;
    }

    /**
     * Internal factor for speedDuration, separate from the pair in getSpeeds; SPEED_50_to_100,
     * SPEED_200_to_100 and unmatched types get 1.
     */
    private float getSpeed(){
        switch (type) {
            case SPEED_200_to_50:
                return 0.5f;

            case SPEED_50_to_200:
            case SPEED_100_to_200:
                return 2;

            case SPEED_100_to_50:
                return 0.5f;

            case SPEED:
                return getValue();

            case SPEED_25_to_1600:
            case SPEED_1600_to_25:
                return 3.0f;

            default:
                return 1.0f;
        }
    }

    /**
     * The two 25/1600 presets have no case here, so they map to SPEED_NORMAL like the linear type.
     */
    public SDKSpeedType getSDKType(){
        switch(type){
            case SPEED:
                return SDKSpeedType.SPEED_NORMAL;
            case SPEED_50_to_200:
            case SPEED_50_to_100:
            case SPEED_100_to_200:
                return SDKSpeedType.SPEED_BEZIER_IN;
            case SPEED_100_to_50:
            case SPEED_200_to_100:
            case SPEED_200_to_50:
                return SDKSpeedType.SPEED_BEZIER_OUT;
            default:
                return SDKSpeedType.SPEED_NORMAL;
        }
    }

    /**
     * Linear speed, the 25/1600 presets and unmatched types get 0.
     */
    public float getDuration(){
        switch (type) {
            case SPEED_200_to_50:
            case SPEED_50_to_200:
            case SPEED_100_to_50:
            case SPEED_50_to_100:
            case SPEED_200_to_100:
            case SPEED_100_to_200:
                return 0.66f;
            default:
                return 0.0f;
        }
    }

    /**
     * Builds a new array on each call, ordered as the preset name reads: SPEED_200_to_50 gives {2,
     * 0.5}, and linear speed 1.5 gives {1.5, 1.5}.
     */
    public float[] getSpeeds() {
        float[] speeds = new float[2];
        switch (type) {
            case SPEED_200_to_50:
                speeds = new float[]{2f, 0.5f};
                break;
            case SPEED_50_to_200:
                speeds = new float[]{0.5f, 2f};
                break;
            case SPEED_100_to_50:
                speeds = new float[]{1f, 0.5f};
                break;
            case SPEED_50_to_100:
                speeds = new float[]{0.5f, 1f};
                break;
            case SPEED_200_to_100:
                speeds = new float[]{2f, 1f};
                break;
            case SPEED_100_to_200:
                speeds = new float[]{1f, 2f};
                break;
            case SPEED_25_to_1600:
                speeds = new float[]{0.25f, 16f};
                break;
            case SPEED_1600_to_25:
                speeds = new float[]{16f, 0.25f};
                break;
            case SPEED:
                speeds = new float[]{value, value};
                break;
            default:
                speeds = new float[]{0,0};
        }
        return speeds;
    }

    @Override
    public String toString() {
        return "[ SpeedType type=" + type + ",value="+value+"  ]";
    }
}
