/*
 * Treats two floats or two doubles as equal when their difference is below a fixed absolute
 * tolerance.
 */
package com.peldezo.android.lib.common.utils;

public final class CommonUtils {
    public static boolean compareFloat(float a, float b) {
        return Math.abs(a - b) < 0.00001d;

    }

    public static boolean compareDouble(double a, double b) {
        return Math.abs(a - b) < 0.000001d;
    }
}
