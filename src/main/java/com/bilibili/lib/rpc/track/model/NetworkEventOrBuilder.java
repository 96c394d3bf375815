package com.bilibili.lib.rpc.track.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by NetworkEvent and its builder. Only the message-typed fields (header,
 * metrics, sample, crNetError) have has-methods. For strings and numbers, an unset field reads the
 * same as an empty string or zero.
 */
public interface NetworkEventOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * Request URL string. The logical and real URL fields further down are stored apart from it,
     * and none is derived from another here.
     */
    String getUrl();

    /**
     * Each Bytes getter returns the same field as its String twin, encoded as UTF-8.
     */
    ByteString
    getUrlBytes();

    /**
     * HTTP method string, empty when unset.
     */
    String getMethod();

    ByteString
    getMethodBytes();

    /**
     * <pre>
     * 发起请求时间
     * </pre>
     */
    long getRequestTime();

    /**
     * <pre>
     * 请求结束
     * </pre>
     */
    long getFinishTime();

    /**
     * <pre>
     * 请求总耗时
     * </pre>
     */
    long getTotalTime();

    /**
     * <pre>
     * 返回码
     * </pre>
     */
    int getHttpCode();

    /**
     * <pre>
     * 上报所用tunnel
     * </pre>
     */
    int getTunnelValue();

    /**
     * <pre>
     * 上报所用tunnel
     * </pre>
     */
    Tunnel getTunnel();

    /**
     * Reads false when unset, the same as an explicit false.
     */
    boolean getDowngrade();

    /**
     * <pre>
     * scheme
     * </pre>
     */
    String getScheme();

    /**
     * <pre>
     * scheme
     * </pre>
     */
    ByteString
    getSchemeBytes();

    /**
     * <pre>
     * scheme
     * </pre>
     */
    String getLogicalScheme();

    /**
     * <pre>
     * scheme
     * </pre>
     */
    ByteString
    getLogicalSchemeBytes();

    /**
     * Host, path and scheme each come in plain, logical and real forms, each its own field.
     * Reading one says nothing about the others.
     */
    String getHost();

    ByteString
    getHostBytes();

    String getLogicalHost();

    ByteString
    getLogicalHostBytes();

    String getPath();

    ByteString
    getPathBytes();

    String getLogicalPath();

    ByteString
    getLogicalPathBytes();

    String getLogicalUrl();

    ByteString
    getLogicalUrlBytes();

    String getRealUrl();

    ByteString
    getRealUrlBytes();

    String getRealScheme();

    ByteString
    getRealSchemeBytes();

    String getRealHost();

    ByteString
    getRealHostBytes();

    String getRealPath();

    ByteString
    getRealPathBytes();

    /**
     * <pre>
     * The HTTP header.
     * </pre>
     */
    boolean hasHeader();

    /**
     * <pre>
     * The HTTP header.
     * </pre>
     */
    Header getHeader();

    /**
     * <pre>
     * http请求耗时
     * </pre>
     */
    boolean hasMetrics();

    /**
     * <pre>
     * http请求耗时
     * </pre>
     */
    Metrics getMetrics();

    /**
     * <pre>
     * 协议名称
     * </pre>
     */
    String getProtocol();

    /**
     * <pre>
     * 协议名称
     * </pre>
     */
    ByteString
    getProtocolBytes();

    /**
     * <pre>
     * 异常名称，没有为空
     * </pre>
     */
    String getNetExceptionName();

    /**
     * <pre>
     * 异常名称，没有为空
     * </pre>
     */
    ByteString
    getNetExceptionNameBytes();

    /**
     * <pre>
     * 异常信息，没有为空
     * </pre>
     */
    String getNetExceptionMessage();

    /**
     * <pre>
     * 异常信息，没有为空
     * </pre>
     */
    ByteString
    getNetExceptionMessageBytes();

    /**
     * <pre>
     * 是否被业务层业务消费
     * </pre>
     */
    boolean getConsumed();

    /**
     * <pre>
     * 抽样信息
     * </pre>
     */
    boolean hasSample();

    /**
     * <pre>
     * 抽样信息
     * </pre>
     */
    RpcSample getSample();

    /**
     * <pre>
     * 是否使用长链 true:长链 false:短链
     * </pre>
     */
    boolean getPersistent();

    /**
     * <pre>
     * 客户端本次请求标记
     * </pre>
     */
    String getLocalRpcTraceId();

    /**
     * <pre>
     * 客户端本次请求标记
     * </pre>
     */
    ByteString
    getLocalRpcTraceIdBytes();

    /**
     * <pre>
     * cronet 错误
     * </pre>
     */
    boolean hasCrNetError();

    /**
     * <pre>
     * cronet 错误
     * </pre>
     */
    CrNetError getCrNetError();

    /**
     * <pre>
     * 请求方式
     * </pre>
     */
    int getCallTypeValue();

    /**
     * <pre>
     * 请求方式
     * </pre>
     */
    CallType getCallType();
}
