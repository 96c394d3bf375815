package com.bilibili.lib.biliid.utils;

import com.bilibili.droid.SystemProperties;

import java.util.Locale;

/** The vendor's UI version (MIUI, EMUI, ColorOS, Flyme ...), "" on a plain system. */
public final class ManufactureUtils {
    private static final String[] KEYS = {"ro.miui.ui.version.name", "ro.build.version.emui",
            "ro.build.version.opporom", "ro.vivo.os.version"};

    private ManufactureUtils() {
    }

    public static String getVersion() {
        for (String key : KEYS) {
            String v = SystemProperties.get(key);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        // Flyme names itself only in the build's display id, which other systems fill too.
        String display = SystemProperties.get("ro.build.display.id");
        return display.toLowerCase(Locale.ROOT).contains("flyme") ? display : "";
    }
}
