/*
 * Callback pair that reports either a delivered value or a failure.
 */
package com.peldezo.android.module.rxjava;

public interface IObserver<T> {
    void onSuccess(T t);

    void onFail(Throwable throwable);
}
