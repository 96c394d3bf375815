/*
 * Computes and serves a device fingerprint string for biliid. init schedules doInit on a
 * background handler thread. doInit reuses the local value saved in EnvironmentManager or, in the
 * main process only, collects device Data and derives a fresh local value from the buvid. It then
 * publishes buvidLocal and the stored buvidServer under the write lock and saves the local value
 * to shared preferences; in the main process it also asks the server via sync for a server value.
 * Readers take the read lock, and fingerprint() prefers a non-blank server value, then the local
 * one, else an empty string.
 */
package com.bilibili.lib.biliid.internal.fingerprint

import android.net.Uri
import android.os.Build

import com.bilibili.base.BiliContext
import com.bilibili.base.BiliGlobalPreferenceHelper
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.biliid.api.BuvidHelper
import com.bilibili.lib.biliid.api.EnvironmentManager
import com.bilibili.lib.biliid.internal.fingerprint.algorithm.calculateV2
import com.bilibili.lib.biliid.internal.fingerprint.algorithm.fingerprintV2Valid
import com.bilibili.lib.biliid.internal.fingerprint.data.collect
import com.bilibili.lib.biliid.internal.fingerprint.model.Data
import com.bilibili.lib.biliid.internal.fingerprint.sync.sync
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper
import com.bilibili.lib.foundation.fapp

import java.util.concurrent.locks.ReentrantReadWriteLock

import tv.danmaku.android.log.BLog

object Fingerprint {
    private val lock = ReentrantReadWriteLock()
    private val readLock = lock.readLock()
    private val writeLock = lock.writeLock()

    /**
     * Read once when the object is first used; both !! need BiliIdRuntimeHelper to hold a config
     * by then, or initialization throws. When false, every getter below returns an empty string or
     * null.
     */
    private val enable = BiliIdRuntimeHelper.instance!!.config()!!.enable
    private val main = BiliContext.isMainProcess

    @JvmStatic
    fun init() {
        if (enable) {
            BLog.i(TAG, "Biliid fingerprint enabled.")
            // Until doInit finishes, fingerprint() returns an empty string because buvidLocal is
            // still uninitialized and buvidServer is null.
            HandlerThreads.runOn(3) {
                doInit()
            }
        } else {
            BLog.i(TAG, "Biliid fingerprint disabled.")
        }
    }

    private fun doInit() {
        BLog.dfmt(TAG, "Start init fingerprint.")
        val environmentManager = EnvironmentManager.getInstance()
        var buvidLocal: String? = environmentManager.buvidLocal
        //首先尝试从本地环境中读取
        if (buvidLocal.isNullOrBlank() || !fingerprintV2Valid(environmentManager)) {
            //只在主进程运行
            if (main) {
                // Reached when the stored local value is blank or fingerprintV2Valid rejects the
                // environment; the new value is saved along with the URL-encoded brand and model.
                BLog.dfmt(TAG, "No buvidLocal in env, calculate right now.")
                //首次初始化fingerprint时缺少参考数据的情况下收集
                data = collect()
                //计算V2 buvid
                buvidLocal = calculateV2(BuvidHelper.getInstance().buvid, data)
                environmentManager.buvidLocal = buvidLocal
                environmentManager.saveValue("brand", Uri.encode(Build.BRAND))
                environmentManager.saveValue("model", Uri.encode(Build.MODEL))
            } else {
                BLog.d(TAG, "Do not calculate buvidLocal on other process.")
                // Other processes publish an empty local value, so their fingerprint() depends
                // only on the buvidServer read from the environment below.
                buvidLocal = ""
            }
        }
        // Both fields change under one write lock, so a reader sees the new local value together
        // with the server value read here.
        writeLock.lock()
        try {
            this.buvidLocal = buvidLocal!!
            //查看同步结果
            buvidServer = environmentManager.buvidServer
            // Written even when the value is empty in a non-main process; apply stores it
            // asynchronously.
            BiliGlobalPreferenceHelper.getBLKVSharedPreference(fapp).edit().putString(SP_KEY_FP_LOCAL, this.buvidLocal).apply()
        } finally {
            writeLock.unlock()
        }
        BLog.vfmt(TAG, "Init fingerprint from env, buvidLocal=%s, buvidServer=%s.", this.buvidLocal, this.buvidServer)
        if (!main) {
            //只在主进程同步
            return
        }
        HandlerThreads.runOn(2) {
            BLog.d(TAG, "Sync buvidServer on main process.")
            // Already set when this process recomputed the local value above; otherwise sync still
            // needs fresh Data.
            if (!::data.isInitialized) {
                data = collect()
            }
            // The server answer is stored in memory even when null or blank, which makes
            // fingerprint() fall back to buvidLocal. Only a non-blank answer is persisted to the
            // environment and preferences.
            sync(this@Fingerprint.buvidLocal, data) {
                writeLock.lock()
                try {
                    buvidServer = it
                } finally {
                    writeLock.unlock()
                }
                BLog.vfmt(TAG, "Update fingerprint from server, buvidServer=%s.", buvidServer)
                if (!it.isNullOrBlank()) {
                    environmentManager.buvidServer = it
                    //更新SP
                    BiliGlobalPreferenceHelper.getBLKVSharedPreference(fapp).edit().putString(SP_KEY_FP_SERVER, buvidServer ?: "").apply()
                }
            }

        }
    }

    lateinit var buvidLocal: String

    var buvidServer: String? = null

    @JvmStatic
    fun fingerprint(): String {
        return if (enable) {
            readLock.lock()
            try {
                // Example: with buvidServer blank and buvidLocal set to a computed value, that
                // local value is returned.
                if (!buvidServer.isNullOrBlank()) {
                    buvidServer!!
                } else if (::buvidLocal.isInitialized) {
                    buvidLocal
                } else {
                    ""
                }
            } finally {
                readLock.unlock()
            }
        } else {
            ""
        }
    }

    /**
     * pay attention that each time this method get called a [Data] instance will be created
     */
    @JvmStatic
    fun getDeviceInfo(): Data {
        return collect()
    }

    fun buvidLocalValue(): String {
        return if (enable) {
            readLock.lock()
            try {
                // Unlike fingerprint(), this ignores buvidServer and reports only the local value,
                // or an empty string before doInit has set it.
                if (::buvidLocal.isInitialized) {
                    buvidLocal
                } else {
                    ""
                }
            } finally {
                readLock.unlock()
            }
        } else {
            ""
        }
    }

    fun buvidServerValue(): String? {
        return if (enable) {
            readLock.lock()
            try {
                buvidServer
            } finally {
                readLock.unlock()
            }
        } else {
            null
        }
    }

    /**
     * Set by doInit in the main process or by the sync task; getDeviceInfo never writes it and
     * always collects new Data.
     */
    lateinit var data: Data
}
