package com.bilibili.okretro.interceptor;

import okhttp3.Request;

/** Turns a request into the one that is sent. */
public interface IRequestInterceptor {
    Request intercept(Request request);
}
