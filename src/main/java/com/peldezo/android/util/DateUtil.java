package com.peldezo.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as text and back.
 */
public class DateUtil {

    /**
     * A duration in milliseconds as "mm:ss" (minutes keep counting past an hour).
     */
    public static String convertToString(long durationMs) {
        long seconds = Math.max(0, durationMs) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A time in milliseconds in the given pattern, in the device's time zone.
     */
    public static String convertToString(long timeMs, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
    }

    /**
     * Text in the given pattern as milliseconds; 0 when it does not parse.
     */
    public static long convertToLong(String time, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            return date == null ? 0 : date.getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
