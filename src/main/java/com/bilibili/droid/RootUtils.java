/*
 * Looks for an su binary in a fixed list of common paths and answers true at the first path that
 * exists.
 */
package com.bilibili.droid;

import java.io.File;

public final class RootUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/su/bin/su", "/system/sbin/su", "/vendor/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    private RootUtils() {
    }

    /** True when an su binary is present; nothing is executed. */
    public static boolean checkRootPermissionSilent() {
        for (String path : SU_PATHS) {
            // Only the file's existence is checked, so any file at one of these paths counts,
            // whether or not it can be run.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
