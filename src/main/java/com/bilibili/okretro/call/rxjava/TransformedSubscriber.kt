/*
 * Wraps a Reactive Streams Subscriber: subscription, items and completion go straight to source;
 * errors arrive as a CompositeException of the error and tracker.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.exceptions.CompositeException
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

internal class TransformedSubscriber<T>(
        val source: Subscriber<T>,
        val tracker: Exception
) : Subscriber<T> {
    /**
     * source requests demand on this Subscription directly.
     */
    override fun onSubscribe(s: Subscription) {
        source.onSubscribe(s)
    }

    override fun onNext(t: T) {
        source.onNext(t)
    }

    override fun onError(t: Throwable) {
        source.onError(CompositeException(t, tracker))
    }

    override fun onComplete() {
        source.onComplete()
    }
}
