/*
 * Forwards delayed-task calls to one delegate stored by init. Until a delegate is set, execute
 * runs the task at once on the calling thread, shouldBlock returns false, and the other calls do
 * nothing.
 */
package com.bilibili.base.util

import android.app.Activity
import android.app.Application

object DelayTaskController {

    interface Delegate {
        fun init(app: Application)
        fun execute(task: () -> Unit)
        fun triggerExecute(activity: Activity)
        fun shouldBlock(): Boolean
        fun reportErrorIfExist()
    }

    private var sDelegate: Delegate? = null

    @JvmStatic
    fun init(app: Application, delegate: Delegate) {
        sDelegate = delegate
        delegate?.init(app)
    }

    @JvmStatic
    fun execute(task: () -> Unit) {
        // The delegate's execute returns Unit, which is non-null, so the elvis fallback runs the
        // task only when sDelegate is null.
        sDelegate?.execute(task) ?: task.invoke()
    }

    @JvmStatic
    fun shouldBlock(): Boolean = sDelegate?.shouldBlock() ?: false

    @JvmStatic
    fun reportErrorIfExist() {
        sDelegate?.reportErrorIfExist()
    }

    @JvmStatic
    fun triggerExecute(activity: Activity) {
        sDelegate?.triggerExecute(activity)
    }
}
