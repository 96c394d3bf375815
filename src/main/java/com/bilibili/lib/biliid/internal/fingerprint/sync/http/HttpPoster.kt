/*
 * Sends the encrypted fingerprint to the server. post builds the JSON body and queues a
 * PostRunnable on HANDLER. That runnable calls doPost synchronously on the handler's thread and
 * reschedules itself there on failure. doPost returns the server buvid or null, and it passes
 * network and parsing exceptions up to its caller.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import android.os.Handler
import com.bilibili.api.BiliApiException
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.okretro.BiliApiParseException
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.utils.ExBilowUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.IOException

private const val TAG = "biliid.httpposter"
private const val MAX_RETRY = 3
internal val HANDLER: Handler = HandlerThreads.getHandler(2)

internal fun post(accessKey: String?, key: String, ciphered: String, cb: (String) -> Unit) {
    val jsonString = PostBodyModel(key, ciphered).toJsonString()
    // Returns at once, and cb runs later on the handler thread, if at all.
    HANDLER.post(PostRunnable(accessKey, jsonString, cb))
}

@Throws(BiliApiException::class, BiliApiParseException::class, IOException::class)
internal fun doPost(accessKey: String?, jsonStr: String): String? {
    val mediaType = MediaType.parse("application/json")
    val requestBody: RequestBody = RequestBody.create(mediaType, jsonStr)
    val service = ServiceGenerator.createService(Service::class.java)
    val response = ExBilowUtil.extractResponseData(service.fingerprint(accessKey, requestBody).execute())
    return response?.buvidServer
}
