package com.bilibili.lib.okhttp.track.tag

import com.bilibili.lib.rpc.track.model.RpcExtra
import okhttp3.RequestTag

/** The RPC extras of a request (tunnel, trace id ...), carried in its RequestTag as "rpc_tag". */
class RpcTag(val extra: RpcExtra)

fun attachRpcTag(requestTag: RequestTag, tag: RpcTag) {
    requestTag.put("rpc_tag", tag)
}
