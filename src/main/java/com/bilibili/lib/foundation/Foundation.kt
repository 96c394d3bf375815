/*
 * Holds the process-wide singleton that owns the Application, its SharedPreferences and a
 * Configuration, and builds the Apps and Devices implementations read through the fapp-style
 * aliases. Only the first init call creates the instance; later calls are ignored even if they
 * pass a different config. instance() throws until init has run. Construction also seeds the
 * shared session id when running in the main process.
 */
package com.bilibili.lib.foundation

import android.app.Application
import android.content.SharedPreferences
import com.bilibili.lib.foundation.internal.util.processName
import com.bilibili.lib.foundation.log.Loggers

class Foundation private constructor(
    /** @suppress */
    val app: Application,
    /** @suppress */
    internal val sp: SharedPreferences,
    /** @suppress */
    internal val config: Configuration = Configuration()
) {

    /** @suppress */
    val apps: Apps = DefaultApps(config.internalVersion)

    /** @suppress */
    val devices: Devices = DefaultDevices()

    init {
        // Only the process whose name equals the package name writes its session id. Other
        // processes then read that value through DefaultApps.sessionId.
        if (app.processName == app.packageName) {
            sp.edit().putString(DefaultApps.SESSION_ID_KEY, DefaultApps.PROCESS_SESSION_ID).apply()
        }
    }

    open class Configuration(
        /** @suppress */
        internal val internalVersion: Int = 0
    ) {
        /**
         * The default handler logs the exception as a warning; subclasses can override it to
         * report exceptions elsewhere.
         */
        open fun onException(e: Exception) {
            Loggers.t("Foundation.Configuration").w(e, "onException")
        }
    }

    companion object {

        private var _INSTANCE: Foundation? = null

        /** @suppress */
        @JvmStatic
        fun init(app: Application, sp: SharedPreferences, config: Configuration) {
            // A second init keeps the existing instance and its original configuration.
            if (_INSTANCE == null) {
                _INSTANCE = Foundation(app, sp, config)
            }
        }

        /** @suppress */
        @JvmStatic
        fun instance(): Foundation = _INSTANCE
            ?: throw IllegalArgumentException("Need Init Foundation")
    }
}
