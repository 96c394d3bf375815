/*
 * Flow-control hook: asked with host and path before a request, then given the NetworkEvent
 * afterwards.
 */
package com.bilibili.lib.rpc.flowcontrol

import com.bilibili.lib.rpc.track.model.NetworkEvent

interface FlowControl {
    /**
     * 请求前调用
     */
    fun onRequest(host: String, path: String): Boolean
    /**
     * 响应后调用
     */
    fun onResponse(event: NetworkEvent)
}
