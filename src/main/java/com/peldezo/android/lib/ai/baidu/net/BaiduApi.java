/*
 * Static entry points for the Baidu AI requests. Each method builds a Retrofit Call from the
 * shared BaiduServer proxy and passes it, with the caller's callback, to BaseApi's call helpers.
 * The token request goes through doCallSync. The three image requests and doCallAgain go through
 * doCall, all with the same empty string and false arguments.
 */
package com.peldezo.android.lib.ai.baidu.net;

import com.peldezo.android.lib.ai.baidu.RespBaiduCallback;
import com.peldezo.android.lib.ai.baidu.entity.VBodyAnalysis;
import com.peldezo.android.lib.ai.baidu.entity.VDetectionVidaSKI;
import com.peldezo.android.lib.ai.baidu.entity.VObjectDetect;
import com.peldezo.android.lib.ai.baidu.entity.VThirdBaiduAccessToken;
import com.peldezo.android.lib.common.http.BaseApi;
import com.peldezo.android.lib.common.http.RespCallback;

import retrofit2.Call;

public class BaiduApi extends BaseApi {
    /**
     * One proxy is created when the class loads and is reused by every method.
     */
    private static final BaiduServer apiServer = getApiService(BaiduServer.class);


    public static void baiduAuth(String url, String type, String clientId,
                                 String clientSecret, RespCallback<VThirdBaiduAccessToken> callback) {
        Call<VThirdBaiduAccessToken> call = apiServer.baiduAuth(url, type, clientId, clientSecret);
        doCallSync(call, callback);
    }

    public static void postObjectDetect(String url, String image, String type, RespBaiduCallback callback) {
        Call<VObjectDetect> call = apiServer.postObjectDetect(url, image, type);
        doCall(call, callback, "", false);
    }

    public static void postBodyAnalysis(String url, String image, RespBaiduCallback callback) {
        Call<VBodyAnalysis> call = apiServer.postBodyAnalysis(url, image);
        doCall(call, callback, "", false);
    }

    public static void postDetectionVidaSKI(String url, String image, String threshold, RespBaiduCallback callback) {
        Call<VDetectionVidaSKI> call = apiServer.postDetectionVidaSKI(url, image, threshold);
        doCall(call, callback, "", false);
    }

    /**
     * Passes an existing Call and callback to doCall, which is the same path the image requests
     * use.
     */
    public static void doCallAgain(Call call, RespCallback callback) {
        doCall(call, callback, "", false);
    }
}
