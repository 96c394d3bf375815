/*
 * Level-gated front for android.util.Log: every logging method asks isEnabled whether its level
 * reaches Config.LOG_LV, then either forwards to the matching Log call and returns its result or
 * returns 0 without writing. The *fmt variants build the message with String.format only after
 * that check, so a suppressed call does no formatting work. printStackTrace and printCause are
 * gated at WARN and print through the throwable's own printStackTrace rather than through Log.
 */
package com.bilibili.api.base.util;

import android.util.Log;

import com.bilibili.api.base.Config;

import java.util.Locale;

/**
 * 日志工具，仅输出不低于 {@link Config#LOG_LV} 级别的日志
 */

@SuppressWarnings("UnusedDeclaration") @Deprecated
public class DebugLog {

    /**
     * Android's levels rise from VERBOSE (2) through DEBUG, INFO and WARN to ERROR (6), so with
     * LOG_LV at WARN, w and e pass while i, d and v are dropped.
     */
    public static boolean isEnabled(int level) {
        return level >= Config.LOG_LV;
    }

    public static int e(String tag, String msg) {
        if (isEnabled(Log.ERROR)) {
            return Log.e(tag, msg);
        }
        // A suppressed call yields 0, while a forwarded one returns whatever Log.e reports.
        return 0;
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (isEnabled(Log.ERROR)) {
            return Log.e(tag, msg, tr);
        }
        return 0;
    }

    public static int efmt(String tag, String format, Object... args) {
        if (isEnabled(Log.ERROR)) {
            // Locale.US keeps digits and separators the same on every device; a bad format string
            // throws only when ERROR is enabled, since formatting is skipped otherwise.
            return Log.e(tag, String.format(Locale.US, format, args));
        }
        return 0;
    }

    public static int i(String tag, String msg) {
        if (isEnabled(Log.INFO)) {
            return Log.i(tag, msg);
        }
        return 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (isEnabled(Log.INFO)) {
            return Log.i(tag, msg, tr);
        }
        return 0;
    }

    public static int ifmt(String tag, String format, Object... args) {
        if (isEnabled(Log.INFO)) {
            return Log.i(tag, String.format(Locale.US, format, args));
        }
        return 0;
    }


    public static int w(String tag, String msg) {
        if (isEnabled(Log.WARN)) {
            return Log.w(tag, msg);
        }
        return 0;
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (isEnabled(Log.WARN)) {
            return Log.w(tag, msg, tr);
        }
        return 0;
    }

    public static int wfmt(String tag, String format, Object... args) {
        if (isEnabled(Log.WARN)) {
            return Log.w(tag, String.format(Locale.US, format, args));
        }
        return 0;
    }

    public static int d(String tag, String msg) {
        if (isEnabled(Log.DEBUG)) {
            return Log.d(tag, msg);
        }
        return 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (isEnabled(Log.DEBUG)) {
            return Log.d(tag, msg, tr);
        }
        return 0;
    }

    public static int dfmt(String tag, String format, Object... args) {
        if (isEnabled(Log.DEBUG)) {
            return Log.d(tag, String.format(Locale.US, format, args));
        }
        return 0;
    }

    public static int v(String tag, String msg) {
        if (isEnabled(Log.VERBOSE)) {
            return Log.v(tag, msg);
        }
        return 0;
    }

    public static int v(String tag, String msg, Throwable tr) {
        if (isEnabled(Log.VERBOSE)) {
            return Log.v(tag, msg, tr);
        }
        return 0;
    }

    public static int vfmt(String tag, String format, Object... args) {
        if (isEnabled(Log.VERBOSE)) {
            return Log.v(tag, String.format(Locale.US, format, args));
        }
        return 0;
    }

    public static void printStackTrace(Throwable tr) {
        if (isEnabled(Log.WARN)) {
            tr.printStackTrace();
        }
    }

    public static void printCause(Throwable tr) {
        if (isEnabled(Log.WARN)) {
            // Only one level is unwrapped: the direct cause is printed when present, otherwise tr
            // itself.
            Throwable cause = tr.getCause();
            printStackTrace(cause != null ? cause : tr);
        }
    }

}
