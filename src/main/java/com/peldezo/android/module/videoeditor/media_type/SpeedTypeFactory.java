/*
 * Builds SpeedType instances: either a linear one carrying a multiplier, or a curve preset
 * identified only by its type constant.
 */
package com.peldezo.android.module.videoeditor.media_type;

public class SpeedTypeFactory {

    public static SpeedType createLineSpeedType(float value) {
        return new SpeedType(SpeedType.SPEED, value);
    }

    public static SpeedType createCurveSpeedType(int type) {
        return new SpeedType(type);
    }
}
