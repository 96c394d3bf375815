/*
 * Android package names for the Instagram app and two TikTok packages, used by the share module.
 */
package com.peldezo.android.module.share;

public class ShareConstants {

    public static final String PN_INSTAGRAM = "com.instagram.android";
    public static final String PN_TIKTOK = "com.zhiliaoapp.musically";
    public static final String PN_TIKTOK_NEW = "com.ss.android.ugc.trill";
}
