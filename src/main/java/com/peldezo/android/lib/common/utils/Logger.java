/*
 * Routes messages to android.util.Log at verbose, debug, info, warn or error level. Any message
 * longer than 2000 characters is split into consecutive chunks, and each chunk is written as its
 * own log entry. Every public method checks the length, then calls logLongImp for long text or
 * logImp directly; logLongImp in turn calls logImp once per chunk. Because DEBUG is false, the
 * LOGD, LOGI, LOGW and LOGE overloads return before logging anything, while LOGV and LOGE_ONLINE
 * always write. Passing a null message throws NullPointerException at the length check.
 */
package com.peldezo.android.lib.common.utils;

import android.util.Log;

public final class Logger {

    private static final String TAG="Android-Logger";
    private static final boolean DEBUG = false;

    /**
     * Level codes compared only inside logImp; any value other than these five falls back to
     * verbose.
     */
    private static int LEVEL_V = 0;
    private static int LEVEL_D = 1;
    private static int LEVEL_I = 2;
    private static int LEVEL_W = 3;
    private static int LEVEL_E = 4;
    /**
     * Largest chunk size in characters; a message of exactly 2000 characters is still logged in
     * one call.
     */
    private static int LOG_MAX_LENGTH = 2000;

    public static void LOGV(String msg) {
        if (msg.length() > LOG_MAX_LENGTH) {
            logLongImp(LEVEL_V, TAG, msg);
        } else {
            logImp(LEVEL_V, TAG, msg);
        }
    }

    public static void LOGD( String msg) {
        if (!DEBUG) return;
        if (msg.length() > LOG_MAX_LENGTH) {
            logLongImp(LEVEL_D, TAG, msg);
        } else {
            logImp(LEVEL_D, TAG, msg);
        }
    }

    public static void LOGD( String tag, String msg) {
        if (!DEBUG) return;
        if (msg.length() > LOG_MAX_LENGTH) {
            logLongImp(LEVEL_D, tag, msg);
        } else {
            logImp(LEVEL_D, tag, msg);
        }
    }

    public static void LOGI( String msg) {
        if (!DEBUG) return;
        if (msg.length() > LOG_MAX_LENGTH) {
            logLongImp(LEVEL_I, TAG, msg);
        } else {
            logImp(LEVEL_I, TAG, msg);
        }
    }

    public static void LOGI( String tag, String msg) {
        if (!DEBUG) return;
        if (msg.length() > LOG_MAX_LENGTH) {
            logLongImp(LEVEL_I, tag, msg);
        } else {
            logImp(LEVEL_I, tag, msg);
        }
    }

    public static void LOGW( String msg) {
        if (!DEBUG) return;
        if (msg.length() > LOG_MAX_LENGTH) {
            logLongImp(LEVEL_W, TAG, msg);
        } else {
            logImp(LEVEL_W, TAG, msg);
        }
    }

    public static void LOGW( String tag, String msg) {
        if (!DEBUG) return;
        if (msg.length() > LOG_MAX_LENGTH) {
            logLongImp(LEVEL_W, tag, msg);
        } else {
            logImp(LEVEL_W, tag, msg);
        }
    }

    public static void LOGE( String msg) {
        if (!DEBUG) return;
        if (msg.length() > LOG_MAX_LENGTH) {
            logLongImp(LEVEL_E, TAG, msg);
        } else {
            logImp(LEVEL_E, TAG, msg);
        }
    }

    public static void LOGE( String tag, String msg) {
        if (!DEBUG) return;
        if (msg.length() > LOG_MAX_LENGTH) {
            logLongImp(LEVEL_E, tag, msg);
        } else {
            logImp(LEVEL_E, tag, msg);
        }
    }

    /**
     * Error-level logging that skips the DEBUG check, so it writes even when the other LOGE
     * overloads stay silent.
     */
    public static void LOGE_ONLINE( String tag, String msg) {
        if (msg.length() > LOG_MAX_LENGTH) {
            logLongImp(LEVEL_E, tag, msg);
        } else {
            logImp(LEVEL_E, tag, msg);
        }
    }

    private static void logLongImp(int level, String tag, String msg) {
        final int limit = LOG_MAX_LENGTH;
        int start = 0;
        int end = limit;
        int length = msg.length();
        // Number of chunks. For example, 4500 characters with a 2000 limit gives ceil(2.25) = 3:
        // pieces 0-2000 and 2000-4000, then 4000-4500 through the length <= end branch, which
        // breaks out of the loop.
        int times = (int) Math.ceil(length * 1.0f / limit);
        for (int i = 0; i < times; i++) {
            if (length <= end) {
                logImp(level, tag, msg.substring(start, length));
                break;
            } else {
                logImp(level, tag, msg.substring(start, end));
            }
            start = end;
            end = end + limit;
        }
    }

    private static void logImp(int level, String tag, String msg) {
        if (level == LEVEL_V) {
            Log.v(tag, msg);
        } else if (level == LEVEL_D) {
            Log.d(tag, msg);
        } else if (level == LEVEL_I) {
            Log.i(tag, msg);
        } else if (level == LEVEL_W) {
            Log.w(tag, msg);
        } else if (level == LEVEL_E) {
            Log.e(tag, msg);
        } else {
            Log.v(tag, msg);
        }
    }
}
