/*
 * Gathers independent groups of client facts, each function returning its own new string map: app
 * and account identifiers, empty advertising ids, oaid/vaid/aaid from the runtime helper, locale,
 * volume and ADB setting, last known location, telephony state, USB connection and installed
 * accessibility services. The functions share no state, and each reads platform services through
 * fapp. Most wrap platform calls in try/catch and log failures, so an unavailable service or a
 * missing permission leaves keys absent instead of failing the call. Callers must therefore expect
 * some keys to be missing.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.app

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.accessibility.AccessibilityManager
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import com.bilibili.lib.biliid.api.EnvironmentManager
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper
import com.bilibili.lib.foundation.fapp
import com.bilibili.location.LocationManager
import tv.danmaku.android.log.BLog

internal fun app(): Map<String, String> {
    val data = HashMap<String, String>()
    // Throws if the runtime helper instance is null, and app() has no try/catch, so that failure
    // reaches the caller.
    val dc = BiliIdRuntimeHelper.instance!!
    val em = EnvironmentManager.getInstance()
    data["sdkver"] = "0.2.4"
    data["app_id"] = dc.appId().toString()
    data["app_version"] = dc.appVersion() ?: ""
    data["app_version_code"] = dc.appVersionCode.toString()
    data["mid"] = dc.mid() ?: ""
    data["chid"] = dc.channel() ?: ""
    data["fts"] = em.firstRunTime.toString()
    data["first"] = em.isFirstStart.toString()
    data["guid"] = em.guid
    data["build_id"] = Build.DISPLAY
    data["t"] = System.currentTimeMillis().toString()
    data["uid"] = android.os.Process.myUid().toString()
    // Holds the same value as app_id.
    data["str_app_id"] = dc.appId().toString()
    return data
}

// Advertising id fields are always reported empty.
internal fun ads(): Map<String, String> {
    val data = HashMap<String, String>()
    data["gadid"] = ""
    data["glimit"] = ""
    return data
}

internal fun msa(): Map<String, String> {
    val dc = BiliIdRuntimeHelper.instance!!
    val data = HashMap<String, String>()
    data["oaid"] = dc.oaid ?: ""
    data["vaid"] = dc.vaid ?: ""
    data["aaid"] = dc.aaid ?: ""
    return data
}

internal fun systemSetting(): Map<String, String> {
    val data = HashMap<String, String>()
    // language and country of the primary locale
    val locale = LocaleListCompat.getDefault().get(0)
    data["languages"] = locale.language
    data["countryIso"] = locale.country
    try {
        (fapp.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.let {
            // This is the raw volume index of the system stream, not a percentage, and its range
            // depends on the device.
            data["systemvolume"] = it.getStreamVolume(AudioManager.STREAM_SYSTEM).toString()
        }
    } catch (e: java.lang.Exception) {
        BLog.e(e.message, e)
    }
    try {
        // Reads the ADB key with a default of 0, so an absent setting reports "0".
        val isADBEnabled = Settings.Secure.getInt(fapp.contentResolver, Settings.Global.ADB_ENABLED, 0)
        data["adb_enabled"] = isADBEnabled.toString()
    } catch (e: Exception) {
        BLog.e("fail to get 'Settings.Global.ADB_ENABLED'", e)
    }
    return data
}

internal fun location(): Map<String, String> {
    val data = HashMap<String, String>()
    LocationManager.getInstanse(fapp).lastLocation?.let {
        // A zero in either coordinate drops the location key; for example, lon 0.0 with lat 31.2
        // writes nothing. The stored order is longitude, then latitude.
        if (it.lon != 0.0 && it.lat != 0.0) {
            data["location"] = "${it.lon},${it.lat}"
        }
        if (it.nationName != null) {
            data["country"] = it.nationName
        }
        if (it.cityName != null) {
            data["city"] = it.cityName
        }
    }
    return data
}

internal fun phone(): Map<String, String> {
    val data = HashMap<String, String>()
    try {
        // If there is no telephony service, the map comes back empty.
        val tm = fapp.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                ?: return data
        data["data_connect_state"] = tm.dataState.toString()
        data["data_activity_state"] = tm.dataActivity.toString()
        // Network types need API 24 or higher and READ_PHONE_STATE; without the grant, these keys
        // are omitted rather than set to zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val result = ContextCompat.checkSelfPermission(fapp, Manifest.permission.READ_PHONE_STATE)
                if (result == PackageManager.PERMISSION_GRANTED) {//权限检查 READ_PHONE_STATE
                    data["data_network_type"] = tm.getDataNetworkType().toString()
                    data["voice_network_type"] = tm.getVoiceNetworkType().toString()
                }
            } catch (e: Exception) {
                BLog.e("get phone network type failed", e)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val result = ContextCompat.checkSelfPermission(fapp, Manifest.permission.READ_PHONE_STATE)
                val result2 = ContextCompat.checkSelfPermission(fapp, Manifest.permission.ACCESS_COARSE_LOCATION)
                // On API 26 and higher, service state also needs coarse location, and a null
                // serviceState leaves voice_service_state out.
                if (result == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED) {
                    tm.serviceState?.let { service ->
                        data["voice_service_state"] = service.state.toString()
                    }
                }
            } catch (e: Exception) {
                BLog.e("get phone service state failed", e)
            }
        }
    } catch (e: Exception) {
        BLog.e("fail to get phone state", e)
    }
    return data
}

internal fun usb(): Map<String, String> {
    val data = HashMap<String, String>()
    val intent = try {
        // sticky USB state broadcast, read without a receiver
        fapp.registerReceiver(null, IntentFilter("android.hardware.usb.action.USB_STATE"))
    } catch (e: Exception) {
        null
    }
    intent?.run {
        // A missing extra counts as disconnected and gives "0".
        data["usb_connected"] = (if (getBooleanExtra("connected", false)) 1 else 0).toString()
    }
    return data
}

internal fun accessibilityService(): Map<String, String> {
    val data = HashMap<String, String>()
    try {
        val mgr =
                fapp.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
                        ?: return data
        val list = mgr.installedAccessibilityServiceList
        // Produces a bracketed list of quoted service ids; for example, ids a/.S and b/.T give
        // ["a/.S", "b/.T"], and an empty list gives "[]".
        data["accessibility_service"] = list.joinToString(prefix = "[", postfix = "]") {
            "\"${it.id}\""
        }
    } catch (e: Exception) {
        BLog.e("fail to get accessibility_service", e)
    }

    return data
}
