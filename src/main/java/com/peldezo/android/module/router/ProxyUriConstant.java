/*
 * Groups route paths, scheme names, hosts and the intent extra key used for link routing;
 * RouterProxyActivity reads the extra key, the scheme and both hosts.
 */
package com.peldezo.android.module.router;

public class ProxyUriConstant {

    public static final String PAGE_STORE = "/store";
    public static final String PAGE_STORE_DETAIL =  "/store/detail";
    public static final String PAGE_VIP_PAY = "/vipPay";

    public static final String SCHEME_UUID = "uuid";
    /**
     * The "peldezo" scheme is accepted only together with PELDEZO_HOST.
     */
    public static final String SCHEME = "peldezo";
    public static final String SCHEME_HOST = "host";
    public static final String SCHEME_IP = "ip";
    public static final String SCHEME_REALTIME = "realtime";

    public static final String KEY_EXTRA_LINK = "peldezo.links";

    /**
     * Links on this host are accepted under any scheme, and only their path and query are used.
     */
    public static final String HOST = "activity.links.app.example";
    public static final String PELDEZO_HOST = "link.app.example";

}
