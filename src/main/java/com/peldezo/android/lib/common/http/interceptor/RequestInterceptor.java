/*
 * Adds fixed client, version, language and region headers to every outgoing OkHttp request. If a
 * request also carries a baseUrl header, it is redirected to that server by swapping only the
 * scheme, host and port of its URL.
 */
package com.peldezo.android.lib.common.http.interceptor;

import android.text.TextUtils;

import com.peldezo.android.lib.common.utils.LanguageUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.internal.EverythingIsNonNull;

/**
 * Desc:  自定义拦截器
 */
public class RequestInterceptor implements Interceptor {

    @EverythingIsNonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder newBuilder = chain.request().newBuilder();
        newBuilder.addHeader("client", "Android");
        newBuilder.addHeader("version", "1.5.8");
        newBuilder.addHeader("language", LanguageUtil.getLanguageScript());
        newBuilder.addHeader("region", LanguageUtil.getRegion());

        // 以下用于动态修改URL：如果请求头里带有 baseUrl，
        // 就用它的 scheme、host 和 port 替换掉请求原来的地址。
        Request request = newBuilder.build();
        List<String> urlnameList = request.headers("baseUrl");
        if (urlnameList.isEmpty()) {
            return chain.proceed(request);
        }
        newBuilder.removeHeader("urlname");
        // Only the first baseUrl value is used when the header appears more than once.
        String urlname = urlnameList.get(0);
        if (TextUtils.isEmpty(urlname)) {
            return chain.proceed(request);
        }

        // HttpUrl.parse returns null for text that is not an http or https URL, so such a value
        // leaves the request URL unchanged.
        HttpUrl parse = HttpUrl.parse(urlname);
        if (parse == null) {
            return chain.proceed(request);
        }

        // Path and query stay as they were. For example, a baseUrl with scheme http, host h2 and
        // port 8080 sends the same path and query to h2:8080. A baseUrl without a port takes the
        // scheme's default, which HttpUrl.parse fills in.
        HttpUrl newUrl = request.url()
                .newBuilder()
                .scheme(parse.scheme())
                .host(parse.host())
                .port(parse.port())
                .build();
        return chain.proceed(newBuilder.url(newUrl).build());
    }

}
