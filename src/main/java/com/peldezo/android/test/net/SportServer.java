/*
 * Retrofit service with one GET call that fetches upload signing data.
 */
package com.peldezo.android.test.net;

import com.peldezo.android.lib.common.http.Resp;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SportServer {

    /**
     * 获取S3签名
     */
    @GET("v1/gps/s3")
    Call<Resp<GpsS3Auth>> gpsS3Auth();
}
