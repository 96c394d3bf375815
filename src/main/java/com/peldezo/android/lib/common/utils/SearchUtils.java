package com.peldezo.android.lib.common.utils;

import java.util.Comparator;
import java.util.List;

public final class SearchUtils {

    public static <T> int binarySearch(List<T> list, T t, Comparator<T> comparator) {
        return binarySearch(list, 0, list.size(), t, comparator);
    }

    /**
     * Performs binary search according to {@link Comparator}.
     * <ul>
     *      <li>All 0&lt;=i&lt;j&lt;fromIndex+length:comparator.compare(list.get(i), list.get(j))&lt;=0</li>
     *      <li>All fromIndex+length&lt;=i&lt;j&lt;list.size():comparator.compare(list.get(i), list.get(j))&lt;=0</li>
     * </ul>
     *
     * @param list       the list to search for
     * @param fromIndex  the begin index to search from
     * @param length     the length
     * @param t          the value to search for
     * @param comparator the comparator
     * @return the index of the target to search if it exists, or its negative which is inserted position (** may be exceed length of list **)
     * @see Arrays#binarySearch(Object[], int, int, Object)
     */
    public static <T> int binarySearch(List<T> list, int fromIndex, int length, T t, Comparator<T> comparator) {
        Throwables.checkNull(comparator);

        // lo and hi are exclusive bounds. Every index at or below lo holds a value less than t,
        // and every index at or above hi holds a value not less than t. They start one below
        // fromIndex and one past the end.
        int lo = fromIndex - 1, hi = fromIndex + length;
        while (hi - lo > 1) {
            // Because hi - lo > 1, mi always lies strictly between lo and hi, so the range shrinks
            // every step.
            int mi = (hi + lo) / 2;
            if (comparator.compare(list.get(mi), t) < 0) {
                lo = mi;
            } else {
                hi = mi;
            }
        }
        // hi is now the first index whose value is not less than t. If it is the end of the range,
        // every value is smaller, so the insertion point is the end itself. For [1,3,5] and t=4,
        // hi=2 and the result is ~2 = -3; applying ~ again recovers the insertion point.
        if (hi == fromIndex + length) {
            return ~(hi);
        } else if (comparator.compare(list.get(hi), t) == 0) {
            return hi;
        } else {
            return ~(hi);
        }
    }

    public static int binarySearch(int[] keys, int key) {
        return binarySearch(keys, 0, keys.length, key);
    }

    /**
     * Performs binary search on given primitive array
     * <ul>
     *      <li>All 0&lt;=i&lt;j&lt;fromIndex+length:keys[i]&lt;=keys[j]</li>
     *      <li>All fromIndex+length&lt;=i&lt;j&lt;list.size():keys[i]&lt;=keys[j]</li>
     * </ul>
     *
     * @param keys      the list to search for
     * @param fromIndex the begin index to search from
     * @param length    the length
     * @param key       the value to search for
     * @return the index of the target to search if it exists, or its negative which is inserted position
     * @see Arrays#binarySearch(Object[], int, int, Object)
     */
    public static int binarySearch(int[] keys, int fromIndex, int length, int key) {
        // Same bounds rule as the List version: values at or below lo are less than key, values at
        // or above hi are not.
        int lo = fromIndex - 1, hi = fromIndex + length;
        while (hi - lo > 1) {
            int mi = (hi + lo) / 2;
            if (keys[mi] < key) {
                lo = mi;
            } else {
                hi = mi;
            }
        }
        // For keys {2,4,6} and key 7, hi reaches 3, the end of the range, so the result is ~3 =
        // -4.
        if (hi == fromIndex + length) {
            return ~(hi);
        } else if (keys[hi] == key) {
            return hi;
        } else {
            return ~(hi);
        }
    }
}
