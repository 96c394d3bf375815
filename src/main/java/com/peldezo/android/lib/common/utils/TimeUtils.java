/*
 * Converts millisecond durations to clock-style text and defines day, week and 30-day month
 * lengths in milliseconds.
 */
package com.peldezo.android.lib.common.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    public static final long DAY = 1000l * 60 * 60 * 24;
    public static final long WEEK = DAY * 7;
    /**
     * A fixed 30-day month, not a calendar month.
     */
    public static final long MONTH = DAY * 30;

    public static String formatDuration(long millSeconds) {
        // The duration is treated as a UTC instant, so the epoch-based fields read back as elapsed
        // time. Only hour-of-day is read, so durations of 24 hours or more wrap, and 3,725,000 ms
        // prints "1:02:05".
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
        calendar.setTime(new Date(millSeconds));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        StringBuilder builder = new StringBuilder();
        if (hour > 0) {
            builder.append(hour).append(":");
        }
        builder.append(minute < 10 ? "0" + minute : minute).append(":");
        builder.append(second < 10 ? "0" + second : second);
        return builder.toString();
    }

    public static String formatDuration3(long millSeconds,int last) {
        long second = millSeconds / 1000;
        // Keeps the first `last` digits of the millisecond part, zero-padded. 1234 ms with
        // last=2 gives 234*100/1000 = 23, so "1.23"; 1050 ms gives "1.05".
        long mill = (long) (millSeconds % 1000 * Math.pow(10, last) / 1000);
        // Width is at least 1, so last=0 still prints one digit: 1234 ms gives "1.0".
        return String.format(Locale.US,"%d.%0" + Math.max(last, 1) + "d",second,mill);

    }

    public static String formatDuration(long millSeconds, boolean forceHour) {
        long timeSecond = millSeconds / 1000;
        //计算分钟
        int minute = 0;
        if (timeSecond >= 60) {
            minute = (int) (timeSecond / 60);
            timeSecond -= (minute * 60);
        }
        //计算小时
        int hour = 0;
        if (minute >= 60) {
            hour = minute / 60;
            minute -= (hour * 60);
        }
        StringBuilder builder = new StringBuilder();
        if (forceHour) {
            if (hour > 0) {
                builder.append(hour).append(":");
            }
        } else {
            // Without forceHour, hours fold back into minutes: 3,725,000 ms gives "62:05", and
            // with forceHour it gives "1:02:05".
            minute += hour * 60;
        }
        builder.append(minute < 10 ? "0" + minute : minute).append(":");
        builder.append(timeSecond < 10 ? "0" + timeSecond : timeSecond);
        return builder.toString();
    }
}
