/*
 * t() builds tag loggers that forward every call to impl, which is read at each call. Replacing
 * impl therefore also redirects loggers that were created earlier.
 */
package com.bilibili.lib.foundation.log

import android.util.Log

object Loggers {

    @JvmStatic
    var impl: Logger = DefaultLogger()

    const val DEBUG = Log.DEBUG
    const val INFO = Log.INFO
    const val WARN = Log.WARN
    const val ERROR = Log.ERROR
    /**
     * DefaultLogger checks for this value to choose Log.wtf.
     */
    const val WTF = Log.ASSERT

    fun t(clazz: Class<*>): TagLogger = t(clazz.name)

    @JvmStatic
    fun t(tag: String): TagLogger = object : DefaultTagLogger(tag) {

        override fun log(level: Int, e: Throwable?, tag: String, lazyMessage: () -> Any) {
            impl.log(level, e, tag, lazyMessage)
        }
    }
}
