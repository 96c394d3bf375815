/*
 * Single subscribe hook. A ConsumerSingleObserver without a custom onError is wrapped in
 * TransformedSingleObserver, together with an Exception created during subscribe so its stack
 * trace records the caller. Any other observer is returned as is.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver

internal class OnSingleSubscribe : BiFunction<Single<*>, SingleObserver<*>, SingleObserver<*>> {
    override fun apply(single: Single<*>, singleObserver: SingleObserver<*>): SingleObserver<*> {
        return if (singleObserver is ConsumerSingleObserver<*> && !singleObserver.hasCustomOnError()) {
            val e = Exception("Single subscribed here.")
            TransformedSingleObserver(singleObserver, e)
        } else {
            singleObserver
        }
    }
}
