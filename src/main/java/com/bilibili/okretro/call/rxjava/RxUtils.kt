package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import org.reactivestreams.Subscription

/**
 * Subscribe to a Single and invoke the [onSuccess] consumer when the Single completes.
 */
inline fun <T> Single<T>.subscribeBy(crossinline initializer: SingleSubscriberBuilder<T>.() -> Unit): Disposable = SingleSubscriberBuilder<T>()
    .also { it.initializer() }
    .let { subscribe(it.onSuccess, it.onError) }

/**
 * Subscribe to a Maybe and invoke the [onSuccess] consumer when the Maybe completes.
 */
inline fun <T> Maybe<T>.subscribeBy(crossinline initializer: MaybeSubscriberBuilder<T>.() -> Unit): Disposable = MaybeSubscriberBuilder<T>()
    .also { it.initializer() }
    .let { subscribe(it.onSuccess, it.onError, it.onComplete) }

/**
 * Subscribe to a Flowable and invoke the builder's onNext, onError and onComplete consumers.
 */
inline fun <T> Flowable<T>.subscribeBy(crossinline initializer: ObservableFlowableSubscriberBuilder<T, Subscription>.() -> Unit): Disposable = ObservableFlowableSubscriberBuilder<T, Subscription>()
    .also { it.initializer() }
    .let { subscribe(it.onNext, it.onError, it.onComplete) }

/**
 * Subscribe to an Observable and invoke the builder's onNext, onError and onComplete consumers.
 */
inline fun <T> Observable<T>.subscribeBy(crossinline initializer: ObservableFlowableSubscriberBuilder<T, Disposable>.() -> Unit): Disposable = ObservableFlowableSubscriberBuilder<T, Disposable>()
    .also { it.initializer() }
    .let { subscribe(it.onNext, it.onError, it.onComplete) }

/**
 * Subscribe to a Completable and invoke the [onComplete] consumer when the Completable completes.
 */
inline fun Completable.subscribeBy(crossinline initializer: CompletableSubscriberBuilder.() -> Unit): Disposable = CompletableSubscriberBuilder()
    .also { it.initializer() }
    .let { subscribe(it.onComplete, it.onError) }
