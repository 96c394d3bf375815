/*
 * Tracks the process's Application and its activities so any code can ask whether the app is in
 * the foreground or visible, which activity is on top and which was on top before it, and can look
 * up shared objects by name or class. attachApplication stores the Application and registers one
 * ActivityLifecycleCallback. That callback keeps two counters (created minus destroyed, and
 * started minus stopped), a weak reference to the last resumed activity and a class name. It then
 * passes each lifecycle event on to two listener lists. ActivityStateCallback and
 * AppActivityLifecycleListener turn the counter changes into before/after and first/last events,
 * and the process name, read once, decides isMainProcess.
 */
package com.bilibili.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.os.TraceCompat
import com.bilibili.droid.ProcessUtils
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode

object BiliContext {
    /**
     * Holds the Application, which lives for the whole process, so lint's warning about a static
     * Context is suppressed for this field.
     */
    @SuppressLint("StaticFieldLeak")
    private var application: Application? = null
    /**
     * The same instance is kept across re-attach; reset() empties it instead of replacing it.
     */
    private var lifecycleCallback = ActivityLifecycleCallback()
    private val globals by lazy { AppGlobals() }

    /**
     * PUBLICATION lets several threads compute the name at once and keeps the first result, which
     * is acceptable when readProcessName returns the same value each time.
     */
    private val myProcessName by lazy(LazyThreadSafetyMode.PUBLICATION) { readProcessName() }

