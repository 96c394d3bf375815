/*
 * Provides AES in CBC mode with PKCS5 padding, as text helpers and as byte-level variants. String
 * keys and IVs are UTF-8 encoded, cut or zero-padded to 16 bytes, and wrapped in SecretKeySpec and
 * IvParameterSpec; a fresh Cipher is then created and runs doFinal. Text ciphertext is Base64 with
 * NO_WRAP in both directions. The wrappers that take byte or string keys return null on a
 * GeneralSecurityException, while a missing algorithm or padding becomes an AssertionError.
 */
package com.bilibili.droid.crypto;

import android.util.Base64;

import com.bilibili.commons.Charsets;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {

        	/**
        	 * This catches Exception rather than only GeneralSecurityException, so any failed
        	 * encryption here returns null instead of a string.
        	 */
        	static String encrypt(SecretKey secretKey, IvParameterSpec ivParameterSpec, byte[] plainBytes) {
				try {
					return Base64.encodeToString(encryptToBytes(secretKey, ivParameterSpec, plainBytes), Base64.NO_WRAP);
				} catch (Exception ignored) {
					return null;
				}
			}

        	/**
        	 * A new Cipher is created on each call, so no cipher state is shared between callers;
        	 * key or IV errors propagate to the caller.
        	 */
        	public static byte[] encryptToBytes(SecretKey secretKey, IvParameterSpec ivParameterSpec, byte[] plainBytes) throws GeneralSecurityException {
		        try {
		        	final Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
		        	aes.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
					return aes.doFinal(plainBytes);
		        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
		            // The transformation is treated as always present, so its absence is raised as
		            // an Error rather than a checked exception.
		            throw new AssertionError(e);
		        }
        	}
	
			public static byte[] encryptToBytes(byte[] key, byte[] iv, byte[] plainBytes) {
				try {
					// Arrays.copyOf fixes the key and IV at 16 bytes, giving AES-128: a 20-byte
					// key keeps its first 16 bytes, and a 10-byte key gets 6 zero bytes appended.
					final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(key, 16), "AES");
					final IvParameterSpec ivParameterSpec = new IvParameterSpec(Arrays.copyOf(iv, 16));
					return encryptToBytes(secretKey, ivParameterSpec, plainBytes);
				} catch (GeneralSecurityException ignored) {
					return null;
				}
			}

			static byte[] encryptToBytes(String key, String iv, byte[] plainBytes) {
				// Length is counted in UTF-8 bytes, so a multibyte character uses more than one of
				// the 16 positions.
				return encryptToBytes(key.getBytes(Charsets.UTF_8), iv.getBytes(Charsets.UTF_8), plainBytes);
			}

			private static String encrypt(byte[] key, byte[] iv, byte[] plainBytes) {
				final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(key, 16), "AES");
				final IvParameterSpec ivParameterSpec = new IvParameterSpec(Arrays.copyOf(iv, 16));
				return encrypt(secretKey, ivParameterSpec, plainBytes);
			}

			private static String encrypt(String key, String iv, byte[] plainBytes) {
				return encrypt(key.getBytes(Charsets.UTF_8), iv.getBytes(Charsets.UTF_8), plainBytes);
			}

			public static String encrypt(String key, String iv, String utf8Text) {
				return encrypt(key, iv, utf8Text.getBytes(Charsets.UTF_8));
			}

			private static byte[] decryptFromBytes(SecretKey secretKey, IvParameterSpec ivParameterSpec, byte[] bytes) throws GeneralSecurityException {
                try {
                	final Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
                	aes.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
                	return aes.doFinal(bytes);
                } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                    throw new AssertionError(e);
                }
		    }
    
			static byte[] decryptFromBytes(String key, String iv, byte[] bytes) {
				return decryptFromBytes(key.getBytes(Charsets.UTF_8), iv.getBytes(Charsets.UTF_8), bytes);
			}

			private static byte[] decryptFromBytes(byte[] key, byte[] iv, byte[] bytes) {
				try {
					final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(key, 16), "AES");
					final IvParameterSpec ivParameterSpec = new IvParameterSpec(Arrays.copyOf(iv, 16));
					// Decrypting with the wrong key or IV usually ends in a padding failure, which
					// is a GeneralSecurityException and so yields null here.
					return decryptFromBytes(secretKey, ivParameterSpec, bytes);
				} catch (GeneralSecurityException ignored) {
					return null;
				}
			}

			public static byte[] decrypt(String key, String iv, String cipherText) {
				// Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is
				// not caught here, unlike cipher failures.
				return decryptFromBytes(key, iv, Base64.decode(cipherText, Base64.NO_WRAP));
			}

}
