/*
 * Adds a completion callback to the inherited error callback for Completable subscriptions,
 * defaulting to RxJava's no-op action.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.internal.functions.Functions

@Suppress("unused")
public open class CompletableSubscriberBuilder:ErrorSubscriberBuilder() {
    public var onComplete: Action = Functions.EMPTY_ACTION

    /**
     * The lambda is wrapped in FunctionAction so the field always holds an RxJava Action.
     */
    public fun onComplete(onComplete: () -> Unit) {
        this.onComplete = FunctionAction(onComplete)
    }

    public fun completeAction(onComplete: Action) {
        this.onComplete = onComplete
    }
}
