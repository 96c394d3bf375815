// Stand-in for Tencent Bugly's CrashReport (an outside crash-reporting service; its SDK reports over the network).
// Keeps the user data and the caught exceptions handed to it, and logs them; nothing leaves the process.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static final Map<String, String> USER_DATA = new LinkedHashMap<>();
    private static final List<Throwable> CAUGHT = new ArrayList<>();
    private static String appId;

    public static synchronized void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        Log.i(TAG, "init appId=" + appId + " debug=" + isDebug);
    }

    public static synchronized void putUserData(Context context, String key, String value) {
        USER_DATA.put(key, value);
        Log.i(TAG, "userData " + key + "=" + value);
    }

    public static synchronized void postCatchedException(Throwable thr) {
        CAUGHT.add(thr);
        Log.w(TAG, "caught exception reported (appId=" + appId + ", userData=" + USER_DATA + ")", thr);
    }
}
