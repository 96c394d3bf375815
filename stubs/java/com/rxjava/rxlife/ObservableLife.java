// Stand-in for RxLife's ObservableLife (com.github.liujingxing.rxlife is not served by Maven Central).
// Subscribing reports the subscription to the scope; the scope may dispose it, after which no event passes.
package com.rxjava.rxlife;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Only subscribe(Observer) exists here and it returns nothing, so callers keep the Disposable from
 * onSubscribe; events pass on the upstream's threads, and once disposed, errors and completion are
 * dropped too.
 */
public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final Scope scope;

    ObservableLife(Observable<T> upstream, Scope scope) {
        this.upstream = upstream;
        this.scope = scope;
    }

    public void subscribe(Observer<? super T> observer) {
        upstream.subscribe(new LifeObserver<>(observer, scope));
    }

    private static final class LifeObserver<T> implements Observer<T>, Disposable {
        private final Observer<? super T> downstream;
        private final Scope scope;
        private volatile Disposable upstream;
        private volatile boolean disposed;

        LifeObserver(Observer<? super T> downstream, Scope scope) {
            this.downstream = downstream;
            this.scope = scope;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            scope.onScopeStart(this);
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            if (!disposed) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!disposed) {
                disposed = true;
                scope.onScopeEnd();
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (!disposed) {
                disposed = true;
                scope.onScopeEnd();
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                Disposable d = upstream;
                if (d != null) {
                    d.dispose();
                }
                scope.onScopeEnd();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
