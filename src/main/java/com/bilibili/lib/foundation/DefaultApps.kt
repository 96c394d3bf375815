/*
 * Supplies the app's identity values for Apps, each computed lazily on first read and cached,
 * except sessionId, which is read from shared preferences on every access. All values reach the
 * Application, preferences and configuration through Foundation.instance(), so Foundation must be
 * initialized before any of them is read. The channel is resolved in three steps: getChannelV1 on
 * the installed APK, then a JSON map taken from the v2 signature's custom ids, then the "master"
 * default. Read failures are passed to the configuration's onException rather than thrown. Several
 * values come from the manifest metaData bundle.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.bilibili.lib.foundation

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.bilibili.lib.foundation.internal.util.getChannelV1
import com.bilibili.lib.foundation.internal.util.getCustomIdsInSignatureV2
import com.bilibili.lib.foundation.internal.util.processName
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.util.Random
import okio.ByteString

/** @suppress */
class DefaultApps(iv: Int) : Apps {

    companion object {
        private const val CHANNEL_KEY = "channel"
        private const val APK_CHANNEL_BLOCK_ID = 1903654775

        /**
         * Four random bytes, hex-encoded into eight characters. They are generated once per
         * process when the companion is first initialized.
         */
        internal val PROCESS_SESSION_ID: String = Random().let {
            val seedBytes = ByteArray(4)
            it.nextBytes(seedBytes)
            ByteString.of(seedBytes, 0, seedBytes.size).hex()
        }

        const val SESSION_ID_KEY = "foundation:session_id"

        const val DEFAULT_CHANNEL = "master"
    }

    /**
     * Foundation stores PROCESS_SESSION_ID only in the main process, so other processes read the
     * value stored there. If nothing has been stored yet, they fall back to their own process id.
     */
    override val sessionId: String
        get() = fsp.getString(SESSION_ID_KEY, PROCESS_SESSION_ID)!!

    override val appId: String by lazy(appIdInit)

    override val channel: String by lazy {
        var channel: String? = null
        val sourceDir = fapp.applicationInfo.sourceDir
        try {
            channel = getChannelV1(sourceDir)
        } catch (e: IOException) {
            fconfig.onException(e)
        }
        // The signature lookup runs only when the v1 lookup returned null or empty, or threw.
        if (channel.isNullOrEmpty()) {
            try {
                val customIdsInSignatureV2 = getCustomIdsInSignatureV2(sourceDir)
                // If there is no entry under this block id, channel stays null and the default is
                // used.
                val channelMapBuffer = customIdsInSignatureV2[APK_CHANNEL_BLOCK_ID]
                if (channelMapBuffer != null) {
                    // The buffer must hold a JSON object of string values. Malformed JSON raises a
                    // RuntimeException, which is caught below.
                    val map: Map<String, String> = Gson().fromJson(channelMapBuffer.readUtf8(), object : TypeToken<Map<String, String>>() {}.type)
                    channel = map[CHANNEL_KEY]
                }
            } catch (e: IOException) {
                fconfig.onException(e)
            } catch (e: RuntimeException) {
                fconfig.onException(e)
            }
        }
        if (channel.isNullOrEmpty()) {
            DEFAULT_CHANNEL
        } else {
            channel
        }
    }

    override val processName: String by lazy(processNameInit)

    override val versionName: String by lazy {
        val pm = fapp.packageManager
        val packageInfo = pm.getPackageInfo(appId, 0)
        packageInfo.versionName ?: "UNKNOWN"
    }

    override val versionCode: Int by lazy {
        try {
            val pm = fapp.packageManager
            val packageInfo = pm.getPackageInfo(appId, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Keeps only the low 32 bits of the long version code. For example, 0x1_00000005
                // becomes 5.
                packageInfo.longVersionCode.and(0xffffffffL).toInt()
            } else {
                packageInfo.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            fconfig.onException(e)
            0
        }
    }

    override val metaData: Bundle by lazy {
        val pm = fapp.packageManager
        try {
            val applicationInfo = pm.getApplicationInfo(appId, PackageManager.GET_META_DATA)
            // metaData is null when the manifest declares no meta-data, and that case also yields
            // Bundle.EMPTY.
            applicationInfo?.metaData
        } catch (e: PackageManager.NameNotFoundException) {
            fconfig.onException(e)
            null
        } ?: Bundle.EMPTY
    }

    override val fawkesAppKey by lazy {
        metaData["FAWKES_APP_KEY"]?.toString() ?: "UNKNOWN"
    }

    override val fawkesBuildSN by lazy {
        metaData["BUILD_SN"]?.let {
            // A missing value and a literal "0" both end as "0"; any other value is returned as
            // its string form.
            if (it.toString() == "0") null else it.toString()
        } ?: "0"
    }

    /**
     * With iv 0 the result is versionCode; otherwise it is the larger of the two. For example, iv
     * 7000 with versionCode 6500 gives 7000, and iv 100 gives 6500.
     */
    override val internalVersionCode: Int by lazy {
        if (iv == 0) {
            versionCode
        } else {
            if (iv > versionCode) iv else versionCode
        }
    }

    override val mobiApp by lazy {
        val mobiApp = metaData["MOBI_APP"]?.toString()
        mobiApp ?: "UNKNOWN"
    }
}

/** The app's id is its package name; the process name falls back to it when it cannot be read. */
private val appIdInit: () -> String = { fapp.packageName }

private val processNameInit: () -> String = { fapp.processName ?: fapp.packageName }
