package com.bilibili.lib.blconfig

import rx.Observable

/**
 * T is Boolean for AB tests and String for plain key-value pairs; see ab() and config().
 */
interface Contract<T> {
    /**
     * Simply get, read local.
     * Note: [getAsync] do a secondary query.
     */
    fun get(key: String, defVal: T? = null): T?

    /**
     * Get with async call.
     */
    fun getAsync(key: String, defVal: T?): Observable<T>

    /**
     * Get an observable, which emit event only when apply success.
     */
    val keyObservable: Observable<String>

    /**
     * With version for test.
     */
    val version: Long

    /**
     * With version-changed observable for test.
     */
    val versionObservable: Observable<Long>

    /**
     * What's the header key.
     */
    val headerName: String

    /**
     * Call this from okHttp response interceptor..
     */
    fun onVersion(ver: String?)
}
