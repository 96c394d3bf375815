/*
 * Holds the error callback shared by the subscriber builders. It defaults to RxJava's
 * ON_ERROR_MISSING, which forwards the error to RxJavaPlugins as not handled.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

@Suppress("unused")
public open class ErrorSubscriberBuilder{
    public var onError: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    public fun onError(onError: (t: Throwable) -> Unit) {
        this.onError = FunctionConsumer(onError)
    }

    public fun errorConsumer(onError: Consumer<Throwable>) {
        this.onError = onError
    }
}
