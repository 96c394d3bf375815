/*
 * Thin layer over fastjson that parses JSON text or converts a JSONObject into a typed object.
 * When unknown fields are to be skipped, the target class is first registered in a private shared
 * ParserConfig and that config is used; otherwise the global one is. Every parse builds a
 * DefaultJSONParser, parses, resolves references recorded during parsing, then closes the parser.
 */
package com.bilibili.api.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.bilibili.commons.StringUtils;

import java.lang.reflect.Type;

public class FastJsonUtils {

    private static final ParserConfig skipMethodsConfig = new ParserConfig();

    public static <T> T castToJavaBean(JSONObject jsonObject, Class<T> clazz, boolean skipUnknownField) {
        if (skipUnknownField) {
            // registerIfNotExists leaves a class already present unchanged, so the flags take
            // effect only on its first registration.
            skipMethodsConfig.registerIfNotExists(clazz, 13, true, false, true, true);
        }
        return TypeUtils.castToJavaBean(jsonObject, clazz, skipUnknownField
                ? skipMethodsConfig : ParserConfig.getGlobalInstance());
    }

    public static <T> T castToJavaBean(JSONObject jsonObject, Class<T> clazz) {
        return TypeUtils.castToJavaBean(jsonObject,clazz);
    }

    public static Object parse(String text) {
        return parse(text, JSON.DEFAULT_PARSER_FEATURE);
    }

    public static Object parse(String text, int features) {
        // Only null is short-circuited; an empty string still reaches the parser, unlike
        // parse(String, Class).
        if(text == null) {
            return null;
        } else {
            DefaultJSONParser parser = new DefaultJSONParser(text, ParserConfig.getGlobalInstance(), features);
            Object value = parser.parse();
            // Resolution runs on the finished value, before the parser is closed.
            parser.handleResovleTask(value);
            parser.close();
            return value;
        }
    }

    public static <T> T parse(String text, Type type) {
        // No null or empty check here; the text goes straight to the parser.
        DefaultJSONParser parser = new DefaultJSONParser(text, ParserConfig.getGlobalInstance());
        T value = (T)parser.parseObject(type);
        parser.handleResovleTask(value);
        parser.close();
        return value;
    }

    public static <T> T parse(String text, Class<T> type) {
        return parse(text, type, false);
    }

    public static <T> T parse(String text, Class<T> type, boolean delUnknownField) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        if (delUnknownField) {
            skipMethodsConfig.registerIfNotExists(type, 13, true, false, true, true);
        }
        DefaultJSONParser parser = new DefaultJSONParser(text, delUnknownField
                ? skipMethodsConfig : ParserConfig.getGlobalInstance());
        T value = parser.parseObject(type);
        parser.handleResovleTask(value);
        parser.close();
        return value;
    }
}
