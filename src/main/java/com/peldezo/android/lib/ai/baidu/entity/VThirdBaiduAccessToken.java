package com.peldezo.android.lib.ai.baidu.entity;

/**
 * Answer of the OAuth token request (ServerUrl.BAIDU_URL).
 */
public class VThirdBaiduAccessToken {
    private String access_token;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }
}
