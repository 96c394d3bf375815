/*
 * Adapts Retrofit service methods declared as a parameterized Observable, and get returns null for
 * every other return type so that Retrofit can try other factories. The adapter keeps Retrofit's
 * Call only for its request. It executes that request through its own BiliCall, which also
 * receives the method's annotations.
 */
package com.bilibili.okretro.call.rxjava.rxjava3;

import com.bilibili.api.base.ok.BiliCache;
import com.bilibili.okretro.call.BiliCall;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Observable<T> service methods: each subscription sends the request once (as a BiliCall with the
 * client and cache) and emits the body, or fails with HttpException for a non-2xx answer.
 */
public final class RxJava3CallAdapterFactory extends CallAdapter.Factory {
    /**
     * Every BiliCall that this factory's adapters create shares this client, together with cache.
     */
    private final OkHttpClient client;
    private final BiliCache cache;

    private RxJava3CallAdapterFactory(OkHttpClient client, BiliCache cache) {
        this.client = client;
        this.cache = cache;
    }

    public static RxJava3CallAdapterFactory create(OkHttpClient client, BiliCache cache) {
        return new RxJava3CallAdapterFactory(client, cache);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, final Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        // This is the upper bound of the first type argument, so Observable<? extends User> yields
        // User, which is passed to BiliCall as the response type.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Observable<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Observable<Object> adapt(Call<Object> call) {
                // fromCallable defers the work, so nothing is sent until a subscription, and each
                // new subscriber triggers a fresh request.
                return Observable.fromCallable(() -> {
                    Response<Object> response = new BiliCall<>(call.request(), responseType, annotations, client, cache).execute();
                    // A 2xx answer with no body, such as 204, also becomes HttpException, since
                    // fromCallable fails on a null result.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new HttpException(response);
                    }
                    return response.body();
                });
            }
        };
    }
}
