/*
 * Adds an item callback to the completion and error callbacks it inherits from
 * CompletableSubscriberBuilder. The item callback defaults to an empty consumer.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

public class ObservableFlowableSubscriberBuilder<T, S> : CompletableSubscriberBuilder() {

    public var onNext: Consumer<T> = Functions.emptyConsumer()

    public fun onNext(onNext: (t: T) -> Unit) {
        this.onNext = FunctionConsumer(onNext)
    }

    public fun nextConsumer(onNext: Consumer<T>) {
        this.onNext = onNext
    }
}
