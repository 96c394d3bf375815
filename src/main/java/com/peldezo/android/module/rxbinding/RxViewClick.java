/*
 * Turns a view's click and long-click events into RxJava streams and passes each accepted event to
 * a plain View.OnClickListener, always with the bound view as its argument. click lets only the
 * first click in each time window through, using a 1000 ms window by default. longClick forwards
 * every long click with no throttling. Stream errors are logged and not rethrown, and onSubscribe
 * discards the Disposable, so these methods give callers no way to end a binding.
 */
package com.peldezo.android.module.rxbinding;

import android.view.View;

import com.jakewharton.rxbinding4.view.RxView;
import com.peldezo.android.lib.common.utils.Logger;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class RxViewClick {

    private static final String TAG = "RxViewClick";

    public static void click(View view, final View.OnClickListener onClickListener) {
        // With the default 1000 ms window, taps at 0, 300 and 1200 ms fire the listener at 0 and
        // 1200 only, because the tap at 0 opens a window that drops the tap at 300.
        click(view, 1000L, onClickListener);
    }

    public static void click(final View view, final long milliseconds, final View.OnClickListener onClickListener) {
        RxView.clicks(view)
                .throttleFirst(milliseconds, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit unit) {
                        // RxView emits only Unit, so the listener gets the captured view in place
                        // of an event object.
                        onClickListener.onClick(view);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.LOGE(TAG, "Binding click event on view failed, exception:" + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void longClick(View view, final View.OnClickListener onClickListener) {
        RxView.longClicks(view)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Unit unit) {
                        onClickListener.onClick(view);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.LOGE(TAG, "Binding long click event on view failed, exception:" + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
