/*
 * Holds the server reply, mapping the JSON field bili_deviceId onto buvidServer.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import com.alibaba.fastjson.annotation.JSONField

data class FingerprintResponse(
        @field:JSONField(name = "bili_deviceId")
        var buvidServer: String? = null
)
