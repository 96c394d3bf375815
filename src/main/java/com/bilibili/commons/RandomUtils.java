/*
 * Random bytes and ints drawn from one shared SecureRandom.
 */
package com.bilibili.commons;

import java.security.SecureRandom;
import java.util.Random;

public final class RandomUtils {
    private static final Random RANDOM = new SecureRandom();

    private RandomUtils() {
    }

    public static byte[] nextBytes(int count) {
        // A negative count throws NegativeArraySizeException when the array is created.
        byte[] result = new byte[count];
        RANDOM.nextBytes(result);
        return result;
    }

    /** A random int in [0, Integer.MAX_VALUE). */
    public static int nextInt() {
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }
}
