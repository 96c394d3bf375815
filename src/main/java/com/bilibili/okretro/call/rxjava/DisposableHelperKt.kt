/*
 * Ties a Disposable to an Android Lifecycle. Each attach call builds its own DisposableHelper,
 * which starts active unless the lifecycle is already DESTROYED. A lifecycle observer activates it
 * on ON_CREATE and disposes the subscription on ON_DESTROY.
 */
@file:JvmName("DisposableHelperKt")

package com.bilibili.okretro.call.rxjava

import androidx.annotation.UiThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.rxjava3.disposables.Disposable

public fun Disposable.addToDisposableHelper(disposableHelper: DisposableHelper) {
    disposableHelper.add(this)
}

@UiThread
public fun Disposable.attachToLifecycle(lifeCycle: Lifecycle?) {
    // A null lifecycle leaves the disposable untouched and not disposed.
    if (lifeCycle == null) return
    val disposableHelper = DisposableHelper()
    if(lifeCycle.currentState != Lifecycle.State.DESTROYED) {
        disposableHelper.activate()
    }
    val observer = object :LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
            disposableHelper.activate()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            disposableHelper.deactivate()
        }
    }
    lifeCycle.addObserver(observer)
    // This runs after the state check, so for a lifecycle already DESTROYED the helper is inactive
    // and the disposable is disposed right here.
    disposableHelper.add(this)
}

@Suppress("unused")
public inline fun Disposable.neverDispose(): Unit {
    //Never dispose
}
