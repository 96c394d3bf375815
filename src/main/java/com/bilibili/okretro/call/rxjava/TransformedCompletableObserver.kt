/*
 * Passes each CompletableObserver signal straight to source, except onError, which hands source a
 * CompositeException holding the received error followed by tracker.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException

/**
 * tracker is never thrown, only attached to errors.
 */
internal class TransformedCompletableObserver(
        val source: CompletableObserver,
        val tracker: Exception
) : CompletableObserver {
    override fun onComplete() {
        source.onComplete()
    }

    override fun onSubscribe(d: Disposable) {
        source.onSubscribe(d)
    }

    override fun onError(e: Throwable) {
        source.onError(CompositeException(e, tracker))
    }
}
