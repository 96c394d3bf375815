package com.bilibili.api;

import android.util.Log;

import com.bilibili.nativelibrary.LibBili;

import java.util.Map;

/**
 * Bilibili 的应用的一些配置信息
 */
public class BiliConfig {

    /**
     * This is the mobi_app value used by the legacy init overloads that take no mobiApp argument.
     */
    private static final String DEF_MOBI_APP = "android";

    /**
     * Values are read from the delegate on every getter call, so they can change after init.
     * Optional methods default to empty strings, or to null for the access key.
     */
    public interface Delegate {
        /**
         * 获取 App 的 key
         * @deprecated 使用 LibBili.getAppKey(mobiApp)
         */
        @Deprecated
        String getAppKey();

        /**
         * 获取 App 的 secret
         */
        @Deprecated
        String getAppSecret();

        /**
         * 默认 UA
         */
        String getAppDefaultUA();

        /**
         * 应用版本号
         */
        int getBiliVersionCode();

        /**
         * 安装渠道
         */
        String getChannel();

        /**
         * 一些可能需要的参数
         */
        Map<String, String> getCustomParams();

        /**
         * access_key 字段
         */
        default String getAccessKey() {
            // Null means no access key is supplied.
            return null;
        }

        /**
         * 获取 mobi_app 字段
         */
        String getMobiApp();

        /**
         * 获取系统默认语言
         */
        default String getSystemLocale() {
            return "";
        }

        /**
         * 当前选中的语言
         */
        default String getCurrentLocale() {
            return "";
        }

        /**
         * 获取本地 fp
         */
        default String getFpLocal() {
            return "";
        }

        /**
         * 获取远程 fp
         */
        default String getFpRemote() {
            return "";
        }

        /**
         * 页面 sessionId 字段
         */
        default String getSessionId() {
            return "";
        }
    }

    /**
     * This is set only through init, and a later call replaces the earlier delegate.
     */
    private static Delegate DELEGATE;

    public static void init(Delegate delegate) {
        DELEGATE = delegate;
    }

    /**
     *
     * @param appKey    AppKey
     * @param appSecret AppSecret
     * @param defUA     默认UA
     * @deprecated 使用 init(delegate) 代替
     */
    @Deprecated
    public static void init(String appKey, String appSecret, String defUA) {
        // The legacy overloads fill in defaults for omitted arguments: build 1, channel "unknown"
        // and mobiApp "android".
        init(appKey, appSecret, defUA, 1);
    }

    /**
     *
     * @param appKey    AppKey
     * @param appSecret AppSecret
     * @param defUA     默认UA
     * @param build 版本号
     * @deprecated 使用 init(delegate) 代替
     */
    @Deprecated
    public static void init(String appKey, String appSecret, String defUA, int build) {
        init(appKey, appSecret, defUA, build, "unknown");
    }

    /**
     * @param appKey    AppKey
     * @param appSecret AppSecret
     * @param defUA     默认UA
     * @param build 版本号
     * @param channel 渠道信息
     *
     * @deprecated 使用 init(delegate) 代替
     */
    @Deprecated
    public static void init(String appKey, String appSecret, String defUA, int build, String channel) {
        init(appKey, appSecret, defUA, build, channel, DEF_MOBI_APP);
    }

    /**
     * @param appKey    AppKey
     * @param appSecret AppSecret
     * @param defUA     默认UA
     * @param build     版本号
     * @param channel   渠道信息
     * @param mobiApp   mobiApp 参数
     * @deprecated 使用 init(delegate) 代替
     */
    @Deprecated
    public static void init(final String appKey, final String appSecret, final String defUA, final int build, final String channel, final String mobiApp) {
        // The fixed values are wrapped in a delegate. Custom params return null, and the locale,
        // fp, session and access key getters keep the interface defaults.
        init(new Delegate() {
            @Override
            public String getAppKey() {
                return appKey;
            }

            @Override
            public String getAppSecret() {
                return appSecret;
            }

            @Override
            public String getAppDefaultUA() {
                return defUA;
            }

            @Override
            public int getBiliVersionCode() {
                return build;
            }

            @Override
            public String getChannel() {
                return channel;
            }

            @Override
            public String getMobiApp() {
                return mobiApp;
            }

            @Override
            public Map<String, String> getCustomParams() {
                return null;
            }
        });
    }

    /**
     * 获取AppKey
     */
    public static String getAppKey() {
        // The key comes from LibBili based on mobi_app, not from the delegate's getAppKey. Before
        // init this throws IllegalStateException through getMobiApp.
        return LibBili.getAppKey(getMobiApp());
    }

    /**
     * 已废弃, 只记录错误日志并返回占位字符串
     */
    @Deprecated
    public static String getAppSecret() {
        // No real secret is ever returned. The error is logged with a stack trace so the caller
        // can be traced.
        Log.e("!!!", "Should not call BiliConfig.getAppSecret() any more!", new IllegalAccessException());
        return "Deprecated!";
    }

    /**
     * 获取默认的UA
     */
    public static String getAppDefaultUA() {
        checkInit();
        return DELEGATE.getAppDefaultUA();
    }

    public static int getBiliVersionCode() {
        checkInit();
        return DELEGATE.getBiliVersionCode();
    }

    /**
     * Every getter that calls this throws before init instead of returning a default.
     */
    private static void checkInit() throws IllegalStateException {
        if (DELEGATE == null) {
            throw new IllegalStateException("Call BiliConfig.init() first!");
        }
    }

    public static String getChannel() {
        checkInit();
        return DELEGATE.getChannel();
    }

    public static String getAccessKey() {
        checkInit();
        return DELEGATE.getAccessKey();
    }

    public static String getMobiApp() {
        checkInit();
        return DELEGATE.getMobiApp();
    }

    public static Map<String, String> getCustomParams() {
        // This can return null, and the delegate from the legacy init always does.
        return DELEGATE.getCustomParams();
    }

    public static String getSystemLocale() {
        checkInit();
        return DELEGATE.getSystemLocale();
    }

    public static String getCurrentLocale() {
        checkInit();
        return DELEGATE.getCurrentLocale();
    }

    public static String getFpLocal() {
        checkInit();
        return DELEGATE.getFpLocal();
    }

    public static String getFpRemote() {
        checkInit();
        return DELEGATE.getFpRemote();
    }

    public static String getSessionId() {
        checkInit();
        return DELEGATE.getSessionId();
    }

}
