/*
 * Supplies the Neurons tracking library with device ids, app and session metadata, network state,
 * fastjson-based JSON handling and its upload configuration. Most identifiers the library asks for
 * are returned empty or null here. Only the did, buvid, first-run time, session id, channel and
 * mid come from other components. getConfig builds its NeuronConfig once and returns the cached
 * object on later calls.
 */
package com.peldezo.android.module.tracking.neuron;

import com.alibaba.fastjson.JSON;
import com.bilibili.api.BiliConfig;
import com.bilibili.base.BiliContext;
import com.bilibili.lib.biliid.api.BuvidHelper;
import com.bilibili.lib.biliid.api.EnvironmentManager;
import com.bilibili.lib.biliid.utils.device.HwIdHelper;
import com.bilibili.lib.foundation.Foundation;
import com.bilibili.lib.neuron.api.NeuronConfig;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.common.GlobalSharedPreUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.util.NetWorkUtil;

import java.util.List;
import java.util.Map;

import tv.danmaku.android.log.BLog;

public class NeuronRuntimeDelegate implements NeuronRuntimeHelper.Delegate {
    private static final String CONFIG_RESTRICTED_PACKAGE_SIZE = "neuron.min_package_size";
    /**
     * Cached result of getConfig; null until the first call.
     */
    private NeuronConfig global = null;

    public String filter() {
        return null;
    }

    @Override
    public void traceException(Throwable throwable, Map<String, String> map) {
        // Wraps the failure in a new exception whose message carries the event id and reports it
        // through CrashReport as a caught exception. A missing eventId key appears as null in the
        // message.
        CrashReport.postCatchedException(new Exception("Unparcel failed, eventId = " + map.get("eventId"),
                throwable));
    }

    /**
     * No-op: trace events are discarded.
     */
    @Override
    public void trace(String name, int level, Map<String, String> params) {
    }

    @Override
    public void traceConsume(Map<String, String> map) {

    }

    @Override
    public boolean hasIndependentProcess() {
        return false;
    }

    @Override
    public String getDid() {
        return HwIdHelper.getDid(BiliContext.application());
    }

    @Override
    public String getFingerprint() {
        return "";
    }

    @Override
    public String getBuvid() {
        // Starts empty, so a failing lookup returns an empty string rather than null. Both the
        // lookup and its outcome are logged.
        String buvid = "";
        BLog.e("Neurons", "getBuvid start");
        try {
            buvid = BuvidHelper.getInstance().getBuvid();
            BLog.e("Neurons", "getBuvid buvid =" + buvid);
        } catch (Exception e) {
            BLog.e("Neurons", "Exception e = " + e.toString());
        }
        return buvid;
    }

    @Override
    public String getBuvid2() {
        return "";
    }

    @Override
    public String getAbtest() {
        return "";
    }

    @Override
    public String getSharedBuvid() {
        return "";
    }

    @Override
    public long getFts() {
        return EnvironmentManager.getInstance().getFirstRunTime();
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public String getOid() {
        return "";
    }

    @Override
    public String getSessionId() {
        return Foundation.instance().getApps().getSessionId();
    }

    @Override
    public String getAppVersion() {
        return "1.5.8";
    }

    @Override
    public int getAppVersionCode() {
        return 36;
    }

    @Override
    public int getInternalVersionCode() {
        return 0;
    }

    @Override
    public String getChannel() {
        return BiliConfig.getChannel();
    }

    @Override
    public String getMid() {
        return GlobalSharedPreUtil.getInstance().getUUID();
    }

    @Override
    public int getNet() {
        // Returns 1 when NetWorkUtil reports a connection and -1 otherwise; no other values are
        // produced.
        return NetWorkUtil.checkNetwork(VidaApplication.getContext()) ? 1 :-1;
    }

    @Override
    public int getPid() {
        return 101;
    }

    @Override
    public String getFfVersion() {
        return "";
    }

    @Override
    public String toJSONString(Object o) {
        return JSON.toJSONString(o);
    }

    /**
     * Does nothing: the command is neither scheduled nor run.
     */
    @Override
    public void postDelayed(Runnable command, long delay) {
    }

    @Override
    public <T> List<T> parseArray(String json, Class<T> clz) {
        return JSON.parseArray(json, clz);
    }

    @Override
    public <T> T parseObject(String json, Class<T> clz) {
        return JSON.parseObject(json, clz);
    }

    @Override
    public boolean gzip() {
        return true;
    }

    @Override
    public String timedHost() {
        return null;
    }

    @Override
    public String timedInterval() {
        return null;
    }

    @Override
    public String getFawkesAppKey() {
        return null;
    }

    @Override
    public NeuronConfig getConfig() {
        // Built lazily on the first call, and the same instance is returned afterwards. The values
        // set here, including mobileQuota, stay fixed for this object's lifetime.
        if (global == null) {
            Logger.LOGI("Neurons", "global == null , Builder ! ");
            global = new NeuronConfig.Builder()
                    .setEnableTrace(false)
                    .setBatchSize(120)
                    .setPackageSize(30)
                    .setPollingInterval(3)
                    .setMobileQuota(mobileQuota())
                    .setWaitingThreshold(20)
                    .setWaitingMinutes(10)
                    .setExpireDays(7)
                    .setMaxInterval(30)
                    .setSuccessRate(90)
                    .setDebug(false)
                    .setMonitor(false)
                    .setRestrictedPackageSize(15)
                    .build();
        }
        return global;
    }

    @Override
    public String policy() {
        Logger.LOGE("Neurons", " policy  return null");
        {
            return null;
        }
    }

    /**
     * Returns 10 × 1024 × 1024 = 10,485,760, which is passed to setMobileQuota.
     */
    private int mobileQuota() {
        {
            return 10 * 1024 * 1024;
        }
    }
}
