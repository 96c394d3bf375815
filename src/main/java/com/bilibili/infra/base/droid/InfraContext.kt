/*
 * Tracks the app's activities through one ActivityLifecycleCallback that is registered with the
 * Application by attachApplication; nothing is counted before that call. The callback keeps two
 * counters: created-but-not-destroyed and started-but-not-stopped. It also keeps a weak reference
 * to the most recently resumed activity and the class name of the one before it. Every lifecycle
 * event is passed on, in order, to raw Android listeners and then to ActivityStateCallback
 * subscribers. Subscribers also receive before/after counter pairs, which
 * AppActivityLifecycleListener turns into first/last events.
 */
package com.bilibili.infra.base.droid

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.jvm.JvmStatic

object InfraContext {

    /**
     * Created on first access and bound to the main looper, so anything posted through it runs on
     * the UI thread.
     */
    @JvmStatic
    val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private var application: Application? = null
    /**
     * A single instance is kept for the object's lifetime; re-attaching resets it rather than
     * replacing it, so the same object is registered with each application.
     */
    private var lifecycleCallback = ActivityLifecycleCallback()

    /**
     * True while any activity is created and not yet destroyed, even if none is on screen; use
     * isVisible for on-screen state.
     */
    @JvmStatic
    val isForeground: Boolean
        get() = lifecycleCallback.foregroundCount > 0

    @JvmStatic
    val isVisible: Boolean
        get() = lifecycleCallback.visibleCount > 0

    @JvmStatic
    val callbacks: CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks>
        get() = lifecycleCallback.callbacks

    @JvmStatic
    val stateCallbacks: CopyOnWriteArrayList<ActivityStateCallback>
        get() = lifecycleCallback.stateCallbacks

    @JvmStatic
    fun attachApplication(app: Application) {
        // Attaching the same application again does nothing. Attaching a different one moves the
        // callback over, and reset() also empties both listener lists, so earlier subscribers must
        // register again.
        application.let {
            when (it) {
                null -> {
                    app.registerActivityLifecycleCallbacks(lifecycleCallback)
                    application = app
                }
                app -> Unit
                else -> {
                    it.unregisterActivityLifecycleCallbacks(lifecycleCallback)
                    lifecycleCallback.reset()
                    Log.w("InfraContext", "re-attach application! replace `$it` to `$app`")
                    app.registerActivityLifecycleCallbacks(lifecycleCallback)
                    application = app
                }
            }
        }
    }

    @JvmStatic
    fun topActivitiy(): Activity? {
        // Null before any activity has resumed, after the top activity is destroyed (the reference
        // is cleared then), or once the activity has been garbage collected.
        return lifecycleCallback.topActivity?.get()
    }

    @JvmStatic
    fun lastActivityName(): String {
        // Empty string until some top activity has been replaced or destroyed.
        return lifecycleCallback.lastActivityName ?: ""
    }

    @JvmStatic
    fun activityCount(): Int {
        // Counts started-but-not-stopped activities, the same counter as isVisible, not created
        // ones.
        return lifecycleCallback.visibleCount
    }

