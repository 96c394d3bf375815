/*
 * Wraps the key and cipher text as the JSON object {key, content} that becomes the request body.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import org.json.JSONObject

internal data class PostBodyModel(val key: String, val content: String) {

    fun toJsonString(): String {
        return JSONObject().apply {
            put("key", key)
            put("content", content)
        }.toString()
    }
}
