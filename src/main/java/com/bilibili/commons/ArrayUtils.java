/*
 * Small array helpers: a typed empty array made by reflection, and a copy of a clamped range.
 */
package com.bilibili.commons;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] emptyArray(Class<T> type) {
        // Array.newInstance gives the array the run-time component type, so the result is a real
        // T[] of length zero.
        return (T[]) Array.newInstance(type, 0);
    }

    /** Elements from start (inclusive) to end (exclusive), both clamped to the array. */
    public static <T> T[] subarray(T[] array, int start, int end) {
        if (array == null) {
            return null;
        }
        // Example: for a 5-element array, start -2 and end 9 become 0 and 5, so the whole array is
        // copied.
        start = Math.min(array.length, Math.max(0, start));
        end = Math.min(array.length, end);
        // When end falls before start, the range is empty instead of an error: start 3 and end 1
        // give a zero-length array.
        return Arrays.copyOfRange(array, start, Math.max(start, end));
    }
}
