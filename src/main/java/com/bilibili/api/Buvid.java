/*
 * Static holder for one id: set overwrites it, and get returns it, or null before any set.
 */
package com.bilibili.api;

/**
 * 应用的唯一ID
 */
public class Buvid {

    private static String sId;

    public static void set(String buvid) {
        sId = buvid;
    }

    public static String get() {
        return sId;
    }

}
