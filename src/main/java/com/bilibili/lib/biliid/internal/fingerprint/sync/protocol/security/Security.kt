package com.bilibili.lib.biliid.internal.fingerprint.sync.protocol.security

import com.bilibili.base.BiliContext
import tv.danmaku.android.log.BLog

private const val TAG = "biliid.security"

/**
 * Encrypts [plain] with a fresh AES key and wraps that key with the bundled RSA public key.
 * Returns (encrypted key, encrypted text), or a pair of empty strings on failure.
 */
fun encrypt(plain: ByteArray): Pair<String, String> {
    try {
        // Without an application the thrown exception is caught below and the empty pair is
        // returned.
        val application = BiliContext.application() ?: throw NullPointerException()

        val publicKey = RSA.loadPublicKey(application.assets.open("rsa_public_key.pem"))
        val aesKey = AES.generateKeyString()
        val encryptedKey = RSA.encryptByPublicKey(aesKey, publicKey)

        val encryptedTextString = AES.encrypt(plain, aesKey)

        // If either part is blank, the empty pair is returned, so callers get both values or
        // neither.
        if (!encryptedKey.isNullOrBlank() && !encryptedTextString.isNullOrBlank()) {
            return Pair(encryptedKey, encryptedTextString)
        }
    } catch (e: Exception) {
        BLog.e(TAG, e.cause)
    }

    return Pair("", "")
}
