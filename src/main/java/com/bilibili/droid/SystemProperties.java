package com.bilibili.droid;

import java.lang.reflect.Method;

/** Reads Android system properties (through the platform's hidden android.os.SystemProperties). */
public final class SystemProperties {
    private SystemProperties() {
    }

    /** The property's value, "" when unset or unreadable. */
    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class, String.class);
            Object v = m.invoke(null, key, def);
            return v == null ? def : (String) v;
        } catch (Throwable t) {
            return def;
        }
    }
}
