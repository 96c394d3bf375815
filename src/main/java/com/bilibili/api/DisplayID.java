/*
 * Static holder for one id string; get returns the last value set, or null before any set.
 */
package com.bilibili.api;

/**
 * 显示ID
 */
public class DisplayID {

    private static String sId;

    /**
     * 设置显示ID
     */
    public static void set(String displayId) {
        sId = displayId;
    }

    /**
     * 获取显示的ID
     */
    public static String get() {
        return sId;
    }
}
