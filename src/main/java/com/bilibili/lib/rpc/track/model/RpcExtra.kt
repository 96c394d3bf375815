/*
 * Mutable per-call RPC metadata. traceId defaults to a fresh random UUID for each instance, and
 * @JvmOverloads gives Java callers the shorter constructors.
 */
package com.bilibili.lib.rpc.track.model

import java.util.UUID

data class RpcExtra @JvmOverloads constructor(
    var tunnel: Tunnel,
    val traceId: String = UUID.randomUUID().toString(),
    var downgrade: Boolean = false,
    var persistent: Boolean = false,
    var sample: RpcSample? = null,
    var logicalUrl: String? = null,
    var method: String? = null
)
