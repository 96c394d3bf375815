/*
 * Makes an int key for a media item by hashing a string built from its type code, the clock, start
 * and end.
 */
package com.peldezo.lib.media.utils;

public class IndexUtils {
    public static final int TYPE_TRANSITION = 0;
    public static final int TYPE_VIDEO_ANIM = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_TRACK_FILTER = 3;
    public static final int TYPE_TRACK_COLOR = 4;
    public static final int TYPE_TRACK_EFFECT = 5;

    public static int getIndex(int type, float start, float end) {

        StringBuilder value = new StringBuilder();

        value.append(type);

        // Adds 0 to 99 to the millisecond clock, so equal inputs seldom repeat a key.
        value.append(System.currentTimeMillis() + (int) (Math.random() * 100));

        value.append(start);
        value.append(end);
        return value.toString().hashCode();
    }
}
