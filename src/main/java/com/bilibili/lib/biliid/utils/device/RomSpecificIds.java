/*
 * Blocklists of known placeholder device ids. Each isValid method returns false only when the
 * value equals a list entry, ignoring case.
 */
package com.bilibili.lib.biliid.utils.device;

public final class RomSpecificIds {

    private static final String[] KNOWN_FAKE_IMEI = {
            "012345678912345",
            "812345678912345",
    };

    private static final String[] KNOWN_FAKE_WIFI_MAC = {
            "",
    };

    /**
     * This list is empty, so isValidAndroidId returns true for every input.
     */
    private static final String[] KNOWN_FAKE_ANDROID_ID = {
    };



    public static boolean isValidImei(String imei) {
        for (String fakeImei : KNOWN_FAKE_IMEI) {
            // A null argument never equals an entry, so a null id counts as valid.
            if (fakeImei.equalsIgnoreCase(imei)) {
                return false;
            }
        }

        return true;
    }

    public static boolean isValidWifiMac(String wifiMac) {
        for (String fakeWifiMac : KNOWN_FAKE_WIFI_MAC) {
            if (fakeWifiMac.equalsIgnoreCase(wifiMac)) {
                return false;
            }
        }

        return true;
    }

    public static boolean isValidAndroidId(String androidId) {
        for (String fakeAndroidId : KNOWN_FAKE_ANDROID_ID) {
            if (fakeAndroidId.equalsIgnoreCase(androidId)) {
                return false;
            }
        }

        return true;
    }

}
