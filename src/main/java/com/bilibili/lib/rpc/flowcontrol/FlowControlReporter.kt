/*
 * Sink receiving FlowControlEvent records; implementations decide where they are sent.
 */
package com.bilibili.lib.rpc.flowcontrol

import com.bilibili.lib.rpc.track.model.flowcontrol.FlowControlEvent

interface FlowControlReporter {
    fun report(event: FlowControlEvent)
}
