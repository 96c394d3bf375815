/*
 * Writes a throwable's stack trace to the Android log as a warning under the DebugLog tag.
 */
package tv.danmaku.android.util;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static void printStackTrace(Throwable t) {
        Log.w("DebugLog", Log.getStackTraceString(t));
    }
}
