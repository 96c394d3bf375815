/*
 * Declares the Retrofit endpoint for the fingerprint upload, which doPost instantiates through
 * ServiceGenerator.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.anno.RequestInterceptor
import com.bilibili.okretro.call.BiliCall
import com.bilibili.okretro.interceptor.SignOnUrlRequestInterceptor
import okhttp3.RequestBody
import retrofit2.http.BaseUrl
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

@BaseUrl("https://app.bilibili.com")
internal interface Service {

    /**
     * SignOnUrlRequestInterceptor signs the URL of each request.
     */
    @RequestInterceptor(SignOnUrlRequestInterceptor::class)
    @POST("/x/resource/fingerprint")
    fun fingerprint(@Query("access_key") accessKey: String?, @Body body: RequestBody): BiliCall<GeneralResponse<FingerprintResponse>>
}
