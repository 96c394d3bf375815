/*
 * Finds a device serial by reading the Android USB iSerial sysfs file first and then a list of
 * system properties in order. The first value accepted by isValidId is cached in sUsbId. When no
 * value passes, the method returns null, which is not cached, so the search repeats on the next
 * call.
 */
package com.bilibili.lib.biliid.utils.device;

import com.bilibili.droid.SystemProperties;
import com.bilibili.lib.biliid.utils.MiscHelper;

import java.io.File;

public class UsbId
{
    private static String sUsbId = null;

    /**
     * Accepts only non-empty strings that are not one repeated character; "0000" is rejected and
     * "0A00" is accepted.
     */
    private static boolean isValidId(String idSerial) {
        if (idSerial == null || idSerial.length() == 0) {
            return false;
        }
        char cs = idSerial.charAt(0);
        for (int i=1; i < idSerial.length(); ++i) {
            if (cs != idSerial.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    public static synchronized String getMyUsbId() {
        if (sUsbId != null) return sUsbId;

        String data = MiscHelper.fileGetLine(new File("/sys/class/android_usb/android0/iSerial"));
        // The sysfs value is checked untrimmed, while property values are trimmed first.
        if (isValidId(data)) {
            sUsbId = data;
            return sUsbId;
        }

        // Array order sets priority: the first property with an acceptable value stops the search.
        String[] fs = {
            "ro.serialno",
            "ro.boot.serialno",
            "",
            "gsm.baseband.imei",
            "gsm.sim.imei",
            "persist.radio.device.imei",
            "ro.aliyun.clouduuid",
            "ril.barcode",
        };
        for (int i=0; i<fs.length; ++i) {
            data = SystemProperties.get(fs[i]);
            if (data == null || data.length() == 0)
                continue;

            data = data.trim();
            if (isValidId(data)) {
                sUsbId = data;
                return sUsbId;
            }
        }

        return null;
    }

}
