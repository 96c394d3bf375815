package com.bilibili.api.base;

import android.util.Log;

/** Log level of the API layer: DebugLog prints messages at this level and above. */
public final class Config {
    public static int LOG_LV = Log.WARN;

    private Config() {
    }
}
