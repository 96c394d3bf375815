package com.peldezo.android.lib.common.http;

public class ServerUrl {
    /**
     * Package-private and not final. RetrofitClient reads it once at class load, so later changes
     * do not reach the client.
     */
    static String BASE_URL = System.getProperty("peldezo.server.url", "https://api.app.example:6001");

    /**
     * The Baidu AI token endpoint; a setting, answered on this machine by the stand-in server
     * (stubs/server BaiduHandler) unless -Dpeldezo.baidu.url names another.
     */
    public static java.lang.String BAIDU_URL = System.getProperty("peldezo.baidu.url", BASE_URL + "/oauth/2.0/token");
    /**
     * These are relative paths, resolved against BASE_URL.
     */
    public static final String api_products = "viddupop/client/project";
    public static final String api_awsRequest = "viddupop/api/awsrequest";
    public static final String api_music_list = "api/musiclist";
    public static final String api_checkUpdate = "api/checkupdate";
    public static final String api_musicMir = "api/mir";

    /**
     * BAIDU_URL and this value are absolute. Retrofit uses an absolute URL as given, ignoring the
     * base.
     */
    public static final String api_s3_upload = System.getProperty("peldezo.bucket.url", "https://bucket.app.example");
}
