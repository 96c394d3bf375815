/*
 * Serializes the local buvid with the collected data, encrypts it, and passes the key and cipher
 * text to post, which sends them asynchronously.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync

import com.bilibili.lib.biliid.internal.fingerprint.model.Data
import com.bilibili.lib.biliid.internal.fingerprint.sync.http.post
import com.bilibili.lib.biliid.internal.fingerprint.sync.protocol.serialize
import com.bilibili.lib.biliid.internal.fingerprint.sync.protocol.security.encrypt
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper

internal fun sync(buvidLocal: String, raw: Data, cb: (String) -> Unit) {
    val accessKey = BiliIdRuntimeHelper.instance!!.accessKey()
    val (key, ciphered) = encrypt(serialize(buvidLocal, raw))
    // If either part is blank, nothing is sent and cb is never called.
    if (key.isBlank() || ciphered.isBlank())
        return
    post(accessKey, key, ciphered, cb)
}
