/*
 * Builds a Retrofit service from the interface's @BaseUrl value and the shared OkHttpClient. It
 * adds BiliCallAdapterFactory with no cache and a Gson converter that reads each response body as
 * the declared type. Every call creates a new Retrofit instance, but all of them use the single
 * static Gson.
 */
package com.bilibili.okretro;

import com.bilibili.lib.okhttp.OkHttpClientWrapper;
import com.bilibili.okretro.call.BiliCallAdapterFactory;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.BaseUrl;

/** Makes Retrofit services whose methods return BiliCall, against the interface's @BaseUrl. */
public final class ServiceGenerator {
    private static final Gson GSON = new Gson();

    private ServiceGenerator() {
    }

    public static <T> T createService(Class<T> service) {
        BaseUrl baseUrl = service.getAnnotation(BaseUrl.class);
        // Checked before anything is built, so an interface without the annotation fails here,
        // when the service is created, and not on its first request.
        if (baseUrl == null) {
            throw new IllegalArgumentException(service.getName() + " has no @BaseUrl");
        }
        OkHttpClient client = OkHttpClientWrapper.get();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.value())
                .client(client)
                .addCallAdapterFactory(new BiliCallAdapterFactory(client, null))
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        // The body is parsed from its character stream straight into the method's
                        // return type. No envelope such as GeneralResponse is unwrapped unless
                        // that type is declared.
                        return body -> GSON.fromJson(body.charStream(), type);
                    }
                })
                .build();
        return retrofit.create(service);
    }
}
