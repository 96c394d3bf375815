/*
 * Reads an RSA public key from PEM text and encrypts strings with it using PKCS#1 v1.5 padding,
 * returning one-line base64. loadPublicKey supplies the PublicKey that encryptByPublicKey takes.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.protocol.security;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA with a PEM public key: encrypts short texts (the AES key) to base64. */
public final class RSA {
    private RSA() {
    }

    public static PublicKey loadPublicKey(InputStream in) throws IOException, GeneralSecurityException {
        StringBuilder sb = new StringBuilder();
        // try-with-resources closes the reader, and with it the caller's stream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Header and footer lines that start with dashes are dropped and the remaining
                // lines joined, leaving only the base64 body.
                if (!line.startsWith("-----")) {
                    sb.append(line.trim());
                }
            }
        }
        byte[] der = Base64.decode(sb.toString(), Base64.DEFAULT);
        // The decoded bytes must form an X.509 SubjectPublicKeyInfo structure; anything else
        // throws InvalidKeySpecException.
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static String encryptByPublicKey(String text, PublicKey key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // With PKCS#1 padding, the UTF-8 text can be at most the key size in bytes minus 11, for
        // example 245 bytes for a 2048-bit key; longer text throws.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
