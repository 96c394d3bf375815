/*
 * Static helpers for Android ROM and manufacturer checks, system-property reads, process checks,
 * varargs min and max, and reading a line from a file. Most methods delegate directly to
 * SystemProperties, ProcessUtils, FileUtils or Build.
 */
package com.bilibili.lib.biliid.utils;

import android.os.Build;
import android.text.TextUtils;

import com.bilibili.commons.io.FileUtils;
import com.bilibili.droid.ProcessUtils;
import com.bilibili.droid.SystemProperties;

import java.io.File;

public class MiscHelper
{
    public static String getprop(String key) {
        return SystemProperties.get(key);
    }

    @Deprecated
    public static boolean isMeService() {
        // True in every process other than the app's main process.
        return !ProcessUtils.isMainProcess();
    }

    @Deprecated
    public static String myProcName() {
        return ProcessUtils.myProcName();
    }

    public static boolean isCyanogenMod() {
        // Any non-empty value of the ro.cm.version property is treated as CyanogenMod.
        return SystemProperties.get("ro.cm.version").length() > 0;
    }

    public static boolean isMIUI() {
        return SystemProperties.get("").length() > 0;
    }

    public static boolean isMIUIV6Later() {
        String version = SystemProperties.get("");
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        version = version.replaceAll("", "");
        try {
            // A version that is not numeric after the replacement fails to parse and gives false
            // below.
            return Integer.parseInt(version) >= 6;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    public static boolean isSamsung70() {
        // Requires API level 24 (N) or higher in addition to the Samsung check.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isSamsung();
    }

    public static boolean isSamsung() {
        String brand = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Both manufacturer and model must be non-empty, although only the manufacturer is
        // compared.
        if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(model)) {
            return false;
        }
        return brand.equalsIgnoreCase("samsung");
    }

    /**
     * Arguments that are not Integer are skipped, so max(3, "x", 7) is 7; with no Integer
     * arguments the result is Integer.MIN_VALUE.
     */
    public static int max(Object... values) {
        int m = Integer.MIN_VALUE;
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Integer) {
                if ((Integer) values[i] > m) {
                    m = (Integer) values[i];
                }
            }
        }

        return m;
    }

    public static int min(Object... values) {
        // With no Integer arguments this starting value, Integer.MAX_VALUE, is returned.
        int m = Integer.MAX_VALUE;
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof Integer) {
                if ((Integer) values[i] < m) {
                    m = (Integer) values[i];
                }
            }
        }

        return m;
    }

    public static String fileGetLine(File file) {
        return FileUtils.fileGetLine(file);
    }


}
