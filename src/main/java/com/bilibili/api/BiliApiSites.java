/*
 * Collects, as string constants, base URLs with a scheme and no trailing slash, bare HOST_ names
 * without a scheme, and a few full page URLs built by appending a path to a base. Several hosts
 * appear in both forms, and some in both http and https, so callers pick the constant whose scheme
 * and shape they need.
 */
package com.bilibili.api;

/**
 * 所有站点域名的链接地址
 */
public final class BiliApiSites {

    public static final String HTTP_MISAKA_SW_MINCDN_COM = "http://misaka-sw.mincdn.com";
    /**
     * Same string as HTTP_APP_BILIBILI_COM below, so the two names are interchangeable.
     */
    public static final String HTTP_PLUGIN_DOMAIN = "http://app.bilibili.com";

    /**
     * The same host in http and https form; HOST_API_BILIBILI_COM holds it without a scheme.
     */
    public static final String HTTPS_API_BILIBILI_COM = "https://api.bilibili.com";
    public static final String HTTP_API_BILIBILI_COM = "http://api.bilibili.com";
    /**
     * Its value uses https although the name begins with HTTP_; HOST_API_LIVE_BILIBILI_COM holds
     * the same host without the scheme.
     */
    public static final String HTTP_API_LIVE_BILIBILI_COM = "https://api.live.bilibili.com";


    public static final String HTTP_LIVE_TRACE_BILIBILI_COM = "http://live-trace.bilibili.com";

    public static final String HTTP_MSG_BILIBILI_COM = "http://message.bilibili.com";

    /* -- 下面是域名-- */
    public static final String HOST_API_BILIBILI_COM = "api.bilibili.com";
    public static final String HOST_API_LIVE_BILIBILI_COM = "api.live.bilibili.com";

    public static final String HTTP_COMMENT_BILIBILI_COM = "http://comment.bilibili.com";

    public static final String HTTP_CLUB_BILIBILI_COM = "http://club.bilibili.com";

    public final static String HTTP_SPACE_BILIBILI_COM = "http://space.bilibili.com";

    public static final String HTTP_MEMBER_BILIBILI_COM = "http://member.bilibili.com";
    public final static String HTTP_VIP_BILIBILI_COM = "http://vip.bilibili.com";

    public final static String HTTPS_SPACE_BILIBILI_COM = "https://space.bilibili.com";


    /**
     * This and HTTPS_LIVE_BILIBILI_COM hold the identical https URL, so either name yields the
     * same string.
     */
    public static final String HTTP_LIVE_BILIBILI_COM = "https://live.bilibili.com";
    public static final String HTTPS_LIVE_BILIBILI_COM = "https://live.bilibili.com";

    public static final String HTTPS_WWW_BILIBILI_COM = "https://www.bilibili.com";

    public final static String HTTP_WWW_BILIBILI_COM = "http://www.bilibili.com";

    public static final String HTTPS_ACCOUNT_BILIBILI_COM = "https://account.bilibili.com";
    public static final String HTTP_ELEC_BILIBILI_COM = "http://elec.bilibili.com";
    public static final String HTTPS_CLUB_BILIBILI_COM = "https://club.bilibili.com";
    public static final String HTTPS_MEMBER_BILIBILI_COM = "https://member.bilibili.com";

    public final static String HTTP_WWW_IM9_COM = "http://www.im9.com";

    public final static String HOST_APP_BILIBILI_COM = "app.bilibili.com";

    public final static String HTTP_APP_BILIBILI_COM = "http://app.bilibili.com";

    public final static String HTTPS_APP_BILIBILI_COM = "https://app.bilibili.com";



