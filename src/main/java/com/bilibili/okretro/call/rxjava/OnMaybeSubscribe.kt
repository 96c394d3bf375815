/*
 * Maybe subscribe hook. A MaybeCallbackObserver without a custom onError is wrapped in
 * TransformedMaybeObserver, together with an Exception created at subscribe time so its stack
 * trace marks the caller. Other observers pass through unchanged.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeObserver
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.internal.operators.maybe.MaybeCallbackObserver

internal class OnMaybeSubscribe : BiFunction<Maybe<*>, MaybeObserver<*>, MaybeObserver<*>> {
    override fun apply(maybe: Maybe<*>, maybeObserver: MaybeObserver<*>): MaybeObserver<*> {
        return if (maybeObserver is MaybeCallbackObserver<*> && !maybeObserver.hasCustomOnError()) {
            val e = Exception("Maybe subscribed here.")
            TransformedMaybeObserver(maybeObserver, e)
        } else {
            maybeObserver
        }
    }
}
