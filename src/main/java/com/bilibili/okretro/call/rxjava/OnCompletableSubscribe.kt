/*
 * Completable subscribe hook installed by RxJavaBoot. It checks whether the observer lacks its own
 * error handler. If so, it wraps the observer in TransformedCompletableObserver, together with an
 * Exception built during subscribe whose stack trace records that call. Any other observer is
 * returned unchanged.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import io.reactivex.rxjava3.internal.observers.EmptyCompletableObserver

internal class OnCompletableSubscribe : BiFunction<Completable, CompletableObserver, CompletableObserver> {
    override fun apply(completable: Completable, completableObserver: CompletableObserver): CompletableObserver {
        // Because && binds tighter than ||, this reads as: empty observer, or callback observer
        // without custom onError.
        if (completableObserver is EmptyCompletableObserver || completableObserver is CallbackCompletableObserver && !completableObserver.hasCustomOnError()) {
            val e = Exception("Completable subscribed here.")
            return TransformedCompletableObserver(completableObserver, e)
        } else {
            return completableObserver
        }
    }
}
