/*
 * Builds a ParamsMap from alternating key and value arguments through a private subclass that
 * sizes the map at half the argument count and hands putParams a String array.
 */
package com.bilibili.api.base.util;

public final class ParamsMaps {
    private ParamsMaps() {
    }

    public static ParamsMap of(Object... values) {
        // Empty and odd-length lists throw: of("a", "1", "b") is rejected.
        if (values.length == 0 || values.length % 2 != 0) {
            throw new IllegalArgumentException();
        }
        return new Map(values);
    }

    public static ParamsMap of(String... strings) {
        if (strings.length == 0 || strings.length % 2 != 0) {
            throw new IllegalArgumentException();
        }
        return new Map(strings);
    }

    private static class Map extends ParamsMap{

        Map(String... strings) {
            super(strings.length / 2);
            putParams(strings);
        }

        Map(Object... values) {
            super(values.length / 2);
            String[] strs = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                // Non-null values become their toString() and nulls stay null, so of("page", 2)
                // yields {"page", "2"}.
                strs[i] = values[i] == null ? null : values[i].toString();
            }
            putParams(strs);
        }
    }
}
