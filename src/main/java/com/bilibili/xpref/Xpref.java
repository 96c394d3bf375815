package com.bilibili.xpref;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences that every process of the app sees alike (kept in a multi-process BLKV store). */
public final class Xpref {
    private Xpref() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return com.bilibili.lib.blkv.BLKV.getBLSharedPreferences(context, "xpref_" + name, true, 0);
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return getSharedPreferences(context, context.getPackageName() + "_preferences");
    }
}
