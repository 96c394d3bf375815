/*
 * Sink receiving BizEvent records; implementations decide where they are sent.
 */
package com.bilibili.lib.rpc.report

import com.bilibili.lib.rpc.track.model.BizEvent

interface BizReporter {

    fun report(event: BizEvent)
}
