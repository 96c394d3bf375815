/*
 * Returns the request unchanged, adding no headers and no parameters.
 */
package com.bilibili.okretro.interceptor;

import okhttp3.Request;

public class EmptyRequestInterceptor implements IRequestInterceptor {
    @Override
    public Request intercept(Request request) {
        return request;
    }
}
