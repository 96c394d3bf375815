/*
 * Extension properties that read typed tracking tags from an OkHttp RequestTag by fixed key; a
 * receiver that is not a RequestTag, a missing key or a value of another type yields null.
 */
package com.bilibili.lib.okhttp.track.utils

import com.bilibili.lib.okhttp.track.tag.CallTag
import com.bilibili.lib.okhttp.track.tag.RpcTag
import com.bilibili.lib.okhttp.track.tag.TrackTag
import okhttp3.RequestTag

internal val Any?.ipFromTag: String?
    get() = ((this as? RequestTag)?.get("track_tag") as? TrackTag)?.ip

internal val Any?.trackTag: TrackTag?
    get() = (this as? RequestTag)?.get("track_tag") as? TrackTag

internal val Any?.callTag: CallTag?
    get() = (this as? RequestTag)?.get("call_tag") as? CallTag

internal val Any?.rpcTag: RpcTag?
    get() = (this as? RequestTag)?.get("rpc_tag") as? RpcTag
