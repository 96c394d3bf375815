/*
 * Hands out one StringBuilder per thread, emptied on each request, so callers reuse its buffer
 * instead of allocating a new one.
 */
package com.bilibili.base;

/** One reusable StringBuilder per thread, handed out empty. */
public final class StringBuilderUtil {
    private static final ThreadLocal<StringBuilder> LOCAL = new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder(256);
        }
    };

    private StringBuilderUtil() {
    }

    public static StringBuilder getThreadLocalStringBuilder() {
        StringBuilder sb = LOCAL.get();
        // Because the builder is cleared here, a caller must finish with its text before the same
        // thread asks again.
        sb.setLength(0);
        return sb;
    }
}
