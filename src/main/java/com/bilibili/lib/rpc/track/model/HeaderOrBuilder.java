/*
 * Declares read access to a protobuf-lite header message holding string fields for trace id, via,
 * idc, biz code, cache, flow control, gRPC status and content encoding. Each field has a String
 * getter and a ByteString getter for the same value.
 */
package com.bilibili.lib.rpc.track.model;

import com.google.protobuf.MessageLiteOrBuilder;

public interface HeaderOrBuilder extends MessageLiteOrBuilder {
    java.lang.String getTraceId();
    /**
     * Gives the trace id as its encoded bytes rather than a decoded String.
     */
    com.google.protobuf.ByteString
    getTraceIdBytes();

    java.lang.String getVia();
    com.google.protobuf.ByteString
    getViaBytes();

    java.lang.String getIdc();
    com.google.protobuf.ByteString
    getIdcBytes();

    java.lang.String getBizCode();
    com.google.protobuf.ByteString
    getBizCodeBytes();

    java.lang.String getXcache();
    com.google.protobuf.ByteString
    getXcacheBytes();

    java.lang.String getXcacheWebcdn();
    com.google.protobuf.ByteString
    getXcacheWebcdnBytes();

    java.lang.String getFlowControl();
    com.google.protobuf.ByteString
    getFlowControlBytes();

    java.lang.String getGrpcStatus();
    com.google.protobuf.ByteString
    getGrpcStatusBytes();

    java.lang.String getContentEncoding();
    com.google.protobuf.ByteString
    getContentEncodingBytes();
}
