/*
 * Delegates a SingleObserver's subscription and success to source; an error reaches source as a
 * CompositeException combining the received error and tracker, in that order.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException

internal class TransformedSingleObserver<T>(
        val source: SingleObserver<T>,
        val tracker: Exception
) : SingleObserver<T> {
    override fun onSubscribe(d: Disposable) {
        source.onSubscribe(d)
    }

    override fun onSuccess(t: T) {
        source.onSuccess(t)
    }

    override fun onError(e: Throwable) {
        source.onError(CompositeException(e, tracker))
    }
}
