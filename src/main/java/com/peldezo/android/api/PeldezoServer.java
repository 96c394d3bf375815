package com.peldezo.android.api;

import com.peldezo.android.api.bean.AwsKeysResponse;
import com.peldezo.android.api.bean.CheckUpdateResponse;
import com.peldezo.android.api.bean.MirJsonResponse;
import com.peldezo.android.api.bean.MusicListResponse;
import com.peldezo.android.lib.common.http.Resp;
import com.peldezo.android.lib.common.http.ServerUrl;
import com.peldezo.android.module.store.bean.ProductsResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app's own server. Paths are relative to ServerUrl.BASE_URL. Calls typed Resp<X> carry the
 * Resp envelope (code/data/desc) and hand X to the callback; ProductsResponse and MirJsonResponse
 * are envelopes of their own and are handed over whole.
 */
public interface PeldezoServer {

    @GET(ServerUrl.api_products)
    Call<ProductsResponse> productsRequest();

    @GET(ServerUrl.api_checkUpdate)
    Call<Resp<CheckUpdateResponse>> checkUpdate();

    @GET(ServerUrl.api_music_list)
    Call<Resp<MusicListResponse>> musicList();

    @FormUrlEncoded
    @POST(ServerUrl.api_musicMir)
    Call<MirJsonResponse> musicMir(@Field("md5") String md5, @Field("filename") String fileName);

    @GET(ServerUrl.api_awsRequest)
    Call<Resp<AwsKeysResponse>> awsRequest();
}
