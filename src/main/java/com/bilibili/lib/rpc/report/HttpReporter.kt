/*
 * Sink receiving NetworkEvent records; implementations decide where they are sent.
 */
package com.bilibili.lib.rpc.report

import com.bilibili.lib.rpc.track.model.NetworkEvent

interface HttpReporter {

    fun report(event: NetworkEvent)
}
