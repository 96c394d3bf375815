/*
 * Checks for blank text and parses longs, treating null as blank or as the default value.
 */
package com.bilibili.droid;

public final class StringUtil {
    private StringUtil() {
    }

    /**
     * Empty sequences and sequences of whitespace only both count as blank.
     */
    public static boolean isBlank(CharSequence cs) {
        if (cs == null) {
            return true;
        }
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    public static long parseLong(String s, long defValue) {
        if (s == null) {
            return defValue;
        }
        try {
            // Surrounding whitespace is trimmed first, so " 42 " gives 42, while "4x" or an
            // out-of-range value gives defValue.
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
