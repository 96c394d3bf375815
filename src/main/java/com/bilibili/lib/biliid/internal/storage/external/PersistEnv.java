package com.bilibili.lib.biliid.internal.storage.external;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 持久化环境相关参数
 */
public class PersistEnv implements Cloneable {
    /**
     * First run time.
     */
    public long fts;

    /**
     * First install version.
     */
    public int fiv;

    /**
     * Device buvid
     */
    public String buvid;

    /**
     * buvid backup
     */
    public String buvidBackup;

    /**
     * buvid
     */
    public String buvid2;

    /**
     * Device id.
     */
    public String did;

    /**
     * Device guid.
     */
    public String guid;

    /**
     * Device android id.
     */
    public String androidid;

    /**
     * Device imei.
     */
    public String imei;

    /**
     * Device buvidLocal.
     */
    public String buvidLocal;

    /**
     * Device buvidServer.
     */
    public String buvidServer;

    public static final String KEY_PUB_MODEL = "model";
    public static final String KEY_PUB_BRAND = "brand";
    public static final String KEY_PUB_GUEST_ID = "guestId";

    public static final List<String> mapKeys = Arrays.asList(
            KEY_PUB_MODEL,
            KEY_PUB_BRAND,
            KEY_PUB_GUEST_ID
    );

    public Map<String, String> mapPersistEnv = new HashMap<>();

    @Override
    public PersistEnv clone() {
        try {
            return (PersistEnv) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e); // should not happen
        }
    }

    public interface Persist {


        /**
         * 获取首次启动时间
         *
         * @return 首次启动时间
         */
        long getFirstRunTime();

        /**
         * 设置首次启动时间
         *
         * @param firstRunTime 首次启动时间
         */
        void setFirstRunTime(long firstRunTime);

        /**
         * 获取首次安装版本号
         *
         * @return 首次安装版本号
         */
        int getFirstInstallVersion();

        /**
         * 设置首次安装版本号
         *
         * @param firstInstallVersion 首次安装版本号
         */
        void setFirstInstallVersion(int firstInstallVersion);

        /**
         * 获取持久化BUVID
         *
         * @return 持久化BUVID
         */
        String getBuvid();

        /**
         * 设置持久化BUVID
         *
         * @param buvid 持久化BUVID
         */
        @Deprecated
        void setBuvid(String buvid);

        /**
         * buvid backup
         *
         * @return buvid backup
         */
        String getBuvidBackup();

        /**
         * buvid backup
         *
         * @param buvidBackup buvid backup
         */
        void setBuvidBackup(String buvidBackup);

        /**
         * buvid
         *
         * @return buvid
         */
        String getBuvid2();

        /**
         * buvid
         *
         * @param buvid2 buvid
         */
        void setBuvid2(String buvid2);

        /**
         * 获取设备id
         *
         * @return 设备id
         */
        String getDid(Context context);

        /**
         * 设置设备ID
         *
         * @param did 设备id
         */
        void setDid(String did, Context context);

        /**
         * 获取 guid
         *
         * @return 返回设备的guid
         */
        String getGuid();

        /**
         * 设置guid
         *
         * @param guid 设备guid
         */
        void setGuid(String guid);

        /**
         * 获取android id
         *
         * @return 返回android id
         */
        String getAndroidId();

        /**
         * 设置android id
         *
         * @param androidId android id
         */
        void setAndroidId(String androidId);

        /**
         * 获取imei
         *
         * @return 返回设备的imei
         */
        String getImei();

        /**
         * 设置imei
         *
         * @param imei 设备imei
         */
        void setImei(String imei);


        /**
         * 设置buvidLocal
         *
         * @param buvidLocal String
         */
        void setBuvidLocal(String buvidLocal);

        /**
         * 获取buvidLocal
         *
         * @return buvidLocal
         */
        String getBuvidLocal();

        /**
         * 设置buvidServer
         *
         * @param buvidServer String
         */
        void setBuvidServer(String buvidServer);

        /**
         * 获取buvidServer
         *
         * @return buvidServer
         */
        String getBuvidServer();

        /**
         * 保存键值对
         */
        void saveValue(String key, String value);

        /**
         * 获取对应的value
         */
        String getValue(String key);
    }
}