    public final static String HOST_PAY_BILIBILI_COM = "pay.bilibili.com";
    public final static String HTTPS_PAY_BILIBILI_COM = "https://pay.bilibili.com";
    public final static String HOST_CHAT_BILIBILI_COM = "chat.bilibili.com";
    public final static String HOST_CLUB_BILIBILI_COM = "club.bilibili.com";
    public final static String HOST_COMMENT_BILIBILI_COM = "comment.bilibili.com";
    public final static String HOST_LIVECMT_BILIBILI_COM = "livecmt.bilibili.com";
    public final static String HOST_VIP_BILIBILI_COM = "vip.bilibili.com";
    public final static String HOST_MEMBER_BILIBILI_COM = "member.bilibili.com";
    public final static String HOST_MSG_BILIBILI_COM = "message.bilibili.com";
    public final static String HOST_LIVE_BILIBILI_COM = "live.bilibili.com";
    public final static String HOST_BILIBILI_COM = "bilibili.com";
    public final static String HOST_ELEC_BILIBILI_COM = "elec.bilibili.com";

    /**
     * Bare host matching HTTP_GAME_BILIBILI_COM below.
     */
    public final static String HOST_API_GAME_BILIG_COM = "apigame.bilibili.com";
    public final static String HTTP_GAME_BILIBILI_COM = "http://apigame.bilibili.com";
    public final static String HTTP_API_BILIGAME_COM = "http://api.biligame.com";
    public final static String HTTP_VIPGIFT_BILIGAME_COM = "http://vipgift.biligame.com";

    public final static String HOST_BANGUMI_BILIBILI_COM = "bangumi.bilibili.com";
    public final static String HTTPS_BANGUMI_BILIBILI_COM = "https://bangumi.bilibili.com";

    public static final String HOST_SECURE_BILIBILI_COM = "secure.bilibili.com";
    public static final String HTTPS_SECURE_BILIBILI_COM = "https://secure.bilibili.com";

    public static final String HOST_IMG_IM9_COM = "img.im9.com";
    public static final String HOST_WWW_IM9_COM = "www.im9.com";

    public final static String HOST_ACCOUNT_BILIBILI_COM = "account.bilibili.com";

    public final static String HOST_LIVE_TRACE_BILIBILI_COM = "live-trace.bilibili.com";

    /**
     * Bare host matching HTTP_SPACE_BILIBILI_COM and HTTPS_SPACE_BILIBILI_COM.
     */
    public final static String HOST_SPACE_BILIG_COM = "space.bilibili.com";

    public final static String HTTPS_PASSPORT_BILIBILI_COM = "https://passport.bilibili.com";

    /* -- 到这结束-- */

    public static final String URL_CERTIFICATION = "http://live.bilibili.com/h5/guide";
    /**
     * Built by concatenation, so it follows HTTP_WWW_BILIBILI_COM; the base must keep no trailing
     * slash, since the appended path already starts with one.
     */
    public static final String URL_ACCOUNT_USER_AGREEMENT = HTTP_WWW_BILIBILI_COM + "/blackboard/account-useragreement.html";
    /**
     * Same pattern on HTTPS_PASSPORT_BILIBILI_COM, the only base here that uses that host.
     */
    public static final String URL_ACCOUNT_SECURITY = HTTPS_PASSPORT_BILIBILI_COM + "/mobile/index.html";
    /**
     * A full literal with the menu=0 query fixed in place, not derived from
     * HTTPS_PAY_BILIBILI_COM, so changing that base leaves this unchanged.
     */
    public static final String URL_BP_PAY = "https://pay.bilibili.com/mobile/bp_pay.html?menu=0";
    /**
     * A plain-http page on a separate .cn host, with the same path as URL_BP_PAY but no query
     * string.
     */
    public static final String URL_BP_PAY_TEST = "http://fkac-pay.bilibili.cn/mobile/bp_pay.html";

    /**
     * Returns only a path starting with a slash, with id appended as is and not encoded: id 42
     * gives /recharge/transit/gateWay/42, and a null id puts the text null at the end.
     */
    public static String gateWayUrlOfCashiers(String id) {
        return "/recharge/transit/gateWay/" + id;
    }
}
