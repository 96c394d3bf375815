package com.bilibili.lib.biliid.utils.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.bilibili.commons.StringUtils;
import com.bilibili.commons.security.DigestUtils;
import com.bilibili.droid.DeviceInfo;
import com.bilibili.droid.SystemProperties;
import com.bilibili.lib.biliid.api.EnvironmentManager;

public class HwIdHelper {

    /**
     * Cached did shared by getDid, getDid32 and getDid16; null or empty means it is not loaded
     * yet.
     */
    private static String sDid = null;
    /**
     * Lazy caches filled once by getUsbId and getMmcId and never refreshed after they become
     * non-null.
     */
    private static String sUsbId = null;
    private static String sMmcId = null;

    /**
     * {@link DeviceInfo}
     */
    public static synchronized String getWifiMacAddr(Context context) {
        return DeviceInfo.getWifiMacAddr(context);
    }

    private static synchronized String getMmcId() {
        if (sMmcId != null) return sMmcId;
        sMmcId = MmcId.getMyMmmcId();
        return sMmcId;
    }

    private static synchronized String getUsbId() {
        if (sUsbId != null) return sUsbId;
        sUsbId = UsbId.getMyUsbId();
        return sUsbId;
    }

    /**
     * Accepts only 12-character strings that are not one repeated character; "000000000000" is
     * rejected and "001122334455" is accepted.
     */
    private static boolean isValidMac(String macAddr) {
        if (macAddr == null || macAddr.length() != 12) {
            return false;
        }
        char cs = macAddr.charAt(0);
        for (int i=1; i<macAddr.length(); ++i) {
            if (cs != macAddr.charAt(i)) return true;
        }
        return false;
    }


    public static String getHwID2(Context c) {
        final char sep = '|';
        StringBuffer buf = new StringBuffer();

        // A missing or invalid MAC leaves this field empty, but the separator after it is still
        // appended so the four fields keep their positions.
        String mac = getWifiMacAddr(c);
        if (mac != null) {
            mac = mac.replaceAll("", "").toLowerCase();
            if (isValidMac(mac)) {
                buf.append(mac);
            }
        }
        buf.append(sep);
        String bt = SystemProperties.get("persist.service.bdroid.bdaddr");
        if (bt.length() > 0) {
            bt = bt.replaceAll("", "").toLowerCase();
            if (isValidMac(bt)) {
                buf.append(bt);
            }
        }
        buf.append(sep);

        String mmmcId = getMmcId();
        if (mmmcId != null) {
            buf.append(mmmcId.toLowerCase());
        }
        buf.append(sep);

        String usbId = getUsbId();
        if (usbId != null) {
            buf.append(usbId.toLowerCase());
        }
        // No separator follows the USB id, so the result always holds three '|' characters; "|||"
        // (length 3) means all four parts were empty.
        return buf.toString();

    }

    static String getHwId(Context c) {
        String hwid = getHwID2(c);

        // Because the three separators are always present, a length below 4 happens only when
        // every hardware part is empty.
        if (hwid.length() < 4) {
            // Concatenating "" turns a null ANDROID_ID into the text "null" rather than throwing.
            String androidId = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID) + "";
            String serial = StringUtils.deleteWhitespace(Build.MODEL);
            hwid = androidId + serial;
        }

        return encode(hwid);
    }

    public static String getDid(Context c) {
        if (!TextUtils.isEmpty(sDid)) {
            return sDid;
        }
        // A null context returns "" without caching, so a later call with a context still computes
        // the id.
        if (c == null) {
            return "";
        }
        // get from env manager first
        sDid = EnvironmentManager.getInstance().getDid(c);
        if (!TextUtils.isEmpty(sDid)) {
            return sDid;
        }
        sDid = getHwId(c);

        // save did to env manager
        EnvironmentManager.getInstance().setDid(sDid, c);
        return sDid;
    }

    public static String getDid32(Context c) {
        return DigestUtils.md5(getDid(c));
    }

    public static String getDid16(Context c) {
        // Returns the characters from index 16 onward of the same hash that getDid32 returns.
        return DigestUtils.md5(getDid(c)).substring(16);
    }

    public static String encode(String input)
    {
        byte[] data = {};
        // 1.first xor
        byte[] dataSrc = input.getBytes();
        // The key is the low 8 bits of the byte length; a 300-byte input gives 44. The input must
        // be non-empty, because byte 0 is written outside the try.
        byte xorData = (byte)(dataSrc.length & 0xFF);
        dataSrc[0] ^= xorData;
        for (int i = 1; i < dataSrc.length; i ++) {
            // Each byte is XORed with the already-encoded previous byte, so [a, b] of length 2
            // becomes [a^2, b^(a^2)].
            dataSrc[i] ^= dataSrc[i-1];
            dataSrc[i] &= 0xFF;
        }
        try {
            // 2.base64
            data = Base64.encode(dataSrc, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        }catch (Exception e) {
            // If encoding fails, the plain input is returned unchanged.
            return input;
        }

        return new String(data);
    }

    public static String decode(String input)
    {
        byte[] data = {};
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        // A trailing '=' means the text is padded, so NO_PADDING is dropped for decoding. The
        // input must be non-empty for this check.
        if (input.charAt(input.length()-1) == '=') {
            flags = Base64.URL_SAFE | Base64.NO_WRAP;
        }
        try {
            // 1.base64
            byte[] dataSrc = Base64.decode(input.getBytes(), flags);
            // 2.first xor
            for (int i = dataSrc.length - 1; i > 0; i --) {
                dataSrc[i] ^= dataSrc[i-1];
                dataSrc[i] &= 0xFF;
            }
            // The decoded length equals the original input length, so this recreates the key that
            // encode used.
            byte xorData = (byte)(dataSrc.length & 0xFF);
            dataSrc[0] ^= xorData;

            data = dataSrc;
        }catch (Exception e) {
            // Invalid Base64 or an empty decoded array (which fails at index 0) returns the input
            // unchanged.
            return input;
        }

        return new String(data);
    }





}
