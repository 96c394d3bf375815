/*
 * Builds and subscribes common RxJava chains in one call and returns nothing: a single value, a
 * mapped value, a one-shot timer or a repeating interval. Overloads vary in three ways. An
 * optional LifecycleOwner or RxLife Scope ties the subscription to that owner. An optional
 * subscribe scheduler sets where the source and any map run. An optional observe scheduler
 * replaces the Android main thread as the delivery thread. Lifecycle overloads first call
 * checkLifecycle and skip the whole chain when it returns true, and Scope overloads skip when the
 * scope is null.
 */
package com.peldezo.android.module.rxjava;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.Scope;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ObservableFactory {

    /**
     * Returns true when a chain must not start. That is the case for a null owner, and for a
     * non-null owner only in the DESTROYED state. Any earlier state, such as CREATED, returns
     * false, so a chain can still start on a stopped screen and its RxLife binding then decides
     * when it ends.
     */
    public static boolean checkLifecycle(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) { // 没有传入lifecycle，默认防护
            return true;
        }

        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        return lifecycle.getCurrentState() == Lifecycle.State.DESTROYED; //已销毁的Fragment/Activity
    }

    /**
     * Emits data once and delivers it on the main thread, where the onNext is posted even when
     * this is called from the main thread. RxJava's just throws NullPointerException on a null
     * item right here, before the observer is subscribed.
     */
    public static <T> void create(T data, Observer<T> observer) {
        Observable.just(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static <T> void create(LifecycleOwner lifecycleOwner, T data, Observer<T> observer) {
        // When the chain is skipped, the observer gets no callback at all, not even onSubscribe or
        // onError, so a caller waiting for a terminal event will wait forever.
        if (checkLifecycle(lifecycleOwner)) {
            return;
        }

        Observable.just(data)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(lifecycleOwner))
                .subscribe(observer);
    }

    /**
     * RxLife扩展，传入Scope
     */
    public static <T> void create(Scope scope, T data, Observer<T> observer) {
        if (scope == null) { // 没有传入Scope
            return;
        }

        Observable.just(data)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(scope))
                .subscribe(observer);
    }

    /**
     * subscribeOn moves only the emission of a value that already exists. data is evaluated by the
     * caller before this call, so heavy work belongs in a function passed to a map-style overload.
     */
    public static <T> void create(T data, Scheduler subscribeScheduler, Observer<T> observer) {
        Observable.just(data)
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static <T> void create(LifecycleOwner lifecycleOwner, T data, Scheduler subscribeScheduler, Observer<T> observer) {
        if (checkLifecycle(lifecycleOwner)) {
            return;
        }
        Observable.just(data)
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(lifecycleOwner))
                .subscribe(observer);
    }

    /**
     * subscribeOn affects the whole upstream even though it comes after map, so function runs on
     * subscribeScheduler and its result then moves to the main thread. If the function throws or
     * returns null, the chain ends with onError.
     */
    public static <T, R> void create(LifecycleOwner lifecycleOwner, T data, Function<T, R> function, Scheduler subscribeScheduler, Observer<R> observer) {
        if (checkLifecycle(lifecycleOwner)) {
            return;
        }

        Observable.just(data)
                .map(function)
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(lifecycleOwner))
                .subscribe(observer);
    }

    /**
     * Matches the LifecycleOwner variant above, but is bound to an RxLife Scope and guarded only
     * against a null scope, since a Scope has no state to check.
     */
    public static <T, R> void create(Scope scope, T data, Function<T, R> function, Scheduler subscribeScheduler, Observer<R> observer) {
        if (scope == null) {
            return;
        }

        Observable.just(data)
                .map(function)
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(scope))
                .subscribe(observer);
    }

    /**
     * The Scope counterpart of the lifecycle overload that takes a subscribe scheduler; no map
     * step, so data is emitted unchanged.
     */
    public static <T> void create(Scope scope, T data, Scheduler subscribeScheduler, Observer<T> observer) {
        if (scope == null) {
            return;
        }

        Observable.just(data)
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(scope))
                .subscribe(observer);
    }

    /**
     * The caller picks both threads and nothing here forces the main thread, so an observer that
     * touches views needs observeScheduler to be the main-thread scheduler.
     */
    public static <T> void create(T data, Scheduler subscribeScheduler, Scheduler observeScheduler, Observer<T> observer) {
        Observable.just(data)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(observer);
    }

    public static <T> void create(LifecycleOwner lifecycleOwner, T data, Scheduler subscribeScheduler, Scheduler observeScheduler, Observer<T> observer) {
        if (checkLifecycle(lifecycleOwner)) {
            return;
        }

        Observable.just(data)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .to(RxLife.to(lifecycleOwner))
                .subscribe(observer);
    }

    public static <T> void create(Scope scope, T data, Scheduler subscribeScheduler, Scheduler observeScheduler, Observer<T> observer) {
        if (scope == null) {
            return;
        }

        Observable.just(data)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .to(RxLife.to(scope))
                .subscribe(observer);
    }

    /**
     * Without a subscribe scheduler, function runs synchronously on the calling thread during this
     * call, and only its result is posted to the main thread. For example, a slow function called
     * from the main thread blocks it before anything is posted.
     */
    public static <T, R> void map(T data, Function<T, R> function, Observer<? super R> observer) {
        Observable.just(data)
                .map(function)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static <T, R> void map(LifecycleOwner lifecycleOwner, T data, Function<T, R> function, Observer<? super R> observer) {
        if (checkLifecycle(lifecycleOwner)) {
            return;
        }

        Observable.just(data)
                .map(function)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(lifecycleOwner))
                .subscribe(observer);
    }

    public static <T, R> void map(Scope scope, T data, Function<T, R> function, Observer<? super R> observer) {
        if (scope == null) {
            return;
        }

        Observable.just(data)
                .map(function)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(scope))
                .subscribe(observer);
    }

    /**
     * Here function runs on subscribeScheduler, for example Schedulers.io(), and the observer
     * receives R on the main thread.
     */
    public static <T, R> void map(T data, Function<T, R> function, Scheduler subscribeScheduler, Observer<? super R> observer) {
        Observable.just(data)
                .map(function)
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static <T, R> void map(LifecycleOwner lifecycleOwner, T data, Function<T, R> function, Scheduler subscribeScheduler, Observer<? super R> observer) {
        if (checkLifecycle(lifecycleOwner)) {
            return;
        }

        Observable.just(data)
                .map(function)
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(lifecycleOwner))
                .subscribe(observer);
    }

    public static <T, R> void map(Scope scope, T data, Function<T, R> function, Scheduler subscribeScheduler, Observer<? super R> observer) {
        if (scope == null) {
            return;
        }

        Observable.just(data)
                .map(function)
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(scope))
                .subscribe(observer);
    }

    /**
     * The most general map form: the mapping runs on subscribeScheduler and the result is
     * delivered on observeScheduler, with no lifecycle binding.
     */
    public static <T, R> void map(T data, Function<T, R> function, Scheduler subscribeScheduler, Scheduler observeScheduler, Observer<? super R> observer) {
        Observable.just(data)
                .map(function)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(observer);
    }

    public static <T, R> void map(LifecycleOwner lifecycleOwner, T data, Function<T, R> function, Scheduler subscribeScheduler, Scheduler observeScheduler, Observer<? super R> observer) {
        if (checkLifecycle(lifecycleOwner)) {
            return;
        }

        Observable.just(data)
                .map(function)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .to(RxLife.to(lifecycleOwner))
                .subscribe(observer);
    }

    public static <T, R> void map(Scope scope, T data, Function<T, R> function, Scheduler subscribeScheduler, Scheduler observeScheduler, Observer<? super R> observer) {
        if (scope == null) {
            return;
        }

        Observable.just(data)
                .map(function)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .to(RxLife.to(scope))
                .subscribe(observer);
    }

    /**
     * 定时器
     * @param delayTime 延时毫秒
     * @param observer
     */
    public static void timer(long delayTime, Observer<Long> observer) {
        // Emits a single 0L after delayTime milliseconds and then completes, so onNext only
        // signals that the delay has passed. RxJava treats a negative delay as zero.
        Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * If the owner reaches destruction before the delay ends, the RxLife binding disposes the
     * chain and onNext never arrives.
     */
    public static void timer(LifecycleOwner lifecycleOwner, long delayTime, Observer<Long> observer) {
        if (checkLifecycle(lifecycleOwner)) {
            return;
        }

        Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(lifecycleOwner))
                .subscribe(observer);
    }

    public static void timer(Scope scope, long delayTime, Observer<Long> observer) {
        if (scope == null) {
            return;
        }

        Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(scope))
                .subscribe(observer);
    }


    /**
     * 轮询
     *
     * @param period   轮询间隔毫秒
     * @param observer
     */
    public static void interval(long period, Observer<Long> observer) {
        // Emits 0, 1, 2 and so on every period milliseconds, the first after one full period, and
        // never completes. With no lifecycle binding, the Disposable passed to
        // observer.onSubscribe is the only handle that stops it.
        Observable.interval(period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 轮询
     *
     * @param lifecycleOwner
     * @param period         轮询间隔毫秒
     * @param observer
     */
    public static void interval(LifecycleOwner lifecycleOwner, long period, Observer<Long> observer) {
        if (checkLifecycle(lifecycleOwner)) {
            return;
        }

        Observable.interval(period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(lifecycleOwner))
                .subscribe(observer);
    }

    /**
     * 轮询
     *
     * @param lifecycleOwner
     * @param initialDelay   第一次轮询的延时毫秒
     * @param period         轮询间隔毫秒
     * @param observer
     */
    public static void interval(LifecycleOwner lifecycleOwner, long initialDelay, long period, Observer<Long> observer) {
        if (checkLifecycle(lifecycleOwner)) {
            return;
        }

        // The first tick comes after initialDelay and the rest every period. For example,
        // initialDelay 0 and period 1000 emit 0 at once, 1 after 1 s and 2 after 2 s.
        Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(lifecycleOwner))
                .subscribe(observer);
    }

    /**
     * 轮询
     *
     * @param scope
     * @param period        轮询间隔毫秒
     * @param observer
     */
    public static void interval(Scope scope, long period, Observer<Long> observer) {
        if (scope == null) {
            return;
        }

        // Same repeating stream as the lifecycle version, but it stops only when the Scope
        // disposes it or the observer disposes its Disposable.
        Observable.interval(period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(scope))
                .subscribe(observer);
    }

    /**
     * 可设置执行次数的轮询
     *
     * @param start        开始值
     * @param count        执行次数
     * @param initialDelay 第一次轮询的延时
     * @param period       轮询间隔
     * @param timeUnit     轮询时间单位
     * @param function     轮询回调
     * @param observer     结果处理回调
     * @param <R>          结果类型
     */
    public static <R> void intervalRangeMap(LifecycleOwner lifecycleOwner, long start, long count, long initialDelay, long period, TimeUnit timeUnit, Function<Long, R> function, Observer<R> observer) {
        if (checkLifecycle(lifecycleOwner)) {
            return;
        }

        // Emits count consecutive values starting at start and then completes. Units come from
        // timeUnit here, not fixed milliseconds. For example, start 1, count 3, initialDelay 0,
        // period 1 and SECONDS emit 1, 2 and 3 at 0, 1 and 2 s, each passed through function
        // before it reaches the main thread. A count of 0 only completes after initialDelay.
        Observable.intervalRange(start, count, initialDelay, period, timeUnit)
                .map(function)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(lifecycleOwner))
                .subscribe(observer);

    }

}
