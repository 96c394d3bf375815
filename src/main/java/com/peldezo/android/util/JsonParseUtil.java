package com.peldezo.android.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON text to and from lists of beans (Gson).
 */
public class JsonParseUtil {

    private static final Gson GSON = new Gson();

    public static String convertToString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Reads a JSON array of {@code clazz}; empty or unreadable text gives null.
     */
    public static <T> List<T> convertToJava(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
