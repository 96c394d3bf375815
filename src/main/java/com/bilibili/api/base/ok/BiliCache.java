package com.bilibili.api.base.ok;

import java.io.File;

import okhttp3.Cache;

/** The HTTP disk cache of the API layer (an OkHttp cache in a directory, up to maxBytes). */
public class BiliCache {
    private final Cache cache;

    public BiliCache(File directory, long maxBytes) {
        cache = new Cache(directory, maxBytes);
    }

    public Cache getCache() {
        return cache;
    }
}
