package tv.danmaku.android.util;

/** Build flags of the host app; debug is off in the app's builds. */
public final class AppBuildConfig {
    public static boolean debug = false;

    private AppBuildConfig() {
    }
}
