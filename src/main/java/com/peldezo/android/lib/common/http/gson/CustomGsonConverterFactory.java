/*
 * Builds Retrofit converters that share one Gson created in create. For a response, the whole body
 * is read as text, trimmed, parsed by the adapter for the declared type, and then closed. For a
 * request, the value is written to JSON by its type's adapter.
 */
package com.peldezo.android.lib.common.http.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.peldezo.android.lib.common.http.RespHandler;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converters for Retrofit. Response text is first cleaned by RespHandler.trim (JSONP
 * wrappers, ad scripts) and then read with Gson; request bodies are written as JSON.
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    /**
     * Private, so instances come only from create, each holding a Gson with default settings.
     */
    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once, when Retrofit asks for the converter, and then reused for
        // every response of that type.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return (Converter<ResponseBody, Object>) value -> {
            try {
                // string() reads the whole body into memory; trim runs before parsing so the
                // cleaned text, not the raw body, reaches Gson.
                return adapter.fromJson(RespHandler.trim(value.string()));
            } finally {
                // Closing in finally releases the body even when trim or fromJson throws.
                value.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The cast lets toJson accept the value as an Object; Retrofit hands in values of the
        // declared parameter type.
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return (Converter<Object, RequestBody>) value -> RequestBody.create(MEDIA_TYPE, adapter.toJson(value));
    }
}