    @JvmStatic
    internal fun registerActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks?) {
        // Null callbacks are ignored; adding the same callback twice makes it receive each event
        // twice.
        lifecycleCallback.add(callback)
    }

    @JvmStatic
    internal fun unregisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks?) {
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

    class ActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
        internal val callbacks = CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks>()
        internal val stateCallbacks =
            CopyOnWriteArrayList<ActivityStateCallback>()
        @JvmField
        var topActivity: WeakReference<Activity>? = null
        @JvmField
        var lastActivityName: String? = null
        internal var visibleCount = 0
            private set
        internal var foregroundCount = 0
            private set

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Incremented before notifying, so subscribers get (n-1, n); the first activity
            // produces (0, 1).
            foregroundCount++
            callbacks.forEach { it.onActivityCreated(activity, savedInstanceState) }
            stateCallbacks.forEach {
                it.onActivityCreated(activity)
                it.onForegroundActivitiesChanged(activity, foregroundCount - 1, foregroundCount)
            }
        }

        override fun onActivityPaused(activity: Activity) {
            callbacks.forEach { it.onActivityPaused(activity) }
            stateCallbacks.forEach {
                it.onActivityPaused(activity)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            // remember the previous top activity's class before replacing it
            topActivity?.get()?.let { lastActivityName = it.javaClass.name }
            // Held weakly so this tracker does not keep a finished activity alive.
            topActivity = WeakReference(activity)
            callbacks.forEach { it.onActivityResumed(activity) }
            stateCallbacks.forEach {
                it.onActivityResumed(activity)
            }
        }

        override fun onActivityStarted(activity: Activity) {
            // Started and stopped are paired per activity, so with activities A and B both
            // started, stopping A reports (2, 1) and stopping B reports (1, 0).
            visibleCount++
            callbacks.forEach { it.onActivityStarted(activity) }
            stateCallbacks.forEach {
                it.onActivityStarted(activity)
                it.onVisibleCountChanged(activity, visibleCount - 1, visibleCount)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            // Decremented before notifying, so the pair passed below is (old, new) with old =
            // visibleCount + 1.
            visibleCount--
            callbacks.forEach { it.onActivityStopped(activity) }
            stateCallbacks.forEach {
                it.onActivityStopped(activity)
                it.onVisibleCountChanged(activity, visibleCount + 1, visibleCount)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            foregroundCount--
            callbacks.forEach { it.onActivityDestroyed(activity) }
            stateCallbacks.forEach {
                it.onActivityDestroyed(activity)
                it.onForegroundActivitiesChanged(activity, foregroundCount + 1, foregroundCount)
            }
            // Only clears when the destroyed activity is the current top; destroying a background
            // activity leaves topActivity and lastActivityName untouched.
            topActivity?.clearIf {
                it.get() == activity
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            // ActivityStateCallback has no save-state hook, so only raw listeners receive this
            // event.
            callbacks.forEach { it.onActivitySaveInstanceState(activity, outState) }
        }

        fun add(callback: Application.ActivityLifecycleCallbacks?) {
            callback?.run {
                callbacks.add(this)
            }
        }

        fun remove(callback: Application.ActivityLifecycleCallbacks?) {
            callback?.run {
                callbacks.remove(this)
            }
        }

        fun addStateCallback(callback: ActivityStateCallback) {
            stateCallbacks.add(callback)
        }

        fun removeStateCallback(callback: ActivityStateCallback) {
            stateCallbacks.remove(callback)
        }

        /**
         * Clears subscribers as well as state, because counts from the old application would no
         * longer match new events.
         */
        internal fun reset() {
            visibleCount = 0
            foregroundCount = 0
            topActivity = null
            lastActivityName = null
            callbacks.clear()
            stateCallbacks.clear()
        }

        /**
         * clear() empties the reference but leaves topActivity itself non-null, so get() then
         * returns null. Before clearing, the destroyed activity's class name becomes
         * lastActivityName.
         */
        private inline fun WeakReference<Activity>.clearIf(predicate: ((WeakReference<Activity>) -> Boolean)) {
            if (predicate(this)) {
                lastActivityName = this.get()?.javaClass?.name
                clear()
            }
        }
    }

    /**
     * Every hook is an empty default, so subclasses override only what they need. The count hooks
     * receive the counter value before and after the change that triggered them.
     */
    open class ActivityStateCallback {
        open fun onActivityCreated(activity: Activity) {}
        open fun onActivityStarted(activity: Activity) {}
        open fun onActivityResumed(activity: Activity) {}
        open fun onActivityPaused(activity: Activity) {}
        open fun onActivityStopped(activity: Activity) {}
        open fun onActivityDestroyed(activity: Activity) {}
        open fun onVisibleCountChanged(
            activity: Activity,
            lastVisibleCount: Int,
            currentVisibleCount: Int
        ) {
        }

        open fun onForegroundActivitiesChanged(
            activity: Activity,
            lastForegroundCount: Int,
            currentForegroundCount: Int
        ) {
        }
    }

    open class AppActivityLifecycleListener : ActivityStateCallback() {
        open fun onFirstActivityCreate() {}
        open fun onLastActivityDestroy() {}
        open fun onFirstActivityVisible() {}
        open fun onLastActivityInvisible() {}

        /**
         * Final, so subclasses react only through the four first/last hooks. Counts move by one
         * per event, so only 0→1 and 1→0 fire; for example, 2→1 triggers nothing.
         */
        final override fun onForegroundActivitiesChanged(
            activity: Activity,
            lastForegroundCount: Int,
            currentForegroundCount: Int
        ) {
            when {
                lastForegroundCount == 0 && currentForegroundCount == 1 -> onFirstActivityCreate()
                lastForegroundCount > 0 && currentForegroundCount == 0 -> onLastActivityDestroy()
            }
        }

        final override fun onVisibleCountChanged(
            activity: Activity,
            lastVisibleCount: Int,
            currentVisibleCount: Int
        ) {
            when {
                // Stopping the only visible activity passes (1, 0) and calls
                // onLastActivityInvisible; starting one from none passes (0, 1) and calls
                // onFirstActivityVisible.
                lastVisibleCount == 0 && currentVisibleCount == 1 -> onFirstActivityVisible()
                lastVisibleCount > 0 && currentVisibleCount == 0 -> onLastActivityInvisible()
            }
        }
    }
}
