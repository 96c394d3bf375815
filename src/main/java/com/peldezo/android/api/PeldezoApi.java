/*
 * Exposes each PeldezoServer endpoint as a static method that takes a RespCallback. Each method
 * builds the Retrofit Call from the shared service and hands it to BaseApi.doCall, along with that
 * endpoint's ServerUrl path and the flag true.
 */
package com.peldezo.android.api;

import com.peldezo.android.api.bean.AwsKeysResponse;
import com.peldezo.android.api.bean.CheckUpdateResponse;
import com.peldezo.android.api.bean.MirJsonResponse;
import com.peldezo.android.api.bean.MusicListResponse;
import com.peldezo.android.lib.common.http.BaseApi;
import com.peldezo.android.lib.common.http.RespCallback;
import com.peldezo.android.lib.common.http.ServerUrl;
import com.peldezo.android.module.store.bean.ProductsResponse;

/**
 * Static wrappers over PeldezoServer. Each call is cached under its relative path, so
 * cacelCurCall(ServerUrl.api_musicMir) cancels a running MIR request.
 */
public class PeldezoApi extends BaseApi {

    /**
     * Built once when the class is first loaded, and shared by every request method.
     */
    private static final PeldezoServer apiServer = getApiService(PeldezoServer.class);

    /**
     * 商店商品目录
     */
    public static void productsRequest(RespCallback<ProductsResponse> callback) {
        // Each method passes the same path constant that its PeldezoServer method is annotated
        // with, so a new endpoint needs the same pairing to be cancellable by its path.
        doCall(apiServer.productsRequest(), callback, ServerUrl.api_products, true);
    }

    /**
     * 版本更新信息（音乐版本等）
     */
    public static void checkUpdate(RespCallback<CheckUpdateResponse> callback) {
        doCall(apiServer.checkUpdate(), callback, ServerUrl.api_checkUpdate, true);
    }

    /**
     * 官方音乐列表
     */
    public static void musicList(RespCallback<MusicListResponse> callback) {
        doCall(apiServer.musicList(), callback, ServerUrl.api_music_list, true);
    }

    /**
     * 音乐节拍分析。md5 names the track, fileName the uploaded object ("" for official music).
     */
    public static void musicMir(String md5, String fileName, RespCallback<MirJsonResponse> callback) {
        // fileName is sent under the form key filename and md5 under md5; an empty fileName is
        // still sent, as an empty field.
        doCall(apiServer.musicMir(md5, fileName), callback, ServerUrl.api_musicMir, true);
    }

    /**
     * 上传音乐到存储桶所需的凭证
     */
    public static void awsRequest(RespCallback<AwsKeysResponse> callback) {
        doCall(apiServer.awsRequest(), callback, ServerUrl.api_awsRequest, true);
    }
}
