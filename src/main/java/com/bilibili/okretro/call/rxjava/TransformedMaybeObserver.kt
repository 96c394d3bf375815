/*
 * Relays success, completion and subscription from a Maybe to source unchanged; on error, source
 * receives a CompositeException of the received error then tracker.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.core.MaybeObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException

internal class TransformedMaybeObserver<T>(
        val source: MaybeObserver<T>,
        val tracker: Exception
) : MaybeObserver<T> {
    override fun onSuccess(t: T) {
        source.onSuccess(t)
    }

    override fun onComplete() {
        source.onComplete()
    }

    override fun onSubscribe(d: Disposable) {
        source.onSubscribe(d)
    }

    /**
     * Empty completion passes through onComplete without tracker.
     */
    override fun onError(e: Throwable) {
        source.onError(CompositeException(e, tracker))
    }
}
