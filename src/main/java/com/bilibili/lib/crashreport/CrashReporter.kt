package com.bilibili.lib.crashreport

import android.util.Log
import com.tencent.bugly.crashreport.CrashReport

/** Reports caught exceptions to the app's crash reporting (Bugly). */
object CrashReporter {
    @JvmStatic
    fun postCaughtException(t: Throwable) {
        Log.w("CrashReporter", "caught exception", t)
        CrashReport.postCatchedException(t)
    }
}
