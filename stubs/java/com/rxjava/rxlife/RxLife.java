// Stand-in for RxLife (com.github.liujingxing.rxlife is not served by Maven Central).
// observable.to(RxLife.to(owner or scope)).subscribe(observer) ties the subscription to the owner's life.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {
    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> to(LifecycleOwner owner) {
        return to(new LifecycleScope(owner));
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> to(Scope scope) {
        return upstream -> new ObservableLife<>(upstream, scope);
    }
}
