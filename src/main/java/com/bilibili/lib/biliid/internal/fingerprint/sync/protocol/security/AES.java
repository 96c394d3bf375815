/*
 * Encrypts bytes with AES in CBC mode under a 16-character key drawn from letters and digits. The
 * key's 16 UTF-8 bytes give a 128-bit key and also serve as the IV. generateKeyString makes such a
 * key, and encrypt returns base64 on a single line.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.protocol.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-128/CBC/PKCS5 with a random 16-character key, which also serves as the IV. */
public final class AES {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private AES() {
    }

    public static String generateKeyString() {
        StringBuilder sb = new StringBuilder(16);
        // Each of the 16 characters is chosen independently from the 62 in CHARS.
        for (int i = 0; i < 16; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /** Base64 of the ciphertext. */
    public static String encrypt(byte[] plain, String key) throws GeneralSecurityException {
        // The IV must be 16 bytes, so only a key string whose UTF-8 form is exactly 16 bytes
        // works; any other length makes init throw.
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        // NO_WRAP keeps the base64 output on one line.
        return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
    }
}
