/*
 * Static holder for one device id; get returns the last value set, or null before any set.
 */
package com.bilibili.api;

/**
 * 手机设备ID
 */
public class PhoneDeviceId {

    private static String sId;

    public static void set(String deviceId) {
        sId = deviceId;
    }

    public static String get() {
        return sId;
    }

}
