package com.peldezo.android;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives the test JVM what an Android process always has before the app starts: a default
 * uncaught-exception handler (the app's CrashHandler chains to it).
 */
public class HostRunListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        }
    }
}
