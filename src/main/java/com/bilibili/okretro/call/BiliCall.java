/*
 * A call can run once, through execute or enqueue. Under the lock, execute marks the call as run
 * and creates the OkHttp call from the intercepted request, then parses the raw response. cancel
 * may come from any thread: it sets a volatile flag and cancels the raw call if one exists.
 * enqueue runs execute on a new thread for each call. clone gives a fresh call with the same
 * request, type, client and cache.
 */
package com.bilibili.okretro.call;

import com.bilibili.api.base.ok.BiliCache;
import com.bilibili.okretro.anno.RequestInterceptor;
import com.bilibili.okretro.interceptor.IRequestInterceptor;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A service call: the request goes through the method's @RequestInterceptor, is sent with the
 * client (and its cache), and a successful body is read from JSON as the response type.
 */
public class BiliCall<T> implements Call<T> {
    private static final Gson GSON = new Gson();

    private final Request mRequest;
    private final Type mResponseType;
    private final Annotation[] mAnnotations;
    private final OkHttpClient mClient;
    private final BiliCache mCache;
    /**
     * Both fields are volatile because cancel and timeout read them from threads other than the
     * one that runs execute.
     */
    private volatile okhttp3.Call mRawCall;
    private volatile boolean mCanceled;
    /**
     * Guarded by this object's lock, which both execute and isExecuted hold.
     */
    private boolean mExecuted;

    public BiliCall(Request request, Type responseType, Annotation[] annotations, OkHttpClient client, BiliCache cache) {
        mRequest = request;
        mResponseType = responseType;
        mAnnotations = annotations == null ? new Annotation[0] : annotations;
        // With a cache, a derived client that uses that cache replaces the given one. clone passes
        // the derived client and the cache, so it builds once more with the same cache.
        mClient = cache == null ? client : client.newBuilder().cache(cache.getCache()).build();
        mCache = cache;
    }

    /**
     * Only the first RequestInterceptor annotation is applied. A new interceptor is created for
     * each execution through its accessible no-argument constructor; if none exists, the call
     * fails with IllegalStateException.
     */
    private Request intercepted() {
        for (Annotation a : mAnnotations) {
            if (a instanceof RequestInterceptor) {
                try {
                    IRequestInterceptor interceptor = ((RequestInterceptor) a).value().newInstance();
                    return interceptor.intercept(mRequest);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create request interceptor", e);
                }
            }
        }
        return mRequest;
    }

    @Override
    public Response<T> execute() throws IOException {
        // Checking and setting the flag under one lock stops two threads from both sending the
        // same call. The second one gets "Already executed."
        synchronized (this) {
            if (mExecuted) {
                throw new IllegalStateException("Already executed.");
            }
            mExecuted = true;
            mRawCall = mClient.newCall(intercepted());
        }
        // A cancel that arrived before mRawCall existed only set the flag. Here the flag is
        // applied, so the OkHttp call fails as canceled and is not sent normally.
        if (mCanceled) {
            mRawCall.cancel();
        }
        return parse(mRawCall.execute());
    }

    @SuppressWarnings("unchecked")
    private Response<T> parse(okhttp3.Response raw) throws IOException {
        ResponseBody body = raw.body();
        // A response that is not 2xx is read into memory before the raw response is closed, so its
        // error body stays readable. A null body becomes an empty one.
        if (!raw.isSuccessful()) {
            try {
                return Response.error(body != null ? ResponseBody.create(body.contentType(), body.bytes()) : ResponseBody.create(null, new byte[0]), raw);
            } finally {
                raw.close();
            }
        }
        try {
            String text = body == null ? "" : body.string();
            // For a String type, the text is returned as is. Otherwise Gson parses it, and an
            // empty body yields null.
            T value = mResponseType == String.class ? (T) text : GSON.fromJson(text, mResponseType);
            return Response.success(value, raw);
        } catch (RuntimeException e) {
            throw new IOException("response is not " + mResponseType, e);
        } finally {
            raw.close();
        }
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        // Each enqueue starts its own thread, and the callback runs on that thread, not the main
        // thread. Any throwable from execute goes to onFailure, including a second run or a
        // cancellation.
        new Thread(() -> {
            Response<T> response;
            try {
                response = execute();
            } catch (Throwable t) {
                callback.onFailure(BiliCall.this, t);
                return;
            }
            try {
                callback.onResponse(BiliCall.this, response);
            } catch (Throwable t) {
                // the call itself succeeded, so a throwing handler is only logged, as retrofit does
                t.printStackTrace();
            }
        }, "BiliCall").start();
    }

    @Override
    public synchronized boolean isExecuted() {
        return mExecuted;
    }

    @Override
    public void cancel() {
        // The flag is set before mRawCall is read. If execute creates the raw call after this
        // read, its volatile read of mCanceled still sees true.
        mCanceled = true;
        okhttp3.Call raw = mRawCall;
        if (raw != null) {
            raw.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return mCanceled;
    }

    @Override
    public BiliCall<T> clone() {
        // The copy is neither executed nor canceled, so it can be sent again.
        return new BiliCall<>(mRequest, mResponseType, mAnnotations, mClient, mCache);
    }

    @Override
    public Request request() {
        return mRequest;
    }

    @Override
    public Timeout timeout() {
        okhttp3.Call raw = mRawCall;
        // Before execute creates the raw call, there is no timeout to report, so Timeout.NONE is
        // returned.
        return raw != null ? raw.timeout() : Timeout.NONE;
    }
}
