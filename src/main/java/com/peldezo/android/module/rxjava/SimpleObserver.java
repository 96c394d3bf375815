/*
 * Adapts RxJava's Observer to IObserver so subclasses implement only onSuccess and onFail. Each
 * onNext becomes onSuccess, onError is logged and then passed to onFail, and subscription and
 * completion are ignored.
 */
package com.peldezo.android.module.rxjava;

import com.peldezo.android.lib.common.utils.Logger;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class SimpleObserver<T> implements Observer<T>, IObserver<T> {

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable throwable) {
        // getMessage may be null, in which case the log reads null, but the full Throwable still
        // reaches onFail.
        Logger.LOGE("SimpleObserver", "SimpleObserver error:"+throwable.getMessage());
        onFail(throwable);
    }

    @Override
    public void onComplete() {

    }
}
