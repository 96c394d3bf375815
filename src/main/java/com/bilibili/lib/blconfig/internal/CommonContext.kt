package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.blkv.SharedPrefX
import com.bilibili.lib.blkv.getBLSharedPreferences
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.foundation.fapps
import java.io.File
import okhttp3.OkHttpClient

/** What the config client takes from its host: app key, device id, user, network and HTTP client. */
internal object CommonContext {
    val APP_KEY: String
        get() = fapps.fawkesAppKey.let { if (it == "UNKNOWN") "" else it }

    var _deviceId: (() -> String)? = null

    val deviceId: String
        get() = _deviceId?.invoke() ?: ""

    var patcher: ((on: File, platform: File, staging: File) -> Unit)? = null

    var _networkStringProvider: (() -> String)? = null

    fun networkStringProvider(): String = _networkStringProvider?.invoke() ?: ""

    var _okHttpProvider: (() -> OkHttpClient)? = null

    fun okHttpProvider(): OkHttpClient = _okHttpProvider?.invoke() ?: OkHttpClient()

    /** Settings shared by all envs; the signed-in user is kept under "blconfig.uid". */
    val baseSp: SharedPrefX by lazy {
        fapp.getBLSharedPreferences(File(fapp.getDir("foundation", 0), "blconfig.sp"), true, 0)
    }

    /** The signed-in user, null when signed out. */
    var uid: Long?
        get() = baseSp.getLong("blconfig.uid", -1L).takeIf { it > 0 }
        set(value) {
            baseSp.edit().apply { if (value == null) remove("blconfig.uid") else putLong("blconfig.uid", value) }.apply()
        }
}
