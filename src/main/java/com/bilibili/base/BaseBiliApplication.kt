/*
 * Serves as the Application base that hands its lifecycle to an IApp chosen by currentApp; it can
 * also wrap another Application passed in as the base context. attachBaseContext must come first:
 * it picks realApplication, binds BiliContext, fetches the IApp and calls onApplicationAttach.
 * onCreate then sets the WebView data directory, calls onApplicationCreate, and posts
 * onApplicationCreated to the front of the main handler queue. Each step runs inside a trace
 * section. Callbacks of type BiliContext.ActivityLifecycleCallback register with the real
 * application, while all others go to BiliContext.
 */
package com.bilibili.base

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.core.os.TraceCompat

abstract class BaseBiliApplication : Application() {

    /**
     * Holds the Application passed in as base when there is one, otherwise this.
     */
    protected lateinit var realApplication: Application

    /**
     * Assigned only after onApplicationAttach returns; onCreate and onTrimMemory read it, so they
     * throw if attachment did not finish.
     */
    private lateinit var self: IApp

    abstract fun currentApp(): IApp

    override fun attachBaseContext(base: Context) {
        this.realApplication = if (base is Application) {
            base
        } else {
            this
        }
        // When base is an Application, its own base context is used, so both share the same
        // underlying Context; base is the fallback if that is null.
        super.attachBaseContext(realApplication.baseContext ?: base)
        try {
            // Bind context
            BiliContext.attachApplication(realApplication)
        } catch (nde: NoClassDefFoundError) {
            // The missing-class error is rethrown with a message naming the cause.
            throw IllegalStateException("Error: please keep BiliContext in main-dex", nde)
        }
        val app = try {
            TraceCompat.beginSection("BLA findApp")
            // Called after BiliContext is bound, so currentApp can already use it.
            currentApp()
        } finally {
            TraceCompat.endSection()
        }

        try {
            // Initial app
            TraceCompat.beginSection("BLA onApplicationAttach")
            app.onApplicationAttach(realApplication)
        } finally {
            TraceCompat.endSection()
        }
        self = app
    }

    /**
     * Public entry point, since attachBaseContext is protected.
     */
    fun attachBaseContextWrapper(base: Context) {
        attachBaseContext(base)
    }

    override fun getApplicationContext(): Context {
        // Falls back to realApplication before a base context is attached.
        return baseContext?.applicationContext ?: realApplication
    }

    override fun onCreate() {
        super.onCreate()
        try {
            // Initial app
            TraceCompat.beginSection("BLA onApplicationCreate")
            // Runs before onApplicationCreate, because WebView.setDataDirectorySuffix must be
            // called before any WebView is used in the process.
            setWebViewProcPath()
            self.onApplicationCreate(realApplication)
        } finally {
            TraceCompat.endSection()
        }

        // Front of the queue makes onApplicationCreated the next main-thread message after
        // onCreate returns.
        BiliContext.mainHandler.postAtFrontOfQueue {
            try {
                TraceCompat.beginSection("BLA onApplicationCreated")
                self.onApplicationCreated(realApplication)
            } finally {
                TraceCompat.endSection()
            }
        }
    }

    override fun registerActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks) {
        if (callback is BiliContext.ActivityLifecycleCallback) {
            // For this instance the call goes through super; calling realApplication here would
            // re-enter this override without end.
            if (realApplication == this) {
                super.registerActivityLifecycleCallbacks(callback)
            } else {
                realApplication.registerActivityLifecycleCallbacks(callback)
            }
        } else {
            BiliContext.registerActivityLifecycleCallbacks(callback)
        }
    }

    override fun unregisterActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks) {
        // Uses the same routing as register, so an unregister reaches the place where the callback
        // was added.
        if (callback is BiliContext.ActivityLifecycleCallback) {
            if (realApplication == this) {
                super.unregisterActivityLifecycleCallbacks(callback)
            } else {
                realApplication.unregisterActivityLifecycleCallbacks(callback)
            }
        } else {
            BiliContext.unregisterActivityLifecycleCallbacks(callback)
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        self.onTrimMemory(level)
    }

    override fun toString(): String {
        // Gives, for example, "BiliApplication(com.example.app)@1b6d3586".
        return "BiliApplication(" + packageName + ")" + "@" + Integer.toHexString(hashCode())
    }

    /*  When using android.webkit.WebView in multi-process, android P required set different Path of WebView Data for child process
        If not, may be throw Error anytime. e.g. "Using WebView from more than one process at once with the same data directory". */
    private fun setWebViewProcPath() {
        // setDataDirectorySuffix exists only from API 28.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        try {
            val process = process
            if (process.contains(":web")) {
                // Process "com.example.app:web" gets suffix "com.example.app_web".
                WebView.setDataDirectorySuffix(process.replace(":", "_"))
                Log.i(TAG, "WebView data suffix: " + process.replace(":", "_"))
            } else if (process.indexOf(":") == -1) {
                // A name without a colon is the main process, and its full name is the suffix.
                WebView.setDataDirectorySuffix(process)
                Log.i(TAG, "$process is main process")
            } else {
                // Every other child process has WebView disabled, so any WebView use there throws.
                WebView.disableWebView()
            }
        } catch (tr: Throwable) {
            // Failures are printed and swallowed so startup goes on.
            tr.printStackTrace()
        }
    }

    private val process: String
        get() {
            // Application.getProcessName is an API 28 method; the only caller returns earlier
            // below P. An empty or null name falls back to BiliContext.
            val process = Application.getProcessName()
            return if (!TextUtils.isEmpty(process)) process else BiliContext.currentProcessName()
        }

    companion object {
        private const val TAG = "BaseBiliApplication"
    }
}
