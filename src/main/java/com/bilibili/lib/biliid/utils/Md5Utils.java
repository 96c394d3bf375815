/*
 * Derives a device fingerprint from the id returned by BiliIds.fingerprint(). It hashes that id
 * with MD5 and reads each hex character as a number. It then calls findC twice over those numbers,
 * once to pick a position in the hash and once to pick an entry of STR_DIGITS to write at that
 * position. getDeviceFingerprint is the entry point, and it returns null when the source id is
 * empty.
 */
package com.bilibili.lib.biliid.utils;

import android.text.TextUtils;

import com.bilibili.commons.security.DigestUtils;
import com.bilibili.lib.biliid.api.BiliIds;

public class Md5Utils {

    public static String encoderByMd5(String str) {
        return DigestUtils.md5(str);
    }

    private final static String[] STR_DIGITS = {
            "0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "", "", "",
            "", "", ""
    };

    private static String generateDeviceFingerprint(String origin) {
        String fingerprint = encoderByMd5(origin);
        int len = fingerprint.length();
        int[] arr = new int[len];
        for (int i = 0; i < len; i++) {
            // Each hash character is parsed as one base-16 digit, so every arr entry is in 0..15
            // and the hash must be hex text.
            arr[i] = Integer.parseInt(fingerprint.substring(i, i + 1), 16);
        }
        // findC returns a value modulo len/2, so for a 32-character hash both a and c are in
        // 0..15; a therefore always falls in the first half of the hash, and c indexes the 16
        // STR_DIGITS entries.
        int a = findC(arr, len - 1);
        int c = findC(arr, len - 2);
        StringBuilder builder = new StringBuilder(fingerprint);
        builder.replace(a, a + 1, STR_DIGITS[c]);
        return builder.toString();
    }

    /**
     * Walks backwards from start by arr[start], then by lim more steps, wrapping into the upper
     * half [len/2, len-1]. For example, with len 32, start 31, arr[31]=5 and arr[26]=12, the walk
     * goes 26, 16, 31, 30 and the result is (arr[30]+12)%16.
     */
    private static int findC(int[] arr, int start) {
        int len = arr.length;
        int section = len/2;
        int index = start - arr[start];
        if (index < section) {
            // Adding section back keeps the index in the upper half; for example, 15 becomes 31
            // when len is 32.
            index = len - (section - index);
        }
        int lim = arr[index];
        for (int i = 0; i < lim; i++) {
            index--;
            if (index < section) {
                index = len - 1;
            }
        }
        return (arr[index] + lim) % section;
    }

    public static String getDeviceFingerprint() {
        String fingerprint = BiliIds.fingerprint();
        if (TextUtils.isEmpty(fingerprint)) {
            return null;
        }
        return generateDeviceFingerprint(fingerprint);
    }

}
