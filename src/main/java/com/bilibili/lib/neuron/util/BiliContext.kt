/*
 * Gives process-wide access to the Application, a Handler on the main looper and the current
 * process name. Lookups that need ActivityThread run through blockOnMainThread, so a caller on
 * another thread waits for the main looper.
 */
package com.bilibili.lib.neuron.util

import android.app.Application
import android.os.Handler
import android.os.Looper
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

object BiliContext {
    private var application: Application? = null

    @JvmStatic
    private val myProcessName: String by lazy(LazyThreadSafetyMode.PUBLICATION) {
        readProcessName()
    }

    @JvmStatic
    val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    @JvmStatic
    val isMainProcess: Boolean by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // A secondary process has a name like "pkg:remote", so a name without a colon means the
        // main process.
        myProcessName.indexOf(':') == -1
    }

    @JvmStatic
    fun application(): Application? {
        // If ActivityThread throws, this returns null.
        return application ?: blockOnMainThread {
            try {
                android.app.ActivityThread.currentApplication()
            } catch (e: Throwable) {
                null
            }
        }
    }

    @JvmStatic
    fun currentProcessName(): String = myProcessName


    /**
     * Any failure falls back to the package name.
     */
    private fun readProcessName(): String {
        return try {
            blockOnMainThread {
                ProcessUtils.myProcName(application)
            }
        } catch (e: Throwable) {
           packageName
        }
    }
}
