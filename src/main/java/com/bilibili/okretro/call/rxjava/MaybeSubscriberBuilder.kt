/*
 * Adds a completion callback to SingleSubscriberBuilder for a Maybe that ends without a value. The
 * callback defaults to RxJava's no-op action.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.internal.functions.Functions

@Suppress("unused")
public class MaybeSubscriberBuilder<T> : SingleSubscriberBuilder<T>() {

    public var onComplete: Action = Functions.EMPTY_ACTION

    public fun onComplete(onComplete: () -> Unit) {
        this.onComplete = FunctionAction(onComplete)
    }

    public fun completeAction(onComplete: Action) {
        this.onComplete = onComplete
    }
}
