package com.bilibili.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.bilibili.lib.blkv.BLKV;

/** The app-wide preferences shared by the libraries, kept in a multi-process BLKV store. */
public final class BiliGlobalPreferenceHelper {
    private static final String NAME = "bili_global_preference";

    private BiliGlobalPreferenceHelper() {
    }

    public static SharedPreferences getBLKVSharedPreference(Context context) {
        return BLKV.getBLSharedPreferences(context, NAME, true, 0);
    }
}
