/*
 * Forwards each Observer signal to source as is, except errors, which reach source wrapped with
 * tracker in one CompositeException, received error first.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException

internal class TransformedObserver<T>(
        val source: Observer<T>,
        val tracker: Exception
) : Observer<T> {
    override fun onSubscribe(d: Disposable) {
        source.onSubscribe(d)
    }

    /**
     * Items are passed one by one, unbuffered.
     */
    override fun onNext(t: T) {
        source.onNext(t)
    }

    override fun onError(e: Throwable) {
        source.onError(CompositeException(e, tracker))
    }

    override fun onComplete() {
        source.onComplete()
    }
}
