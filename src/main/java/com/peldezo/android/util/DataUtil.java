package com.peldezo.android.util;

import java.util.Collection;

/**
 * Null-safe checks on values held by observable fields and lists.
 */
public class DataUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** A null Boolean counts as false. */
    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }
}
