/*
 * Static logging front over android.util.Log. Every public overload funnels into println with a
 * priority, a tag and a text. The plain overloads take a message and an optional throwable. The
 * fmt overloads build the message with String.format, and the Function0 overloads build it by
 * invoking the lambda. No level is filtered here; whether a line shows is up to the system log.
 */
package tv.danmaku.android.log;

import android.util.Log;

/**
 * The libraries' log front: each call goes to the Android log with the given tag. The *fmt variants
 * format their message with String.format.
 */
public final class BLog {
    /**
     * Private, so the class is used only through its static methods.
     */
    private BLog() {
    }

    private static void println(int priority, String tag, String message, Throwable t) {
        // A null message becomes the text "null". A throwable's stack trace is appended on a new
        // line, so one log entry holds both.
        String text = message == null ? "null" : message;
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        // A null tag falls back to "BLog".
        Log.println(priority, tag == null ? "BLog" : tag, text);
    }

    private static String format(String fmt, Object... args) {
        try {
            // With no args the pattern is logged as it stands, so a literal % in it is harmless.
            // For example, ("%d of %d", 2, 5) gives "2 of 5".
            return args == null || args.length == 0 ? fmt : String.format(fmt, args);
        } catch (RuntimeException e) {
            // A bad pattern or mismatched args make String.format throw. The raw pattern is logged
            // instead, and the log call itself does not fail.
            return fmt;
        }
    }

    public static void v(String tag, String message) {
        println(Log.VERBOSE, tag, message, null);
    }

    public static void v(String tag, String message, Throwable t) {
        println(Log.VERBOSE, tag, message, t);
    }

    public static void d(String tag, String message) {
        println(Log.DEBUG, tag, message, null);
    }

    public static void d(String tag, String message, Throwable t) {
        println(Log.DEBUG, tag, message, t);
    }

    public static void i(String tag, String message) {
        println(Log.INFO, tag, message, null);
    }

    public static void i(String tag, String message, Throwable t) {
        println(Log.INFO, tag, message, t);
    }

    public static void w(String tag, String message) {
        println(Log.WARN, tag, message, null);
    }

    public static void w(String tag, String message, Throwable t) {
        println(Log.WARN, tag, message, t);
    }

    /**
     * The throwable-only forms log an empty message followed by the stack trace.
     */
    public static void w(String tag, Throwable t) {
        println(Log.WARN, tag, "", t);
    }

    public static void e(String tag, String message) {
        println(Log.ERROR, tag, message, null);
    }

    public static void e(String tag, String message, Throwable t) {
        println(Log.ERROR, tag, message, t);
    }

    public static void e(String tag, Throwable t) {
        println(Log.ERROR, tag, "", t);
    }

    public static void vfmt(String tag, String fmt, Object... args) {
        println(Log.VERBOSE, tag, format(fmt, args), null);
    }

    public static void dfmt(String tag, String fmt, Object... args) {
        println(Log.DEBUG, tag, format(fmt, args), null);
    }

    public static void ifmt(String tag, String fmt, Object... args) {
        println(Log.INFO, tag, format(fmt, args), null);
    }

    public static void wfmt(String tag, String fmt, Object... args) {
        println(Log.WARN, tag, format(fmt, args), null);
    }

    public static void efmt(String tag, String fmt, Object... args) {
        println(Log.ERROR, tag, format(fmt, args), null);
    }

    private static String text(kotlin.jvm.functions.Function0<?> lazy) {
        // The lambda runs on every call at every level. A null lambda or a null result logs
        // "null", and an exception thrown by the lambda reaches the caller.
        Object o = lazy == null ? null : lazy.invoke();
        return String.valueOf(o);
    }

    public static void v(String tag, kotlin.jvm.functions.Function0<?> lazyMessage) {
        println(Log.VERBOSE, tag, text(lazyMessage), null);
    }

    public static void d(String tag, kotlin.jvm.functions.Function0<?> lazyMessage) {
        println(Log.DEBUG, tag, text(lazyMessage), null);
    }

    public static void i(String tag, kotlin.jvm.functions.Function0<?> lazyMessage) {
        println(Log.INFO, tag, text(lazyMessage), null);
    }

    public static void w(String tag, kotlin.jvm.functions.Function0<?> lazyMessage) {
        println(Log.WARN, tag, text(lazyMessage), null);
    }

    public static void e(String tag, kotlin.jvm.functions.Function0<?> lazyMessage) {
        println(Log.ERROR, tag, text(lazyMessage), null);
    }
}
