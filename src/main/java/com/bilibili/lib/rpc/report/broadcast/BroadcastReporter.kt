/*
 * Sink receiving BroadcastEvent records; implementations decide where they are sent.
 */
package com.bilibili.lib.rpc.report.broadcast

import com.bilibili.lib.rpc.track.model.broadcast.BroadcastEvent

interface BroadcastReporter {

    fun report(event: BroadcastEvent)
}
