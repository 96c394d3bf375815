/*
 * Flowable subscribe hook. A LambdaSubscriber without a custom onError is wrapped in
 * TransformedSubscriber, together with an Exception whose stack trace records the subscribe call.
 * Any other subscriber is passed through.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber
import org.reactivestreams.Subscriber

internal class OnFlowableSubscribe : BiFunction<Flowable<*>, Subscriber<*>, Subscriber<*>> {
    override fun apply(flowable: Flowable<*>, subscriber: Subscriber<*>): Subscriber<*> {
        return if (subscriber is LambdaSubscriber<*> && !subscriber.hasCustomOnError()) {
            val e = Exception("Flowable subscribed here.")
            TransformedSubscriber(subscriber, e)
        } else {
            subscriber
        }
    }
}
