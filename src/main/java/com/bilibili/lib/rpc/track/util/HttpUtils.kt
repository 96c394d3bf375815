/*
 * Small URI and HTTP helpers that strip or read a URL's encoded query, build a URL from its parts,
 * format an error message and classify status codes.
 */
package com.bilibili.lib.rpc.track.util

import android.net.Uri
import java.net.HttpURLConnection

internal fun urlRemoveQuery(uriString: String) =
    Uri.parse(uriString).buildUpon().clearQuery().build().toString()

internal fun encodedQuery(uriString: String): String {
    return Uri.parse(uriString)?.encodedQuery ?: ""
}

internal fun url(scheme: String, host: String, path: String) : String{
    return Uri.Builder().scheme(scheme).authority(host).path(path).build().toString()
}

internal fun errorMsg(tag: String = "", t: Throwable): String = buildString {
    append(tag)
   // The cause's message is preferred, and the throwable's own message is used only when it has no
   // cause.
   t.cause?.let {
        append(it.message)
    } ?: kotlin.run {
        append(t.message)
    }
}

internal fun httpError(httpcode: Int): Boolean {
    // Any code outside 200 to 399 counts as an error, for example 199 or 404.
    return HttpURLConnection.HTTP_OK > httpcode
            || 399 < httpcode
}

/** Whether OkHttp's calls of this tunnel are carried over another network stack. */
internal fun isOkHttpBridged(tunnel: com.bilibili.lib.rpc.track.model.Tunnel): Boolean =
    tunnel == com.bilibili.lib.rpc.track.model.Tunnel.OKHTTP_CRONET
