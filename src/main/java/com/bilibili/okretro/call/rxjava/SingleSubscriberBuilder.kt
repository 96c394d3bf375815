/*
 * Collects a Single's success callback, which starts as a no-op consumer that ignores values until
 * onSuccess or successConsumer replaces it; the last call wins.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

open class SingleSubscriberBuilder<T>: ErrorSubscriberBuilder() {
    var onSuccess: Consumer<T> = Functions.emptyConsumer()

    fun onSuccess(onSuccess: (T) -> Unit) {
        this.onSuccess = FunctionConsumer(onSuccess)
    }

    fun successConsumer(onSuccess: Consumer<T>) {
        this.onSuccess = onSuccess
    }
}
