/*
 * Sink receiving DnsEvent records; implementations decide where they are sent.
 */
package com.bilibili.lib.rpc.report.dns

import com.bilibili.lib.rpc.track.model.dns.DnsEvent

interface DnsReporter {

    fun report(event: DnsEvent)
}
