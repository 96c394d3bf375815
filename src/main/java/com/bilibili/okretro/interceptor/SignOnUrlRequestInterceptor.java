/*
 * Sets headers and signs the URL query for every request, whatever its method; the body is never
 * rewritten, and the body-signing step is emptied and sealed.
 */
package com.bilibili.okretro.interceptor;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * WARNING!!! 只支持GET方法！！！
 */
public class SignOnUrlRequestInterceptor extends DefaultRequestInterceptor {
    @Override
    public final Request intercept(Request request) {
        final Request.Builder builder = request.newBuilder();
        addHeader(builder);
        addCommonParamToUrl(request.url(), builder);
        return builder.build();
    }

    @Override
    protected final void addCommonParamToBody(HttpUrl url, RequestBody body, Request.Builder builder) {
    }
}
