/*
 * Builds the Gson type Resp<T> from a callback's or class's generic superclass, and strips
 * wrappers from raw response text before it is parsed as JSON. trim removes a leading assignment
 * prefix, a callback(...) or bare (...) wrapper, and any script block marked by JSON_FILTER_SIGN.
 */
package com.peldezo.android.lib.common.http;

import android.text.TextUtils;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RespHandler {
    /**
     * 去掉广告数据
     */
    private static final String JSON_FILTER_REGEX = "<script>_guanggao_pub.*?<\\/script>";
    private static final String JSON_FILTER_SIGN = "<script>_guanggao_pub";

    public static Type getRespType(RespCallback callback) {
        // Works only for a subclass that fixes T, e.g. new RespCallback<User>(){} gives
        // Resp<User>; a raw subclass yields a plain Class here and is rejected.
        Type superclass = callback.getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        return $Gson$Types.newParameterizedTypeWithOwner(null, Resp.class, $Gson$Types.canonicalize(type));
    }

    public static Type getType(Class<?> clss) {
        Type superclass = clss.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        return $Gson$Types.newParameterizedTypeWithOwner(null, Resp.class, $Gson$Types.canonicalize(type));
    }

    @Deprecated
    public static void handleSessionInvalid() {
    }

    public static void handleKickout() {
    }

    public static String trim(String source) {
        return getJsonString(source);
    }

    private static String getJsonString(String json) {
        if (TextUtils.isEmpty(json))
            return json;
        String jsonData = json;
        if (jsonData.startsWith("var adConfigs =")) {
            // Keeps index 18 up to two characters before the end, e.g. a 30-character input keeps
            // characters 18 through 27.
            jsonData = jsonData.substring(18, jsonData.length() - 2);
        }
        Matcher matcher = null;
        // Both patterns are matched against the input json, not jsonData; for callback({"a":1})
        // group 1 is {"a":1}.
        matcher = Pattern.compile("^\\s*callback\\s*\\((.*)\\s*\\)\\s*$").matcher(json);
        if (matcher.find() && matcher.groupCount() > 0) {
            jsonData = matcher.group(1);
        }
        matcher = Pattern.compile("^\\s*\\((.*)\\s*\\)\\s*$").matcher(json);
        if (matcher.find() && matcher.groupCount() > 0) {
            jsonData = matcher.group(1);
        }
        // The contains test skips the non-greedy regex when no marked block is present.
        if (jsonData.contains(JSON_FILTER_SIGN)) {
            jsonData = jsonData.replaceAll(JSON_FILTER_REGEX, "");
        }
        return jsonData;
    }
}
