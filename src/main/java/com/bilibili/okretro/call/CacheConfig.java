/*
 * Holds a cache policy as a bit set in config plus a time value, with static checks that each read
 * one bit. Every check treats a null config as caching off. isCacheEnable combines the flags into
 * one answer.
 */
package com.bilibili.okretro.call;

public class CacheConfig {
    public static final int ETag = 0x00000001;
    public static final int Time = 0x00000002;
    public static final int ConnectError = 0x00000004;
    public static final int HttpError = 0x00000008;
    public static final int ParseError = 0x00000010;
    public static final int APIError = 0x00000020;

    /**
     * MASK covers all six flags, so bits outside them never enable caching.
     */
    private static final int MASK = ETag | Time | ConnectError | HttpError | ParseError | APIError;

    public int config; // combined with ETag, Time, ConnectError ...
    public long time; // could work with Time

    public static boolean isTimeCacheEnable(CacheConfig config) {
        if (config == null) {
            return false;
        }

        // Time caching needs both the Time bit and a positive time; config = Time with time = 0
        // returns false.
        if (config.time <= 0) {
            return false;
        }
        return (config.config & Time) != 0;
    }

    public static boolean isETagCacheEnable(CacheConfig config) {
        if (config == null) {
            return false;
        }
        // Unlike the Time check, this ignores the time field.
        return ((config.config & ETag) != 0);
    }

    public static boolean useCacheIfConnectError(CacheConfig config) {
        if (config == null) {
            return false;
        }
        return (config.config & ConnectError) != 0;
    }

    public static boolean useCacheIfHttpError(CacheConfig config) {
        if (config == null) {
            return false;
        }
        return (config.config & HttpError) != 0;
    }

    public static boolean useCacheIfParseError(CacheConfig config) {
        if (config == null) {
            return false;
        }
        return (config.config & ParseError) != 0;
    }

    public static boolean useCacheIfAPIError(CacheConfig config) {
        if (config == null) {
            return false;
        }
        return (config.config & APIError) != 0;
    }

    public static boolean isCacheEnable(CacheConfig config, boolean isOnline) {
        if (config == null) {
            return false;
        }
        // isOnline only matters for this ETag branch.
        if ((config.config & ETag) != 0 && isOnline) {
            return true;
        }
        if ((config.config & Time) != 0 && config.time > 0) {
            return true;
        }
        // Any defined flag returns true here, so the two branches above only return early. For
        // example, config = ETag while offline, or config = Time with time = 0, still reaches this
        // line and returns true.
        if ((config.config & MASK) != 0) {
            return true;
        }
        return false;
    }
}
