/*
 * Turns OkHttp's EventListener callbacks for one call into a NetworkEvent with attached Metrics,
 * then reports it. callStart records the URL, tag data and start time, and each later phase (DNS,
 * connect, TLS, request, response) stamps its own start and end times, costs and sizes. callEnd or
 * callFailed closes the timing, builds the Metrics into the event and passes the result to
 * HttpReporter and FlowControl. Both builders are mutable state that every callback writes to, so
 * one listener instance holds data for one call only. The consumed flag makes sure the event is
 * reported at most once.
 */
package com.bilibili.lib.okhttp.track

import android.net.Uri

import com.bilibili.lib.okhttp.track.utils.getCallTag
import com.bilibili.lib.okhttp.track.utils.getRpcTag
import com.bilibili.lib.okhttp.track.utils.getTrackTag
import com.bilibili.lib.okhttp.track.utils.headerSize
import com.bilibili.lib.rpc.flowcontrol.FlowControl
import com.bilibili.lib.rpc.report.HttpReporter
import com.bilibili.lib.rpc.track.model.Header
import com.bilibili.lib.rpc.track.model.Metrics
import com.bilibili.lib.rpc.track.model.NetworkEvent
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.bilibili.lib.rpc.track.model.Tunnel
import com.bilibili.lib.rpc.track.util.errorMsg
import com.bilibili.lib.rpc.track.util.isOkHttpBridged
import com.bilibili.lib.rpc.track.util.ts

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy

import okhttp3.Call
import okhttp3.Connection
import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Each listener writes every callback into the two public builders below, and it reports the event
 * through consumer and flowControl when the call finishes.
 */
public open class OkHttpEventListener(private val consumer: HttpReporter, private val flowControl: FlowControl) : EventListener() {

    /**
     * The HTTP code starts at -1, and only responseHeadersEnd replaces it, so callEnd can tell
     * when no response headers ever arrived.
     */
    val eventBuilder: NetworkEvent.Builder = NetworkEvent.newBuilder().setHttpCode(-1)
    val metricsBuilder: Metrics.Builder = Metrics.newBuilder()

    override fun callStart(call: Call) {
        val ts = ts()
        eventBuilder.url = call.request().url().toString()
        with(Uri.parse(eventBuilder.url)) {
            eventBuilder.scheme = scheme
            eventBuilder.host = host
            eventBuilder.path = path
        }
        eventBuilder.requestTime = ts

        getCallTag(call.request().tag())?.let {
            eventBuilder.callType = it.type
        }

        // A request without an RPC tag gets a default RpcExtra whose tunnel is OKHTTP. Its other
        // fields then give the trace id, downgrade and persistent values.
        val extra = getRpcTag(call.request().tag())?.extra ?: RpcExtra(tunnel = Tunnel.OKHTTP)
        with(extra) {
            eventBuilder.tunnel = tunnel
            eventBuilder.localRpcTraceId = traceId
            eventBuilder.downgrade = downgrade
            eventBuilder.persistent = persistent
            // The sample is only overwritten when the tag supplies one. Otherwise the builder
            // keeps its current value.
            sample?.let { eventBuilder.sample = it }
        }

        // The logical URL fields are filled only when the extra carries a non-blank logical URL,
        // and they are split the same way as the request URL.
        if (!extra.logicalUrl.isNullOrBlank()) {
            eventBuilder.logicalUrl = extra.logicalUrl
            with(Uri.parse(eventBuilder.logicalUrl)) {
                eventBuilder.logicalScheme = scheme
                eventBuilder.logicalHost = host
                eventBuilder.logicalPath = path
            }
        }

        metricsBuilder.start = ts
    }

    override fun dnsStart(call: Call, domainName: String) {
        metricsBuilder.dnsStart = ts()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<java.net.InetAddress>) {
        metricsBuilder.dnsEnd = ts()
        // Each cost is its end stamp minus its start stamp. For example, a dnsStart of 1000 and a
        // dnsEnd of 1040 give a dnsCost of 40.
        metricsBuilder.dnsCost = metricsBuilder.dnsEnd - metricsBuilder.dnsStart

        metricsBuilder.clearHostResolveIps()
        // Any address without a host string is stored as an empty string, so the list keeps one
        // entry for each resolved address.
        metricsBuilder.addAllHostResolveIps(inetAddressList.map { it.hostAddress ?: "" })
        metricsBuilder.dnsProvider = "system"
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        metricsBuilder.connectStart = ts()
    }

