package com.peldezo.android.lib.common.http.interceptor;

import com.peldezo.android.lib.common.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Logs each request (method, url, headers) and its response code and time under tag. With
 * showResponse, up to 64 KB of the response body is logged as well, read from a peeked copy so
 * the caller still gets the whole body.
 */
public class LoggerInterceptor implements Interceptor {

    private static final long MAX_BODY_LOG = 64 * 1024;

    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger.LOGD(tag, "--> " + request.method() + " " + request.url() + "\n" + request.headers());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Logger.LOGE(tag, "<-- HTTP FAILED " + request.url() + " " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1000000;
        Logger.LOGD(tag, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        if (showResponse) {
            ResponseBody body = response.peekBody(MAX_BODY_LOG);
            Logger.LOGD(tag, body.string());
        }
        return response;
    }
}
