package com.peldezo.android.module.share.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.peldezo.android.module.share.ShareConstants;

/**
 * Whether the apps the share screen hands videos to are installed on the device.
 */
public class CheckAppInstalledUtil {

    public static boolean isInstagramInstalled(Context context) {
        return isInstalled(context, ShareConstants.PN_INSTAGRAM);
    }

    /**
     * TikTok ships under two package names; either one counts.
     */
    public static boolean isTiktokInstalled(Context context) {
        return isInstalled(context, ShareConstants.PN_TIKTOK) || isInstalled(context, ShareConstants.PN_TIKTOK_NEW);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private CheckAppInstalledUtil() {
    }
}
