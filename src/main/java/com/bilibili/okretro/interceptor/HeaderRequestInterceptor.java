/*
 * Replaces intercept with the inherited header step alone; URL, method and body pass through
 * unchanged, and final blocks further overriding.
 */
package com.bilibili.okretro.interceptor;

import okhttp3.Request;

/**
 * Header做处理，其他不变
 */
public class HeaderRequestInterceptor extends DefaultRequestInterceptor {
    @Override
    public final Request intercept(Request request) {
        final Request.Builder builder = request.newBuilder();
        addHeader(builder);
        return builder.build();
    }
}
