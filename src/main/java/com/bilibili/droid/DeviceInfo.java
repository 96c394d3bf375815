/*
 * Looks up device identifiers: Android id, IMEI, Wi-Fi MAC address, and a random-based unique id.
 * The first three keep their result in a static field, and each lookup starts from that cache. The
 * MAC lookup tries several sources in turn until one gives a usable value.
 */
package com.bilibili.droid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.bilibili.commons.RandomUtils;
import com.bilibili.commons.io.FileUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import tv.danmaku.android.log.BLog;

public class DeviceInfo {
    private static final String TAG = "droid.DeviceInfo";

    /**
     * Static caches filled lazily by the getters below and kept for the life of the process.
     */
    private static String IMEI;
    private static String ANDROID_ID;
    private static String sWifiMac;

    private static final String FAKE_MAC = "02:00:00:00:00:00";
    private static final String IMEI_NA = "000000000000000";
    private static final String MEID_NA = "00000000000000";

    public static String getAndroidId(Context context) {
        // Only a non-empty cached value skips the lookup.
        if (!TextUtils.isEmpty(ANDROID_ID)) {
            return ANDROID_ID;
        }

        try {
            ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return ANDROID_ID;
        } catch (Exception e) {
            // Logs the exception's cause; the field was not assigned in the failed try, so the
            // empty or null cached value is returned.
            BLog.e(TAG, e.getCause());
            return ANDROID_ID;
        }
    }

    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(IMEI)) {
            return IMEI;
        }
        // Without READ_PHONE_STATE the device is not queried and the result becomes "".
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {
                    IMEI = tm.getDeviceId();
                } catch (SecurityException e) {
                    BLog.e(TAG, e.getMessage());
                }
            }
        }

        // Null, empty and both placeholder constants are turned into "", and since "" fails the
        // cache check, each later call queries again.
        if (TextUtils.isEmpty(IMEI)) {
            IMEI = "";
        } else if (IMEI_NA.equals(IMEI) || MEID_NA.equals(IMEI)) {
            IMEI = "";
        }

        return IMEI;
    }

    public static String getWifiMacAddr(Context context) {
        try {
            // 有缓存读缓存
            if (sWifiMac != null) {
                return sWifiMac;
            }

            sWifiMac = SystemProperties.get("wlan.lge.wifimac");
            if (sWifiMac.length() > 0) {
                return sWifiMac;
            }

            if (context != null) {
                // 通过系统 WifiManager API获取
                WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiMan != null) {
                    WifiInfo wifiInf = wifiMan.getConnectionInfo();
                    // Assigns the WifiInfo address to the cache and returns it unless it equals
                    // FAKE_MAC, in which case the later sources overwrite it.
                    if (wifiInf != null && !FAKE_MAC.equals(sWifiMac = wifiInf.getMacAddress())) {
                        return sWifiMac;
                    }
                }
            }

            // 通过iface xxx或者wlan0读sys下面的文件
            String iface = SystemProperties.get("wifi.interface");
            // With no interface name from the property, "wlan0" is read, e.g.
            // /sys/class/net/wlan0/address.
            if (TextUtils.isEmpty(iface)) {
                iface = "wlan0";
            }
            sWifiMac = FileUtils.fileGetLine(new File("/sys/class/net/" + iface + "/address"));

            // 通过NetworkInterface读取硬件地址
            if (TextUtils.isEmpty(sWifiMac)) {
                try {
                    Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
                    if (nis == null) {
                        return sWifiMac;
                    }

                    while (nis.hasMoreElements()) {
                        NetworkInterface ni = nis.nextElement();
                        // Names are compared ignoring case; an interface with no hardware address
                        // ends the search.
                        if (ni.getName().equalsIgnoreCase(iface)) {
                            byte[] narr = ni.getHardwareAddress();
                            if (narr == null) {
                                break;
                            }
                            StringBuilder res1 = new StringBuilder();
                            for (byte bm : narr) {
                                // Each byte gives two uppercase hex digits and a colon, e.g.
                                // (byte)-1 gives "FF:"; the trailing colon is then removed.
                                res1.append(String.format("%02X:", bm));
                            }
                            if (res1.length() > 0) {
                                res1.deleteCharAt(res1.length() - 1);
                            }
                            sWifiMac = res1.toString();
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
            return sWifiMac;
        } catch (Exception e) {
            return sWifiMac;
        }
    }

    /**
     * Fills 16 bytes with epoch seconds cut to an int, the low 32 bits of nanoTime and two random
     * ints; Base64 without line breaks turns 16 bytes into 24 characters ending in "==".
     */
    public final static String getUniqueID() {
        byte[] buf = new byte[16];
        int i = (int) (System.currentTimeMillis() / 1000);
        System.arraycopy(getBytes(i), 0, buf, 0, 4);
        i = (int) System.nanoTime();
        System.arraycopy(getBytes(i), 0, buf, 4, 4);
        i = RandomUtils.nextInt();
        System.arraycopy(getBytes(i), 0, buf, 8, 4);
        i = RandomUtils.nextInt();
        System.arraycopy(getBytes(i), 0, buf, 12, 4);
        return Base64.encodeToString(buf, Base64.NO_WRAP);
    }

    /**
     * Big-endian: 0x01020304 gives {1, 2, 3, 4}; for a negative i the remainder is congruent to
     * the low byte modulo 256, so the cast still gives the right byte.
     */
    private static byte[] getBytes(int i) {
        byte[] buf = new byte[4];
        for (int j = buf.length - 1; j >= 0; j--) {
            buf[j] = (byte) (i % 256);
            i = i >> 8;
        }
        return buf;
    }

}
