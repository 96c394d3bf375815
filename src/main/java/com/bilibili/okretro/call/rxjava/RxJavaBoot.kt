/*
 * Installs RxJava plugin hooks for the whole process: a global error handler, an IO scheduler
 * backed by a fixed pool of ten threads, and the five subscribe hooks. It then locks the plugins.
 * The IO handler only takes effect if boot runs before Schedulers is first loaded.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import com.tencent.bugly.crashreport.CrashReport
import java.util.concurrent.Executors

@Suppress("unused")
public object RxJavaBoot {
    @JvmStatic
    public fun boot() {
        // Throwables that are not Exceptions are rethrown wrapped in BiliRxException. Exceptions
        // are wrapped and reported to Bugly, then swallowed.
        RxJavaPlugins.setErrorHandler { e ->
            if (e !is Exception) {
                BiliRxException(e?.message, e).let {
                    throw it
                }
            }else {
                CrashReport.postCatchedException(BiliRxException(e?.message, e))
            }
        }
        RxJavaPlugins.setInitIoSchedulerHandler {
            Schedulers.from(Executors.newFixedThreadPool(10, RxThreadFactory("BiliCachedThreadScheduler")))
        }
        RxJavaPlugins.setOnObservableSubscribe(OnObservableSubscribe())
        RxJavaPlugins.setOnSingleSubscribe(OnSingleSubscribe())
        RxJavaPlugins.setOnMaybeSubscribe(OnMaybeSubscribe())
        RxJavaPlugins.setOnFlowableSubscribe(OnFlowableSubscribe())
        RxJavaPlugins.setOnCompletableSubscribe(OnCompletableSubscribe())
        // After lockdown every RxJavaPlugins setter throws, so a second boot call fails.
        RxJavaPlugins.lockdown()
    }
}