    override fun secureConnectStart(call: Call) {
        metricsBuilder.tlsStart = ts()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        metricsBuilder.tlsEnd = ts()
        metricsBuilder.tlsCost = metricsBuilder.tlsEnd - metricsBuilder.tlsStart
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        metricsBuilder.connectEnd = ts()
        metricsBuilder.connectCost = metricsBuilder.connectEnd - metricsBuilder.connectStart
    }

    /**
     * A failed connect closes the same window as a successful one, so connectCost is still filled
     * in when the attempt fails.
     */
    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        metricsBuilder.connectEnd = ts()
        metricsBuilder.connectCost = metricsBuilder.connectEnd - metricsBuilder.connectStart
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        // Reuse is inferred only from timing: the socket counts as reused when both the DNS cost
        // and the TLS cost are 0 at the moment the connection is acquired.
        metricsBuilder.socketReuse = metricsBuilder.dnsCost == 0L && metricsBuilder.tlsCost == 0L
        metricsBuilder.remoteIp = connection.socket()?.inetAddress?.hostAddress ?: ""
    }

    override fun connectionReleased(call: Call, connection: Connection) {}

    /**
     * The request phase and the header phase start together. reqEnd is first set at header end and
     * is moved later by requestBodyEnd if a body is sent.
     */
    override fun requestHeadersStart(call: Call) {
        metricsBuilder.reqStart = ts()
        metricsBuilder.reqHeaderStart = metricsBuilder.reqStart
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        metricsBuilder.reqHeaderEnd = ts()
        metricsBuilder.reqHeaderCost = metricsBuilder.reqHeaderEnd - metricsBuilder.reqHeaderStart
        metricsBuilder.reqEnd = metricsBuilder.reqHeaderEnd
        metricsBuilder.reqCost = metricsBuilder.reqEnd - metricsBuilder.reqStart

        metricsBuilder.reqHeaderSize = request.headerSize()
        // The package size is recomputed here and again after the body. For example, a 300-byte
        // header gives 300 at this point, and a later 1200-byte body changes it to 1500.
        metricsBuilder.reqPackageSize = metricsBuilder.reqHeaderSize + metricsBuilder.reqBodySize
    }

    override fun requestBodyStart(call: Call) {
        metricsBuilder.reqBodyStart = ts()
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        metricsBuilder.reqBodyEnd = ts()
        metricsBuilder.reqBodyCost = metricsBuilder.reqBodyEnd - metricsBuilder.reqBodyStart
        metricsBuilder.reqEnd = metricsBuilder.reqBodyEnd
        metricsBuilder.reqCost = metricsBuilder.reqEnd - metricsBuilder.reqStart

        metricsBuilder.reqBodySize = byteCount
        metricsBuilder.reqPackageSize = metricsBuilder.reqHeaderSize + metricsBuilder.reqBodySize
    }

    /**
     * The response phase starts with its headers. respEnd moves from header end to body end once
     * the body has been read.
     */
    override fun responseHeadersStart(call: Call) {
        metricsBuilder.respStart = ts()
        metricsBuilder.respHeaderStart = metricsBuilder.respStart
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        metricsBuilder.respHeaderEnd = ts()
        metricsBuilder.respHeaderCost = metricsBuilder.respHeaderEnd - metricsBuilder.respHeaderStart
        metricsBuilder.respEnd = metricsBuilder.respHeaderEnd
        metricsBuilder.respCost = metricsBuilder.respEnd - metricsBuilder.respStart

        // The header size is taken from OkHttp's own byte count of the response headers.
        metricsBuilder.respHeaderSize = response.headers().byteCount().toLong()
        metricsBuilder.respPackageSize = metricsBuilder.respHeaderSize + metricsBuilder.respBodySize

        call.request().tag().getTrackTag()

        // The real URL comes from response.request(), which is the request that produced this
        // response. It can differ from call.request() after redirects or interceptor rewrites.
        eventBuilder.realUrl = response.request().url().toString()
        with(Uri.parse(eventBuilder.realUrl)) {
            eventBuilder.realScheme = scheme
            eventBuilder.realHost = host
            eventBuilder.realPath = path
        }
        // The method falls back to GET if the request reports none.
        eventBuilder.method = call.request().method() ?: "GET"
        eventBuilder.protocol = response.protocol()?.toString() ?: ""
        eventBuilder.httpCode = response.code()

        // The header fields come from parseRespHeaders, which subclasses can override.
        eventBuilder.setHeader(parseRespHeaders(response))
    }

    override fun responseBodyStart(call: Call) {
        metricsBuilder.respBodyStart = ts()
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        metricsBuilder.respBodyEnd = ts()
        metricsBuilder.respBodyCost = metricsBuilder.respBodyEnd - metricsBuilder.respBodyStart
        metricsBuilder.respEnd = metricsBuilder.respBodyEnd
        metricsBuilder.respCost = metricsBuilder.respEnd - metricsBuilder.respStart

        metricsBuilder.respBodySize = byteCount
        metricsBuilder.respPackageSize = metricsBuilder.respHeaderSize + metricsBuilder.respBodySize
    }

    override fun callEnd(call: Call) {
        // An HTTP code still at -1 means responseHeadersEnd never ran. In that case the event is
        // given an IllegalStateException name and message instead of a real error.
        if (eventBuilder.httpCode == -1) {
            eventBuilder.setNetExceptionName(IllegalStateException::class.qualifiedName)
            eventBuilder.setNetExceptionMessage("Illegal internal state call end unknown exception")
        }

        // One timestamp serves both the metrics end and the event finish time. Because callStart
        // also used a single stamp, cost and totalTime come out equal.
        val ts = ts()
        metricsBuilder.end = ts
        metricsBuilder.cost = metricsBuilder.end - metricsBuilder.start
        eventBuilder.finishTime = ts
        eventBuilder.totalTime = eventBuilder.finishTime - eventBuilder.requestTime
        eventBuilder.setMetrics(metricsBuilder.build())

        // The consumed flag lives on the builder, so whichever of callEnd or callFailed gets here
        // first reports the event, and any later call skips it.
        if (!eventBuilder.consumed) {
            eventBuilder.consumed = true
            eventBuilder.build().also {
                consumer.report(it)
                flowControl.onResponse(it)
            }
        }
    }

    override fun callFailed(call: Call, ioe: IOException) {
        // Bridged calls return before any timing or error is recorded, so this listener reports no
        // failure event for them.
        if (call.isBridged()) return
        val ts = ts()
        metricsBuilder.end = ts()
        metricsBuilder.cost = metricsBuilder.end - metricsBuilder.start
        eventBuilder.finishTime = ts
        eventBuilder.totalTime = eventBuilder.finishTime - eventBuilder.requestTime
        eventBuilder.setMetrics(metricsBuilder.build())
        // The exception's runtime class name and the message from errorMsg replace any values set
        // before.
        eventBuilder.setNetExceptionName(ioe::class.java.name)
        eventBuilder.setNetExceptionMessage(errorMsg(t = ioe))
        if (!eventBuilder.consumed) {
            eventBuilder.consumed = true
            eventBuilder.build().also {
                consumer.report(it)
                flowControl.onResponse(it)
            }
        }
    }

    /**
     * Each header that is absent from the response is stored as an empty string rather than null.
     */
    open fun parseRespHeaders(response: Response): Header = Header.newBuilder().apply {
        xcache = response.header("X-Cache", "")
        via = response.header("Via", "")
        xcacheWebcdn = response.header("X-Cache-Webcdn", "")
        traceId = response.header("BILI-TRACE-ID", "")
        idc = response.header("IDC", "")
        grpcStatus = response.header("grpc-status", "")
        bizCode = response.header("Bili-Status-Code", "")
        flowControl = response.header("bili-flow-control", "")
    }.build()

    /**
     * The result is true only when the request tag carries an RPC extra whose tunnel
     * isOkHttpBridged accepts. A request without such a tag yields false.
     */
    private fun Call.isBridged(): Boolean {
        return getRpcTag(request().tag())?.extra?.let {
            isOkHttpBridged(it.tunnel)
        } ?: false
    }
}
