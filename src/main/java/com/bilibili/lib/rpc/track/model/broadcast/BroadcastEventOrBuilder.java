package com.bilibili.lib.rpc.track.model.broadcast;

import com.bilibili.lib.rpc.track.model.Tunnel;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by BroadcastEvent and its builder. Several values are held as plain
 * strings: the restart and retry policy JSON, the delays, the stats JSON and the status code.
 * Nothing here parses or checks them, and an unset one reads as an empty string.
 */
public interface BroadcastEventOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <pre>
     * time
     * </pre>
     */
    long getTime();

    /**
     * <pre>
     * event
     * </pre>
     */
    int getEventValue();

    /**
     * <pre>
     * event
     * </pre>
     */
    Event getEvent();

    /**
     * <pre>
     * guid
     * </pre>
     */
    String getGuid();

    /**
     * <pre>
     * guid
     * </pre>
     */
    ByteString
    getGuidBytes();

    /**
     * <pre>
     * 进程号
     * </pre>
     */
    String getProcess();

    /**
     * <pre>
     * 进程号
     * </pre>
     */
    ByteString
    getProcessBytes();

    /**
     * <pre>
     * 线程号
     * </pre>
     */
    String getThread();

    /**
     * <pre>
     * 线程号
     * </pre>
     */
    ByteString
    getThreadBytes();

    /**
     * The enabled flags below are ints rather than booleans, so values other than 0 and 1 can be
     * stored. This interface does not fix what each value means.
     */
    int getEnabled();

    int getBizEnabled();

    int getEnabledConfig();

    int getBizEnabledConfig();

    int getEnabledDevice();

    /**
     * <pre>
     * 通道
     * </pre>
     */
    int getBizEnabledTunnel();

    /**
     * <pre>
     * session
     * </pre>
     */
    String getSession();

    /**
     * <pre>
     * session
     * </pre>
     */
    ByteString
    getSessionBytes();

    int getSn();

    /**
     * <pre>
     * 通道
     * </pre>
     */
    int getTunnelValue();

    /**
     * <pre>
     * 通道
     * </pre>
     */
    Tunnel getTunnel();

    /**
     * <pre>
     * 异常
     * </pre>
     */
    String getExceptionName();

    /**
     * <pre>
     * 异常
     * </pre>
     */
    ByteString
    getExceptionNameBytes();

    /**
     * <pre>
     * 异常信息
     * </pre>
     */
    String getExceptionMessage();

    /**
     * <pre>
     * 异常信息
     * </pre>
     */
    ByteString
    getExceptionMessageBytes();

    /**
     * Start timestamp, a field apart from the time value above, reading 0 when unset.
     */
    long getStart();

    /**
     * Message id string, empty when unset.
     */
    String getMessageId();

    /**
     * UTF-8 bytes of the same message id.
     */
    ByteString
    getMessageIdBytes();

    /**
     * <pre>
     * 连接id
     * </pre>
     */
    String getConnectionId();

    /**
     * <pre>
     * 连接id
     * </pre>
     */
    ByteString
    getConnectionIdBytes();

    /**
     * <pre>
     * 发生心跳丢失后的上报
     * </pre>
     */
    String getHeartbeatLost();

    /**
     * <pre>
     * 发生心跳丢失后的上报
     * </pre>
     */
    ByteString
    getHeartbeatLostBytes();

    /**
     * Empty when unset, like every string field here.
     */
    String getNewLogin();

    ByteString
    getNewLoginBytes();

    /**
     * <pre>
     * 网络状态数据变化
     * </pre>
     */
    String getNewNetwork();

    /**
     * <pre>
     * 网络状态数据变化
     * </pre>
     */
    ByteString
    getNewNetworkBytes();

    /**
     * <pre>
     * 状态码
     * </pre>
     */
    String getStatusCode();

    /**
     * <pre>
     * 状态码
     * </pre>
     */
    ByteString
    getStatusCodeBytes();

    /**
     * <pre>
     * 状态信息
     * </pre>
     */
    String getStatusMessage();

    /**
     * <pre>
     * 状态信息
     * </pre>
     */
    ByteString
    getStatusMessageBytes();

    /**
     * Callers depend on this accessor spelling, so renaming it breaks them.
     */
    String getTargePath();

    ByteString
    getTargePathBytes();

    /**
     * <pre>
     * 重连策略
     * </pre>
     */
    String getRestartPolicyJson();

    /**
     * <pre>
     * 重连策略
     * </pre>
     */
    ByteString
    getRestartPolicyJsonBytes();

    /**
     * <pre>
     * 重连间隔
     * </pre>
     */
    String getRestartDelay();

    /**
     * <pre>
     * 重连间隔
     * </pre>
     */
    ByteString
    getRestartDelayBytes();

    /**
     * <pre>
     * 重试策略
     * </pre>
     */
    String getRetryPolicyJson();

    /**
     * <pre>
     * 重试策略
     * </pre>
     */
    ByteString
    getRetryPolicyJsonBytes();

    /**
     * <pre>
     * 重试延迟
     * </pre>
     */
    String getRetryDelay();

    /**
     * <pre>
     * 重试延迟
     * </pre>
     */
    ByteString
    getRetryDelayBytes();

    /**
     * <pre>
     * 统计结果
     * </pre>
     */
    String getStatsJson();

    /**
     * <pre>
     * 统计结果
     * </pre>
     */
    ByteString
    getStatsJsonBytes();
}
