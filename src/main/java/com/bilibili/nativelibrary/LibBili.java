package com.bilibili.nativelibrary;

import java.util.Map;

/** App keys and request signing, done by the native library "bili" (src/main/c/bili). */
public final class LibBili {
    static {
        System.loadLibrary("bili");
    }

    private LibBili() {
    }

    /** The app key of a mobi_app. */
    public static native String getAppKey(String mobiApp);

    /** The parameters sorted, encoded and joined, with their signature. */
    public static native SignedQuery signQuery(Map<String, String> params);
}
