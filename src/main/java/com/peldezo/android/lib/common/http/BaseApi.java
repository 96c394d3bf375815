/*
 * Static helpers for subclasses: they turn a JSON object into a request body, create service
 * interfaces from the shared RetrofitClient, and run calls on Retrofit's queue or on the calling
 * thread. An asynchronous call can be registered in the client under a request type, so
 * cacelCurCall can cancel it later by that type.
 */
package com.peldezo.android.lib.common.http;

import com.google.gson.JsonObject;
import com.peldezo.android.lib.common.utils.Logger;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class BaseApi {

    protected static RequestBody buildJsonParams(JsonObject params) {
        return RequestBody.create(MediaType.parse("application/json"), params.toString());
    }

    protected static <T> T getApiService(Class<T> clz) {
        return RetrofitClient.getMe().createNetService(clz);
    }

    protected static void cacheRequestCall(Call call, String requestType) {
        if (call == null) return;
        RetrofitClient.getMe().cacheCall(call, requestType);
    }

    public static void cacelCurCall(String requestType) {
        RetrofitClient.getMe().cancelCall(requestType);
    }

    protected static void doCall(Call call, RespCallback callback, final String requestType, boolean isCache) {
        if (call == null) {
            return;
        }

        if (callback != null) {
            // Set before enqueue so each onSuccess or onDataError this callback raises carries the
            // request type.
            callback.requestType = requestType;
        }
        // With no callback given, a stub is enqueued that only logs on success and ignores data
        // and network errors.
        call.enqueue(callback != null ? callback : new RespCallback() {
            @Override
            public void onSuccess(String requestType, Object data, String desc) {
                Logger.LOGE("hero", " 网络请求 ！！！ 自己初始化的callback " + this);
            }

            @Override
            public void onDataError(String requestType, Object data, String desc) {

            }

            @Override
            public void onError(RetrofitError e) {
            }
        });

        if (isCache) {
            cacheRequestCall(call, requestType);
        }
    }

    /**
     * 根据call 进行同步访问
     */
    protected static void doCallSync(Call call, RespCallback callback) {
        try {
            // Blocks the calling thread, and the response goes through the callback's usual
            // routing; an IOException reaches onError as its message only.
            Response response = call.execute();
            if (callback != null)
                callback.onResponse(call, response);
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onError(new RetrofitError(e.getMessage()));
        }
    }

}
