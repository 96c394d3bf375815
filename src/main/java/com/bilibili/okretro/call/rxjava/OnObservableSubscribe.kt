/*
 * Observable subscribe hook. A LambdaObserver with no custom onError is wrapped in
 * TransformedObserver, along with an Exception whose stack trace marks the subscribe call. Other
 * observers pass through.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.internal.observers.LambdaObserver

internal class OnObservableSubscribe : BiFunction<Observable<*>, Observer<*>, Observer<*>> {
    override fun apply(observable: Observable<*>, observer: Observer<*>): Observer<*> =
        if (observer is LambdaObserver<*> && !observer.hasCustomOnError()) {
            TransformedObserver(observer, Exception("Observable subscribed here."))
        } else {
            observer
        }
}