    @JvmStatic
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    val isMainProcess by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // Android names a process declared with a leading colon "<package>:<suffix>", so
        // "com.example.app" counts as main and "com.example.app:web" does not; the package-name
        // fallback has no colon, so a failed read reports the main process.
        myProcessName.indexOf(':') == -1
    }

    @JvmStatic
    fun attachApplication(app: Application) {
        // Attaching the same Application again does nothing; a different one replaces the first.
        val oldApp = application
        if (oldApp == null) {
            app.registerActivityLifecycleCallbacks(lifecycleCallback)
            application = app
        } else {
            // For a different Application, the old registration is removed and the counters, top
            // activity, both listener lists and the named instances are dropped before the new one
            // is registered, so earlier listeners must register again.
            if (oldApp != app) {
                oldApp.unregisterActivityLifecycleCallbacks(lifecycleCallback)
                lifecycleCallback.reset()
                globals.clear()
                Log.w(
                    "BiliContext",
                    "re-attach application! replace `$oldApp` to `$app`"
                )
                app.registerActivityLifecycleCallbacks(lifecycleCallback)
                application = app
            }
        }
    }

    @JvmStatic
    fun application(): Application {
        // Before attachApplication runs, the Application is looked up by reflection on every call
        // and is not stored, so a later attachApplication still takes the first-attach branch.
        return application
                ?: blockOnMainThread {
                    // not attached yet: ask the framework for the running application
                    Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication")
                        .invoke(null) as Application
                }
    }

    @JvmStatic
    fun currentProcessName() = myProcessName

    @JvmStatic
    val isForeground: Boolean
        get() = lifecycleCallback.foregroundCount > 0

    @JvmStatic
    val isVisible: Boolean
        get() = lifecycleCallback.visibleCount > 0

    /**
     * The list is returned live; adding to it has the same effect as registering, but without the
     * null check.
     */
    @JvmStatic
    val callbacks: CopyOnWriteArrayList<ActivityLifecycleCallbacks>
        get() = lifecycleCallback.callbacks

    @JvmStatic
    val stateCallbacks: CopyOnWriteArrayList<ActivityStateCallback>
        get() = lifecycleCallback.stateCallbacks

    @JvmStatic
    fun topActivitiy(): Activity? {
        return lifecycleCallback.topActivity?.get()
    }

    @JvmStatic
    fun lastActivityName(): String {
        // Empty until a second resume, or a destroy of the top activity, has recorded a name.
        return lifecycleCallback.lastActivityName.orEmpty()
    }

    @JvmStatic
    fun activityCount() = lifecycleCallback.foregroundCount

    @JvmStatic
    fun hasInstance(key: String) = globals.contains(key)

    @JvmStatic
    fun <T : Any> getInstance(clazz: Class<T>) = globals.byClass(clazz)

    @JvmStatic
    @Throws(ClassCastException::class)
    fun <T : Any> getInstance(name: String) = globals.get(name) as T

    @JvmStatic
    fun <T : Any> registerInstance(name: String, o: T) {
        globals.register(name, o)
    }

    @JvmStatic
    fun <T : Any> registerInstance(name: String, supplier: () -> T?) {
        globals.registerSupplier(name, supplier)
    }

    @JvmStatic
    @Throws(ClassCastException::class)
    fun <T : Any> takeInstance(name: String) = globals.take(name) as T?

    @JvmStatic
    fun removeInstance(name: String) {
        globals.remove(name)
    }

    @JvmStatic
    internal fun registerActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks?) {
        lifecycleCallback.add(callback)
    }

    @JvmStatic
    internal fun unregisterActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks?) {
        lifecycleCallback.remove(callback)
    }

    @JvmStatic
    fun registerActivityStateCallback(callback: ActivityStateCallback) {
        lifecycleCallback.addStateCallback(callback)
    }

    @JvmStatic
    fun unregisterActivityStateCallback(callback: ActivityStateCallback) {
        lifecycleCallback.removeStateCallback(callback)
    }

    private fun readProcessName(): String {
        val name = try {
            // Any Throwable from this lookup falls back to the package name, so the lazy value
            // gets a string unless reading the package name also throws.
            blockOnMainThread<String> { ProcessUtils.myProcName(application) }
        } catch (e: Throwable) {
            // fall back to the package name when the process name cannot be read
            packageName
        }
        return name
    }

    /**
     * Empty defaults let subclasses override only the events they need; the two count hooks
     * receive the count before and after the event that changed it.
     */
    open class ActivityStateCallback {
        open fun onActivityCreated(activity: Activity) {}
        open fun onActivityPaused(activity: Activity) {}
        open fun onActivityResumed(activity: Activity) {}
        open fun onActivityStarted(activity: Activity) {}
        open fun onActivityStopped(activity: Activity) {}
        open fun onActivityDestroyed(activity: Activity) {}
        open fun onForegroundActivitiesChanged(
            activity: Activity,
            lastForegroundCount: Int,
            currentForegroundCount: Int
        ) {
        }

        open fun onVisibleCountChanged(
            activity: Activity,
            lastVisibleCount: Int,
            currentVisibleCount: Int
        ) {
        }
    }

    open class AppActivityLifecycleListener : ActivityStateCallback() {
        /**
         * Final, so subclasses receive only the first/last edge events below and cannot override
         * the raw count changes.
         */
        final override fun onForegroundActivitiesChanged(
            activity: Activity,
            lastForegroundCount: Int,
            currentForegroundCount: Int
        ) {
            // Example: creating a second activity gives 1→2 and fires nothing, destroying it gives
            // 2→1 and fires nothing, and destroying the last one gives 1→0, which calls
            // onLastActivityDestroy.
            if (lastForegroundCount == 0 && currentForegroundCount == 1) {
                onFirstActivityCreate()
            } else if (lastForegroundCount > 0 && currentForegroundCount == 0) {
                onLastActivityDestroy()
            }
        }

        final override fun onVisibleCountChanged(
            activity: Activity,
            lastVisibleCount: Int,
            currentVisibleCount: Int
        ) {
            if (lastVisibleCount == 0 && currentVisibleCount == 1) {
                onFirstActivityVisible()
            } else if (lastVisibleCount > 0 && currentVisibleCount == 0) {
                onLastActivityInvisible()
            }
        }

        open fun onFirstActivityCreate() {}
        open fun onFirstActivityVisible() {}
        open fun onLastActivityInvisible() {}
        open fun onLastActivityDestroy() {}
    }

    /**
     * Raw listeners in callbacks receive each event first. Then each state listener receives the
     * matching event, followed by any count change. Both lists are CopyOnWriteArrayList, so a
     * listener may register or unregister during dispatch, and the change applies from the next
     * event.
     */
    class ActivityLifecycleCallback : ActivityLifecycleCallbacks {
        internal val callbacks = CopyOnWriteArrayList<ActivityLifecycleCallbacks>()
        internal val stateCallbacks = CopyOnWriteArrayList<ActivityStateCallback>()

        /**
         * Only the lifecycle methods below and reset() change this.
         */
        internal var foregroundCount = 0
            private set
        internal var visibleCount = 0
            private set

        /**
         * Class name of the activity that was on top before the current one, or of the top
         * activity that was last destroyed.
         */
        @JvmField
        var lastActivityName: String? = null
        @JvmField
        var topActivity: WeakReference<Activity>? = null

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // try/finally closes the trace section even when a listener throws; the exception
            // still skips the remaining listeners and propagates to the caller.
            try {
                TraceCompat.beginSection("ALC onActivityCreated")
                // Post-increment keeps the old value here while foregroundCount already holds the
                // new one before any listener runs; from 0, listeners get last 0 and current 1.
                val lastForegroundCount = foregroundCount++
                callbacks.forEach {
                    it.onActivityCreated(activity, savedInstanceState)
                }
                stateCallbacks.forEach {
                    it.onActivityCreated(activity)
                    it.onForegroundActivitiesChanged(
                        activity = activity,
                        lastForegroundCount = lastForegroundCount,
                        currentForegroundCount = foregroundCount
                    )
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        /**
         * Pausing and resuming change neither counter.
         */
        override fun onActivityPaused(activity: Activity) {
            try {
                TraceCompat.beginSection("ALC onActivityPaused")
                callbacks.forEach {
                    it.onActivityPaused(activity)
                }
                stateCallbacks.forEach {
                    it.onActivityPaused(activity)
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivityResumed(activity: Activity) {
            // Records the class of the previous top activity before replacing it. If that
            // reference was cleared by clearIf, the name clearIf saved is kept.
            lastActivityName = topActivity?.let {
                val name = it.get()
                if (name != null) {
                    name::class.java.name
                } else {
                    lastActivityName
                }
            }
            // Replaced only after the previous name is taken. When topActivity was null, as on the
            // first resume, lastActivityName becomes null, and an activity resumed twice records
            // its own class name.
            topActivity = WeakReference(activity)
            try {
                TraceCompat.beginSection("ALC onActivityResumed")
                callbacks.forEach {
                    it.onActivityResumed(activity)
                }
                stateCallbacks.forEach {
                    it.onActivityResumed(activity)
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivityStarted(activity: Activity) {
            // Counted before the try, so the count stays changed even if a listener throws.
            val lastVisibleCount = visibleCount++
            try {
                TraceCompat.beginSection("ALC onActivityStarted")
                callbacks.forEach {
                    it.onActivityStarted(activity)
                }
                stateCallbacks.forEach {
                    it.onActivityStarted(activity)
                    it.onVisibleCountChanged(
                        activity = activity,
                        lastVisibleCount = lastVisibleCount,
                        currentVisibleCount = visibleCount
                    )
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivityStopped(activity: Activity) {
            // Example: with one visible activity, stopping it passes 1 and 0, which
            // AppActivityLifecycleListener reports as onLastActivityInvisible.
            val lastVisibleCount = visibleCount--
            try {
                TraceCompat.beginSection("ALC onActivityStopped")
                callbacks.forEach {
                    it.onActivityStopped(activity)
                }
                stateCallbacks.forEach {
                    it.onActivityStopped(activity)
                    it.onVisibleCountChanged(
                        activity = activity,
                        lastVisibleCount = lastVisibleCount,
                        currentVisibleCount = visibleCount
                    )
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            val lastForegroundCount = foregroundCount--
            try {
                TraceCompat.beginSection("ALC onActivityDestroyed")
                callbacks.forEach {
                    it.onActivityDestroyed(activity)
                }
                stateCallbacks.forEach {
                    it.onActivityDestroyed(activity)
                    it.onForegroundActivitiesChanged(
                        activity = activity,
                        lastForegroundCount = lastForegroundCount,
                        currentForegroundCount = foregroundCount
                    )
                }
            } finally {
                TraceCompat.endSection()
            }
            // Runs after dispatch, so destroy listeners can still get the destroyed activity from
            // topActivitiy(). If it was on top, its class name is saved and the reference is
            // cleared, leaving a WeakReference with no referent rather than null.
            topActivity?.let {
                clearIf(it) {
                    activity === it.get()
                }
            }
        }

        /**
         * Forwarded to raw listeners only; ActivityStateCallback has no matching hook.
         */
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            try {
                TraceCompat.beginSection("ALC onActivitySaveInstanceState")
                callbacks.forEach {
                    it.onActivitySaveInstanceState(activity, outState)
                }
            } finally {
                TraceCompat.endSection()
            }
        }

        /**
         * A listener added twice is stored twice and receives each event twice; remove drops only
         * the first copy.
         */
        fun add(callback: ActivityLifecycleCallbacks?) {
            if (callback != null) {
                callbacks.add(callback)
            }
        }

        fun remove(callback: ActivityLifecycleCallbacks?) {
            if (callback != null) {
                callbacks.remove(callback)
            }
        }

        fun addStateCallback(callback: ActivityStateCallback) {
            stateCallbacks.add(callback)
        }

        fun removeStateCallback(callback: ActivityStateCallback) {
            stateCallbacks.remove(callback)
        }

        /**
         * Zeroes the counters without notifying anyone and drops every listener; attachApplication
         * calls it when a different Application replaces the current one.
         */
        internal fun reset() {
            foregroundCount = 0
            visibleCount = 0
            topActivity = null
            lastActivityName = null
            callbacks.clear()
            stateCallbacks.clear()
        }

        /**
         * The class name is read before clear(), since get() returns null afterwards.
         */
        private fun clearIf(ref: WeakReference<Activity>, predicate: (WeakReference<Activity>) -> Boolean) {
            if (predicate(ref)) {
                lastActivityName = ref.get()?.let {
                    it::class.java.name
                }
                ref.clear()
            }
        }
    }
}

/**
 * Goes through application(), so it works before attachApplication by using the reflective lookup;
 * readProcessName relies on it as its fallback.
 */
val BiliContext.packageName: String
    get() = BiliContext.application()?.packageName
            ?: blockOnMainThread<String> { BiliContext.application().packageName }
