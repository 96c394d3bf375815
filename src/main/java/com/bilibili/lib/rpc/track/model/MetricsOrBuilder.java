package com.bilibili.lib.rpc.track.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only view shared by the Metrics message and its builder, so code taking this type accepts
 * either. Each timestamp and cost is a field of its own, and nothing here makes a cost equal its
 * end minus its start. For example, dnsStart 100 and dnsEnd 130 do not force dnsCost to be 30, so
 * callers comparing them must not assume they agree. Scalar fields read 0 or false when unset, and
 * strings read as empty, so an unset value cannot be told apart from zero.
 */
public interface MetricsOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 获取ip时间
     * </pre>
     */
    long getDnsStart();

    /**
     * <pre>
     * 获取ip时间
     * </pre>
     */
    long getDnsEnd();

    /**
     * <pre>
     * 获取ip使用时间
     * </pre>
     */
    long getDnsCost();

    /**
     * <pre>
     * 连接开始时间
     * </pre>
     */
    long getConnectStart();

    /**
     * <pre>
     * 连接结束
     * </pre>
     */
    long getConnectEnd();

    /**
     * <pre>
     * 连接耗时
     * </pre>
     */
    long getConnectCost();

    /**
     * <pre>
     * ssl握手开始
     * </pre>
     */
    long getTlsStart();

    /**
     * <pre>
     * ssl握手结束
     * </pre>
     */
    long getTlsEnd();

    /**
     * <pre>
     * ssl握手耗时
     * </pre>
     */
    long getTlsCost();

    /**
     * <pre>
     * 开始请求的时间
     * </pre>
     */
    long getReqStart();

    /**
     * <pre>
     * 请求结束时间
     * </pre>
     */
    long getReqEnd();

    /**
     * <pre>
     * 发送请求耗时
     * </pre>
     */
    long getReqCost();

    /**
     * <pre>
     * 请求头开始
     * </pre>
     */
    long getReqHeaderStart();

    /**
     * <pre>
     * 请求头发送完成
     * </pre>
     */
    long getReqHeaderEnd();

    /**
     * <pre>
     * 请求头部耗时
     * </pre>
     */
    long getReqHeaderCost();

    /**
     * <pre>
     * 请求体开始
     * </pre>
     */
    long getReqBodyStart();

    /**
     * <pre>
     * 请求体结束
     * </pre>
     */
    long getReqBodyEnd();

    /**
     * <pre>
     * 请求体耗时
     * </pre>
     */
    long getReqBodyCost();

    /**
     * <pre>
     * 响应开始时间
     * </pre>
     */
    long getRespStart();

    /**
     * <pre>
     * 响应结束时间
     * </pre>
     */
    long getRespEnd();

    /**
     * <pre>
     * 响应耗时
     * </pre>
     */
    long getRespCost();

    /**
     * <pre>
     * 响应头开始时间
     * </pre>
     */
    long getRespHeaderStart();

    /**
     * <pre>
     * 响应头结束时间
     * </pre>
     */
    long getRespHeaderEnd();

    /**
     * <pre>
     * 响应头耗时
     * </pre>
     */
    long getRespHeaderCost();

    /**
     * <pre>
     * 响应体开始时间
     * </pre>
     */
    long getRespBodyStart();

    /**
     * <pre>
     * 响应体结束时间
     * </pre>
     */
    long getRespBodyEnd();

    /**
     * <pre>
     * 响应体耗时
     * </pre>
     */
    long getRespBodyCost();

    /**
     * <pre>
     * 单次http全过程耗时
     * </pre>
     */
    long getCost();

    /**
     * <pre>
     * 远程服务器的IP地址
     * </pre>
     */
    String getRemoteIp();

    /**
     * <pre>
     * 远程服务器的IP地址
     * </pre>
     */
    ByteString
    getRemoteIpBytes();

    /**
     * <pre>
     * 本地发送到远程服务器的请求头总大小
     * </pre>
     */
    long getReqHeaderSize();

    /**
     * <pre>
     * 本地发送到远程服务器的请求体总大小
     * </pre>
     */
    long getReqBodySize();

    /**
     * <pre>
     * 本地发送到远程服务器的请求总大小
     * </pre>
     */
    long getReqPackageSize();

    /**
     * <pre>
     * 远程服务器返回到本地的响应头总大小
     * </pre>
     */
    long getRespHeaderSize();

    /**
     * <pre>
     * 远程服务器返回到本地的响应体总大小
     * </pre>
     */
    long getRespBodySize();

    /**
     * <pre>
     * 远程服务器返回到本地的响应总大小
     * </pre>
     */
    long getRespPackageSize();

    /**
     * <pre>
     * 是否是连接复用的链接
     * </pre>
     */
    boolean getSocketReuse();

    /**
     * <pre>
     * 开始时间
     * </pre>
     */
    long getStart();

    /**
     * <pre>
     * 结束时间
     * </pre>
     */
    long getEnd();

    /**
     * <pre>
     * 本地缓存的ip
     * </pre>
     */
    List<String> getHostResolveIpsList();

    /**
     * <pre>
     * 本地缓存的ip
     * </pre>
     */
    int getHostResolveIpsCount();

    /**
     * <pre>
     * 本地缓存的ip
     * </pre>
     */
    String getHostResolveIps(int index);

    /**
     * <pre>
     * 本地缓存的ip
     * </pre>
     */
    ByteString
    getHostResolveIpsBytes(int index);

    /**
     * <pre>
     * 解析使用的域名供应商
     * </pre>
     */
    String getDnsProvider();

    /**
     * <pre>
     * 解析使用的域名供应商
     * </pre>
     */
    ByteString
    getDnsProviderBytes();

    /**
     * Job type string, read as empty rather than null when it was never set.
     */
    String getJobType();

    /**
     * Same field as getJobType, given as its UTF-8 bytes, so the value can be copied without
     * decoding it.
     */
    ByteString
    getJobTypeBytes();
}
