/*
 * Writes each log call to Android's Log with the throwable's stack trace after a newline, and
 * sends the WTF level through Log.wtf instead.
 */
package com.bilibili.lib.foundation.log

import android.util.Log

class DefaultLogger : Logger {

    override fun log(level: Int, t: Throwable?, tag: String, lazyMessage: () -> Any): Int {
        return when (level) {
            Loggers.WTF -> Log.wtf(tag, "${lazyMessage()}\n${Log.getStackTraceString(t)}")
            else -> Log.println(level, tag, "${lazyMessage()}\n${Log.getStackTraceString(t)}")
        }
    }
}
