/*
 * Bridges the neuron library to the host app. The host installs a Delegate through setDelegate,
 * and getInstance hands out a wrapper whose methods forward to it. setDelegate must run before any
 * getInstance, which otherwise throws; a later setDelegate replaces the instance for subsequent
 * callers. Delegate lists what the host supplies, including identity values, config, JSON helpers,
 * scheduling and tracing hooks, and its default methods give fallbacks when not overridden. The
 * dynamic header is rebuilt on every call, the static one is built once and cached.
 */
package com.bilibili.lib.neuron.util;

import com.bilibili.lib.neuron.api.NeuronConfig;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.model.material.PublicHeader;
import com.bilibili.lib.neuron.model.material.PublicStaticHeader;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Transmits data parameters to neuron.
 */
public class NeuronRuntimeHelper {

    /**
     * Null until the first setDelegate; each call swaps in a new wrapper object.
     */
    private static NeuronRuntimeHelper INSTANCE = null;

    private final Delegate delegate;

    /**
     * Public and static, so any code can read or overwrite it and it is shared across all
     * instances.
     */
    public static PublicStaticHeader sPublicStaticHeader;

    private NeuronRuntimeHelper(Delegate delegate) {
        this.delegate = delegate;
    }

    public static void setDelegate(Delegate delegate) {
        INSTANCE = new NeuronRuntimeHelper(delegate);
    }

    public static NeuronRuntimeHelper getInstance() {
        if (INSTANCE == null) {
            throw new RuntimeException("call NeuronManager.initialize(delegate) in Application::onCreate first");
        }
        return INSTANCE;
    }

    /**
     * Queries the delegate on every call, so mid, net and the other values reflect their current
     * state.
     */
    public PublicHeader getPublicHeader() {
        return   new PublicHeader(
                delegate.getMid(),
                delegate.getAppVersion(),
                delegate.getAppVersionCode(),
                delegate.getNet(),
                delegate.getOid(),
                delegate.getAbtest(),
                delegate.getFfVersion()
        );
    }

    public PublicStaticHeader getPublicStaticHeader() {
        //这个配置信息，是不会变化存在的，所以设置成static 进程生命周期内，无法变动
        if (sPublicStaticHeader == null) {
            sPublicStaticHeader = new PublicStaticHeader(
                    delegate.getFts(),
                    delegate.getPid(),
                    delegate.getChannel(),
                    delegate.getDid(),
                    delegate.getBuvid(),
                    delegate.getSharedBuvid(),
                    delegate.getFingerprint());
        }
        return sPublicStaticHeader;
    }

    public NeuronConfig getConfig() {
        return delegate.getConfig();
    }

    public void trace(String event, int pageType, Map<String, String> content) {
        delegate.trace(event, pageType, content);
    }

    public void traceConsume(Map<String, String> content) {
        delegate.traceConsume(content);
    }

    public void traceException(Throwable error, Map<String, String> content) {
        delegate.traceException(error, content);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        delegate.postDelayed(runnable, delayMillis);
    }

    public boolean sample(String tid) {
        return delegate.sample(tid);
    }

    public String getConfigVersion() {
        return delegate.getConfigVersion();
    }

    public String getBuvid() {
        return delegate.getBuvid();
    }

    public String getFingerprint() {
        return delegate.getFingerprint();
    }

    public boolean gzip() {
        return delegate.gzip();
    }

    public String toJSONString(Object object) {
        // Any exception from the delegate's serializer is turned into an empty string, which is
        // also the Delegate default, so callers cannot tell failure from no serializer.
        try {
            return delegate.toJSONString(object);
        } catch (Exception e) {
            return "";
        }
    }

    public String timedHost() {
        return delegate.timedHost();
    }

    public String timedInterval() {
        return delegate.timedInterval();
    }


    public String policy() {
        return delegate.policy();
    }


    public <T> List<T> parseArray(String json, Class<T> clz) {
        return delegate.parseArray(json, clz);
    }

    public <T> T parseObject(String json, Class<T> clz) {
        return delegate.parseObject(json, clz);
    }

    public void logEventRelease(NeuronEvent event) {
        delegate.logEventRelease(event);
    }

    public boolean isNetPermissionAllowed() {
        return delegate.isNetPermissionAllowed();
    }

    public String getSessionId() {
        return delegate.getSessionId();
    }

    public String getFawkesAppKey() {
        return delegate.getFawkesAppKey();
    }

    public int getInternalVersionCode() {
        return delegate.getInternalVersionCode();
    }

    public boolean hasIndependentProcess() {
        return delegate.hasIndependentProcess();
    }

    /**
     * Forwards to Delegate.publicExtendField, whose default is Collections.emptyMap, an immutable
     * empty map.
     */
    public Map<String, String> publicExtendFiled() {
        return delegate.publicExtendField();
    }

    /**
     * Methods without a default body, such as getMid, getConfig, postDelayed and getFawkesAppKey,
     * must be implemented by the host.
     */
    public interface Delegate {

        //current time
        long currentTimeMillis();

        //mid
        String getMid();

        //appversion
        String getAppVersion();

        int getAppVersionCode();

        //net state
        int getNet();

        //oid
        String getOid();

        //abtest
        default String getAbtest() {
            return "";
        }

        //ffVersion
        default String getFfVersion() {
            return "";
        }

        //did
        String getDid();

        //fts
        long getFts();

        //pid
        int getPid();

        //channel
        String getChannel();

        //buvid
        String getBuvid();

        //buvid2
        String getBuvid2();

        //getSharedBuvid
        default String getSharedBuvid() {
            return "";
        }

        //fingerprint
        default String getFingerprint() {
            return "";
        }

        //get config name
        default String getConfigVersion() {
            return "";
        }

        //app config
        NeuronConfig getConfig();

        //report event
        default void trace(String event, int pageType, Map<String, String> content) {
        }

        //report
        default void traceConsume(Map<String, String> content) {
        }

        //report exception
        default void traceException(Throwable throwable, Map<String, String> content) {
        }

        //post delayed task
        void postDelayed(Runnable run, long delayMillis);

        //policy config
        default String policy(){
            // Returns null unless overridden, so policy callers get null rather than an empty
            // string.
            return null;
        }

        //data compress
        default boolean gzip() {
            // Defaults to true when not overridden.
            return true;
        }

        //sampling
        default boolean sample(String config) {
            // Returns true for every id unless overridden.
            return true;
        }

        //data format
        default String toJSONString(Object obj) {
            // Without an override, every toJSONString call through the helper yields an empty
            // string.
            return "";
        }

        //transport interval
        default String timedInterval() {
            return null;
        }

        //transport host
        default String timedHost() {
            return null;
        }

        //json to list
        default <T> List<T> parseArray(String json, Class<T> clz) {
            // Returns null unless overridden, so callers of parseArray and parseObject must handle
            // null.
            return null;
        }

        //json to obj
        default <T> T parseObject(String json, Class<T> clz) {
            return null;
        }

        //event release
        default void logEventRelease(NeuronEvent event) {
        }

        //the sdk work for external network permission
        default boolean isNetPermissionAllowed() {
            // Defaults to true, so the permission check passes unless the host overrides it.
            return true;
        }

        //session id
        default String getSessionId() {
            return "";
        }

        //internal version code
        int getInternalVersionCode();

        //fawkes app key
        String getFawkesAppKey();

        //independent process
        default boolean hasIndependentProcess() {
            // Defaults to true unless the host overrides it.
            return true;
        }

        default Map<String, String> publicExtendField() {
            return Collections.emptyMap();
        }
    }

}
