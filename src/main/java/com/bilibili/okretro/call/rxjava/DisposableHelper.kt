/*
 * Keeps disposables only while active and disposes them together on deactivate. A disposable added
 * while inactive is disposed at once instead of being stored.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

public class DisposableHelper {

    private var active = false
    private var compositeDisposable: CompositeDisposable? = null

    public fun activate() {
        active = true
    }

    public fun deactivate() {
        active = false
        compositeDisposable?.dispose()
        compositeDisposable = null
    }

    public fun add(d: Disposable) {
        if (active) {
            // The composite is made on first add and dropped on deactivate, so reactivating starts
            // with a new one.
            val st = compositeDisposable ?: CompositeDisposable().also { compositeDisposable = it }
            st.add(d)
        } else {
            d.dispose()
        }
    }
}
