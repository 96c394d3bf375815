/*
 * String helpers that accept null: a null input gives false, -1, the input itself or null instead
 * of an exception.
 */
package com.bilibili.commons;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean contains(CharSequence seq, CharSequence search) {
        // Both sequences are turned into Strings, so any CharSequence works; a null on either side
        // gives false.
        return seq != null && search != null && seq.toString().contains(search);
    }

    public static int indexOf(CharSequence seq, int searchChar) {
        return seq == null ? -1 : seq.toString().indexOf(searchChar);
    }

    /**
     * Example: " a b\t" gives "ab"; null and "" are returned unchanged.
     */
    public static String deleteWhitespace(String str) {
        if (isEmpty(str)) {
            return str;
        }
        // The builder is sized to the input, so it never has to grow.
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!Character.isWhitespace(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String join(Iterable<?> items, String separator) {
        if (items == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            // The separator goes before every item except the first, so no separator is left at
            // the end.
            if (!first) {
                sb.append(separator);
            }
            first = false;
            // A null item adds no text but still gets its separators: [a, null, b] joined with ","
            // gives "a,,b".
            if (item != null) {
                sb.append(item);
            }
        }
        return sb.toString();
    }
}
