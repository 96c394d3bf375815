/*
 * Produces lowercase hexadecimal MD5 digests of file contents, addressed by path or by Uri, and of
 * strings. The file and Uri variants stream the data through an 8 KB buffer and format it with
 * BigInteger.toString(16), which drops leading zero digits, so their result can be shorter than 32
 * characters. getMD5 pads each byte to two digits and always yields 32. Failures are printed and
 * reported as an empty string rather than thrown.
 */
package com.peldezo.android.lib.common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.peldezo.android.lib.common.q.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    private Md5Utils() {}

    public static String getMD5Three(String path) {
        String value;
        // 创建一个MD5加密
        FileInputStream in = null;
        try {
            File file = new File(path);
            // A missing file yields an empty string, the same value returned when reading or
            // hashing fails.
            if (!file.exists()) {
                return "";
            } else {
                in = new FileInputStream(file);
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[8192];
                int len;
                // 更新
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
                //计算得到加密的值
                byte[] bytes = digest.digest();
                // Signum 1 makes the digest read as a positive number, so a top byte of 0x80 or
                // above does not produce a minus sign.
                BigInteger bi = new BigInteger(1, bytes);
                value = bi.toString(16);
            }

        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            value = "";
        } finally {
            IOUtils.closeQuietly(in);
        }

        return value;
    }

    public static String getMD5Three(Context context, Uri uri) {
        // 创建一个MD5加密
        FileInputStream in = null;
        String value = "";
        try {

            // When no descriptor is returned, the Uri's string form is opened as a plain file
            // path; AutoCloseInputStream closes the descriptor when the stream is closed.
            ParcelFileDescriptor descriptor = FileUtils.getReadFileDescriptor(context, uri, "getMD5Three");
            if (descriptor == null) {
                in = new FileInputStream(new File(uri.toString()));
            } else {
                in = new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
            }
            value = readMD5FromInputStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException triggers one retry that opens the Uri's string form as a file path;
            // if that also fails, the result stays empty.
            try {
                in = new FileInputStream(new File(uri.toString()));
                value = readMD5FromInputStream(in);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } finally {
            IOUtils.closeQuietly(in);
        }
        return value;
    }

    private static String readMD5FromInputStream(InputStream in){
        BigInteger bi = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            // 更新
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            //计算得到加密的值
            byte[] bytes = digest.digest();
            bi = new BigInteger(1, bytes);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Catches every exception itself, so callers get an empty string instead of an error.
        return bi != null ? bi.toString(16) : "";
    }

    public static String getMD5(String key) {
        if (key == null) {
            return "";
        }
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            // Encodes with the platform default charset before hashing.
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            cacheKey = "";
        }
        return cacheKey;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns a negative byte into 0-255, so -1 becomes "ff"; a value below 16, such
            // as 10, gives "a" and is padded to "0a".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() < 2)
                sb.append(0);
            sb.append(hex);
        }
        return sb.toString();
    }
}
