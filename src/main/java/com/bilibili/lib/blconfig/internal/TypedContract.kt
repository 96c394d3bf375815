/*
 * Serves one value type by reading values through the source function. Versions and change streams
 * come from TypedContext, and version updates and clearing are passed to TypedWorker.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.blconfig.Contract
import rx.Observable
import rx.schedulers.Schedulers

/**
 * AB/CONFIG 的实现
 */
internal class TypedContract<T>(private val source: (key: String, value: T) -> T,
        internal val worker: TypedWorker,
        internal val context: TypedContext
) : Contract<T> {

    override val version: Long
        get() = context.headerVersion

    override val versionObservable: Observable<Long>
        get() = context.headerVersionPublisher


    override val keyObservable: Observable<String>
        get() = context.keyPublisher

    @Suppress("UNCHECKED_CAST")
    override fun get(key: String, defVal: T?): T? {
        return source(key, defVal as T)
    }

    /**
     * Emits the value read now, then reads it again each time this key changes in the data
     * preferences. Equal consecutive values are dropped, and the first read runs on the IO
     * scheduler.
     */
    override fun getAsync(key: String, defVal: T?): Observable<T> {
        //先查一次耗时的磁盘，再后续处理加入缓存的事件流
        return Observable.fromCallable {
            get(key, defVal) as T
        }.concatWith(context.keyPublisher.filter { key == it }.map {
            get(it, defVal) as T
        }).distinctUntilChanged().subscribeOn(Schedulers.io())
    }

    override val headerName: String
        get() = context.type.headerName

    fun clear() {
        worker.clear()
    }

    override fun onVersion(ver: String?) {
        worker.onVersion(ver)
    }
}
