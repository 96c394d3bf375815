/*
 * Retrofit description of the Baidu endpoints. Every method is a POST whose full address is
 * supplied per call through @Url. The token call sends its values as query parameters. The image
 * calls form-encode their values as fields in the request body.
 */
package com.peldezo.android.lib.ai.baidu.net;

import com.peldezo.android.lib.ai.baidu.entity.VBodyAnalysis;
import com.peldezo.android.lib.ai.baidu.entity.VDetectionVidaSKI;
import com.peldezo.android.lib.ai.baidu.entity.VObjectDetect;
import com.peldezo.android.lib.ai.baidu.entity.VThirdBaiduAccessToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface BaiduServer {

    @POST
    Call<VThirdBaiduAccessToken> baiduAuth(@Url String url, @Query("grant_type") String grant_type,
                                           @Query("client_id") String client_id, @Query("client_secret") String client_secret);


    @FormUrlEncoded
    @POST
    Call<VObjectDetect> postObjectDetect(@Url String url,@Field("image") String image,@Field("with_face") String withFace);

    @FormUrlEncoded
    @POST
    Call<VBodyAnalysis> postBodyAnalysis(@Url String url, @Field("image") String image);

    @FormUrlEncoded
    @POST
    Call<VDetectionVidaSKI> postDetectionVidaSKI(@Url String url, @Field("image") String image, @Field("threshold") String threshold);
}
