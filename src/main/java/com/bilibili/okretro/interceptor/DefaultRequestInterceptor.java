/*
 * Rewrites outgoing OkHttp requests before they are sent. intercept copies the request into a
 * builder and sets device and session headers through addHeader. For GET it merges the URL query
 * with the common parameters and replaces the query with the signed result. For POST it moves the
 * query and any form fields into a signed form body. Subclasses reuse these protected steps
 * selectively.
 */
package com.bilibili.okretro.interceptor;

import android.text.TextUtils;

import com.bilibili.api.BiliConfig;
import com.bilibili.api.Buvid;
import com.bilibili.api.DisplayID;
import com.bilibili.api.PhoneDeviceId;
import com.bilibili.nativelibrary.LibBili;
import com.bilibili.nativelibrary.SignedQuery;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class DefaultRequestInterceptor implements IRequestInterceptor {

    /**
     * Shared instance: the class has no instance fields, so one object can serve every request.
     */
    public static final DefaultRequestInterceptor INSTANCE = new DefaultRequestInterceptor();

    @Override
    public Request intercept(Request request) {
        Request.Builder builder = request.newBuilder();
        addHeader(builder);

        // Methods other than GET and POST, such as PUT or DELETE, get only the headers added here.
        if ("GET".equals(request.method())) {
            addCommonParamToUrl(request.url(), builder);
        } else if ("POST".equals(request.method())) {
            addCommonParamToBody(request.url(), request.body(), builder);
        }
        return builder.build();
    }

    /**
     * Each value is read at call time and set only when non-empty. header() replaces any value the
     * caller already set under the same name, so these values win.
     */
    protected void addHeader(Request.Builder builder) {
        final String displayId = DisplayID.get();
        if (!TextUtils.isEmpty(displayId)) {
            builder.header("Display-ID", displayId);
        }

        final String buvid = Buvid.get();
        if (!TextUtils.isEmpty(buvid)) {
            builder.header("Buvid", buvid);
        }

        final String ua = BiliConfig.getAppDefaultUA();
        if (!TextUtils.isEmpty(ua)) {
            builder.header("User-Agent", ua);
        }

        final String devId = PhoneDeviceId.get();
        if (!TextUtils.isEmpty(devId)) {
            builder.header("Device-ID", devId);
        }

        final String fpLocal = BiliConfig.getFpLocal();
        if (!TextUtils.isEmpty(fpLocal)) {
            builder.header("fp_local", fpLocal);
        }

        final String fpRemote = BiliConfig.getFpRemote();
        if (!TextUtils.isEmpty(fpRemote)) {
            builder.header("fp_remote", fpRemote);
        }

        final String sessionId = BiliConfig.getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            builder.header("session_id", sessionId);
        }
    }

    /**
     * Entries are written with plain put, so a caller parameter with one of these names is
     * overwritten. Custom params may override the fixed keys above, but the two locale keys come
     * last and override custom ones. access_key is skipped when empty, so a caller's own
     * access_key then survives.
     */
    protected void addCommonParam(Map<String, String> map) {
        map.put("platform", "android");
        map.put("mobi_app", BiliConfig.getMobiApp());
        map.put("appkey", getAppKey());
        map.put("build", String.valueOf(BiliConfig.getBiliVersionCode()));
        map.put("channel", BiliConfig.getChannel());

        final String accessKey = BiliConfig.getAccessKey();
        if (!TextUtils.isEmpty(accessKey)) {
            map.put("access_key", accessKey);
        }

        final Map<String, String> custom = BiliConfig.getCustomParams();
        if (custom != null) {
            map.putAll(custom);
        }

        map.put("c_locale", BiliConfig.getCurrentLocale());
        map.put("s_locale", BiliConfig.getSystemLocale());
    }

    protected void addCommonParamToBody(HttpUrl url, RequestBody body, Request.Builder builder) {
        // Attention : Multipart 表单不支持加签
        if (body instanceof MultipartBody) {
            return;
        }
        try {
            // Only a form body, or a body whose length is zero or below (OkHttp reports -1 when
            // unknown), goes on. Any other body, such as JSON, keeps its content, as does one
            // whose length read fails.
            if (!(body instanceof FormBody || body.contentLength() <= 0L)) {
                return;
            }
        } catch (IOException e) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // Form fields go in first, then URL query pairs, so a name present in both ends up with
        // both values joined by commas, form value first.
        if (body instanceof FormBody) {
            final FormBody formBody = (FormBody) body;
            final int size = formBody.size();
            for (int i = 0; i < size; ++i) {
                put(formBody.name(i), formBody.value(i), map);
            }
        }

        int size = url.querySize();
        for (int i = 0; i < size; ++i) {
            put(url.queryParameterName(i), url.queryParameterValue(i), map);
        }
        addCommonParam(map);

        // The query is dropped because every pair now travels in the signed body; e.g. POST /x?a=1
        // with form b=2 becomes POST /x whose body holds a, b and the common keys.
        final HttpUrl newUrl = url.newBuilder()
                                  .query(null)
                                  .build();

        // signQuery is the single point where the map becomes the final query text; both the URL
        // path and the body path go through it.
        final SignedQuery signedQuery = signQuery(map);

        final RequestBody newBody = RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"),
                signedQuery.toString()
        );
        builder.url(newUrl)
               .post(newBody);
    }

    protected SignedQuery signQuery(Map<String, String> map) {
        return LibBili.signQuery(map);
    }

    protected String getAppKey() {
        return BiliConfig.getAppKey();
    }

    /**
     * The existing query is read into the map, then fully replaced by the signed string through
     * encodedQuery, so that string is used as already encoded.
     */
    protected void addCommonParamToUrl(HttpUrl url, Request.Builder builder) {
        HashMap<String, String> map = new HashMap<>();
        int size = url.querySize();
        for (int i = 0; i < size; ++i) {
            put(url.queryParameterName(i), url.queryParameterValue(i), map);
        }
        addCommonParam(map);

        final SignedQuery signedQuery = signQuery(map);
        builder.url(url.newBuilder()
                       .encodedQuery(signedQuery.toString())
                       .build());
    }

    /**
     * Merges repeated names: a=1 then a=2 stores "1,2". A null value for an existing key keeps the
     * old value; a first null value is stored as null.
     */
    private static void put(String key, String value, Map<String, String> map) {
        if (map.containsKey(key)) {
            final String pre = map.get(key);
            if (value != null) {
                map.put(key, pre + "," + value);
            }
        } else {
            map.put(key, value);
        }
    }
}
