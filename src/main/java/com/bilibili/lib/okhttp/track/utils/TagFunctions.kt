package com.bilibili.lib.okhttp.track.utils

import com.bilibili.lib.okhttp.track.tag.CallTag
import com.bilibili.lib.okhttp.track.tag.RpcTag
import com.bilibili.lib.okhttp.track.tag.TrackTag
import okhttp3.Request

// Function forms of the tag properties (TagUtils.kt) and the request size that the listener uses.

internal fun getCallTag(tag: Any?): CallTag? = tag.callTag

internal fun getRpcTag(tag: Any?): RpcTag? = tag.rpcTag

internal fun Any?.getTrackTag(): TrackTag? = trackTag

/** Bytes of the request's header lines. */
internal fun Request.headerSize(): Long = headers().byteCount()
