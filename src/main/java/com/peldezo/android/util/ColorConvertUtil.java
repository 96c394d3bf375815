/*
 * Blends two ARGB colours one channel at a time.
 */
package com.peldezo.android.util;

public class ColorConvertUtil {

    /**
     * Colour between from (fraction 0) and to (fraction 1), each ARGB channel moved linearly.
     */
    public static int gradualColor(int from, int to, float fraction) {
        // The unsigned shift keeps alpha in 0..255 even though its top bit is the int's sign bit;
        // the other channels mask instead. E.g. 0x00 to 0xFF at 0.5 gives round(127.5) = 128.
        int a = channel(from >>> 24, to >>> 24, fraction);
        int r = channel((from >> 16) & 0xFF, (to >> 16) & 0xFF, fraction);
        int g = channel((from >> 8) & 0xFF, (to >> 8) & 0xFF, fraction);
        int b = channel(from & 0xFF, to & 0xFF, fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int channel(int from, int to, float fraction) {
        return Math.round(from + (to - from) * fraction);
    }
}
