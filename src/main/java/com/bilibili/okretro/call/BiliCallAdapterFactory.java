/*
 * Lets Retrofit service methods return BiliCall. For such a return type, the adapter reports the
 * first type argument as the response type. It wraps each Retrofit call in a BiliCall built from
 * the call's request, that type, the method annotations and the client and cache given to the
 * constructor.
 */
package com.bilibili.okretro.call;

import com.bilibili.api.base.ok.BiliCache;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class BiliCallAdapterFactory extends CallAdapter.Factory {
    private OkHttpClient mOkClient;
    private BiliCache mBiliCache;

    public BiliCallAdapterFactory(OkHttpClient okhttpClient, BiliCache biliCache) {
        mOkClient = okhttpClient;
        mBiliCache = biliCache;
    }

    @Override
    public CallAdapter<?, BiliCall> get(final Type returnType, final Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type, so Retrofit tries
        // the next registered factory.
        if (getRawType(returnType) != BiliCall.class) {
            return null;
        }

        return new CallAdapter<Object, BiliCall>() {
            @Override
            public Type responseType() {
                // For BiliCall<Foo> this yields Foo; returnType must be parameterized for the cast
                // to hold.
                return getParameterUpperBound(0, (ParameterizedType)returnType);
            }
            @Override
            public BiliCall adapt(Call<Object> call) {
                // Only the request is taken from the Retrofit call, which is not executed here.
                return new BiliCall<>(call.request(), responseType(), annotations, mOkClient, mBiliCache);
            }
        };
    }
}
