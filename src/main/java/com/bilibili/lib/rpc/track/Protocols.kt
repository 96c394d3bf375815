/*
 * Shared tracking constants: HTTP methods, status codes, names of response headers to read, and
 * the type URL for the gRPC business status.
 */
package com.bilibili.lib.rpc.track

internal const val METHOD_GET = "GET"
internal const val METHOD_POST = "POST"
internal const val METHOD_PUT = "PUT"

internal const val HTTP_CODE_OK = 200
internal const val HTTP_CODE_TOO_MANY_REQUESTS = 429
/**
 * -1 is never a real HTTP status, so it can mark a call without a status code, as the empty string
 * does for the protocol.
 */
internal const val HTTP_CODE_INVALID = -1
internal const val HTTP_PROTOCOL_INVALID = ""

internal const val HEADER_TRACEID = "BILI-TRACE-ID"
internal const val HEADER_VIA = "Via"
internal const val HEADER_IDC = "IDC"
internal const val HEADER_GRPC_STATUS = "grpc-status"
internal const val HEADER_GRPC_MESSAGE = "grpc-message"
internal const val HEADER_GRPC_STATUS_DETAILS = "grpc-status-details-bin"
internal const val HEADER_BIZ_CODE = "Bili-Status-Code"
internal const val HEADER_CONTENT_ENCODING = "content-encoding"
internal const val HEADER_XCACHE = "X-Cache"
internal const val HEADER_XCACHE_WEBCDN = "X-Cache-Webcdn"
internal const val HEADER_FLOW_CONTROL = "bili-flow-control"
internal const val HEADER_FLOW_CONTROL_VALUE = "true"

/**
 * Type URL form used by a protobuf Any, here naming the business status message inside gRPC status
 * details.
 */
internal const val TYPE_URL_BUSINESS_STATUS = "type.googleapis.com/bilibili.rpc.Status"

internal const val BIZ_CODE_OK = 0
