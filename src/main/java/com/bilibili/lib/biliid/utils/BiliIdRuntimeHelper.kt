/*
 * Gives the biliid code host-app values (build info, account, channel, device IDs, installed apps)
 * through one process-wide helper that forwards every read to a Delegate. setDelegate must run
 * before instance is read, or the getter throws. Nothing is cached here, so each call returns the
 * delegate's current value. relativeApps is the one read with a fallback, the fixed package list,
 * used when the delegate returns null.
 */
package com.bilibili.lib.biliid.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import com.bilibili.lib.biliid.api.BiliIdConfig

class BiliIdRuntimeHelper private constructor(private val delegate: Delegate) {
    val DEFAULT_RELATIVE_APPS = "[\"tv.danmaku.bili\",\"com.bilibili.qing\",\"com.bilibili.comic\"]"

    fun debug(): Boolean = delegate.debug

    fun config(): BiliIdConfig? = delegate.config

    val appVersionCode: Int
        get() = delegate.appVersionCode

    fun appId(): Int = delegate.appId

    fun appVersion(): String? = delegate.appVersion

    val packageId: String?
        get() = delegate.packageId

    fun mid(): String? = delegate.mid

    fun channel(): String? = delegate.channel

    fun accessKey(): String? = delegate.accessKey

    fun context(): Context? = delegate.context

    /**
     * Falls back to DEFAULT_RELATIVE_APPS, a JSON array string, only when the delegate returns
     * null; an empty string passes through unchanged.
     */
    val relativeApps: String
        get() = delegate.relativeApps ?: DEFAULT_RELATIVE_APPS

    fun installedApps(): List<ApplicationInfo>? = delegate.installedApps

    val udid: String?
        get() = delegate.udid

    val oaid: String?
        get() = delegate.oaid

    val aaid: String?
        get() = delegate.aaid

    val vaid: String?
        get() = delegate.vaid

    interface Delegate {
        val debug: Boolean
        val config: BiliIdConfig?
        val appVersionCode: Int
        val appId: Int
        val appVersion: String?
        val packageId: String?
        val mid: String?
        val channel: String?
        val accessKey: String?
        val context: Context?
        val relativeApps: String?
        val installedApps: List<ApplicationInfo>?
        val udid: String?
        val oaid: String?
        val aaid: String?
        val vaid: String?
    }

    companion object {
        private var helper: BiliIdRuntimeHelper? = null
        @JvmStatic
        fun setDelegate(delegate: Delegate) {
            // Each call builds a new helper, so calling again replaces the earlier delegate for
            // every later reader.
            instance = BiliIdRuntimeHelper(delegate)
        }

        @JvmStatic
        var instance: BiliIdRuntimeHelper
            get() {
                // Reading instance before setDelegate fails here with an initialization hint
                // rather than returning null.
                if (helper == null) {
                    throw RuntimeException("call BiliIdManager.initialize(delegate) in Application::onCreate first")
                }
                return helper ?: throw NullPointerException()
            }
            set(value) {
                helper = value
            }
    }
}
