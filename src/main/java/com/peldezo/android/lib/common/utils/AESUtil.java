/*
 * Encrypts strings into single-line Base64 AES text, and decrypts Base64 AES text back into
 * trimmed UTF-8 strings. In both directions the bytes of the key string are used directly as the
 * AES key. encrypt asks the provider for the plain "AES" transformation, while decrypt asks for
 * ECB with no padding.
 */
package com.peldezo.android.lib.common.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES工具类
 */
public final class AESUtil {

    private static final String ALGORITHM = "AES";

    /**
     * With no padding, decrypt needs input whose length is a multiple of 16 bytes, and any fill
     * bytes stay in the output until trim removes trailing characters at or below space.
     */
    private static final String AES_MODE = "AES/ECB/NoPadding";

    private static final String CHARSET = "UTF-8";

    /**
     * AES_PASSWORD
     */
    public static final String AES_PASSWORD = "YOUR_AES_PASSWORD";

    private AESUtil() {
        throw new UnsupportedOperationException("AESUtil class can not be instantiated");
    }

    /**
     * 加密方法
     *
     * @param src 明文
     * @param key 密钥
     * @return 返回加密后的字符串
     */
    public static String encrypt(String src, String key) throws GeneralSecurityException {
        try {
            // 使用密钥初始化，设置为加密模式
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] bytes = cipher.doFinal(src.getBytes(CHARSET));
            // Base64.DEFAULT inserts line breaks; they are removed so the result fits on one line.
            return Base64.encodeToString(bytes, Base64.DEFAULT).replaceAll("[\r\n]", "");
        } catch (UnsupportedEncodingException e) {
            // Wraps the encoding failure so callers handle a single checked exception type.
            throw new GeneralSecurityException(e);
        }
    }


    /**
     * 解密base64编码的字符串
     *
     * @param cipherText base64编码的AES数据
     * @param key        密钥
     * @return 明文
     */
    public static String decrypt(String cipherText, String key) throws GeneralSecurityException {
        try {
            byte[] toDecrypt = Base64.decode(cipherText, Base64.DEFAULT);
            // 使用密钥初始化，设置为解密模式
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);
            // 执行操作
            Cipher cipher = Cipher.getInstance(AES_MODE);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] bytes = cipher.doFinal(toDecrypt);
            return new String(bytes, CHARSET).trim();
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }
}
