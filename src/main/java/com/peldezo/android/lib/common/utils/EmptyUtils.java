/*
 * Treats null and empty alike, so callers need one check for either collections or arrays.
 */
package com.peldezo.android.lib.common.utils;

import java.util.Collection;

public class EmptyUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
