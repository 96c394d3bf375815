/*
 * Builds a flat string map of device and environment facts: installed packages, the emulator
 * result from Bridge, time since boot, Android ID, process name, files directory path and a root
 * check. vm() creates the map, then fillWithAppList walks the installed-app list, looks up each
 * package and turns it into a comma-joined record through toIdString. The app lists are stored as
 * serialized JSON arrays, so every value in the map stays a String.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.android

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.SystemClock
import com.bilibili.base.BiliContext
import com.bilibili.droid.RootUtils
import com.bilibili.lib.biliid.internal.fingerprint.data.Bridge
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper
import com.bilibili.lib.biliid.utils.device.PhoneIdHelper
import com.bilibili.lib.foundation.fapp
import org.json.JSONArray
import tv.danmaku.android.log.BLog

private const val TAG = "biliid.vm"
/**
 * Cap on entries in each of the three JSON arrays; androidappcnt still reports the full, uncapped
 * count.
 */
private const val MAX_APPS = 20

internal fun vm(): Map<String, String> {
    val data = HashMap<String, String>()
    data.fillWithAppList()
    data["emu"] = Bridge.emulator() ?: ""
    data["boot"] = SystemClock.elapsedRealtime().toString()
    data["adid"] = PhoneIdHelper.getAndroidId(BiliContext.application()!!)
    data["proc"] = BiliContext.currentProcessName()
    data["files"] = BiliContext.application()!!.filesDir.path
    // One root check feeds two keys: "1"/"0" under root and "true"/"false" under is_root.
    RootUtils.checkRootPermissionSilent().let {
        data["root"] = if (it) "1" else "0"
        data["is_root"] = it.toString()
    }
    return data
}

private fun HashMap<String, String>.fillWithAppList() {
    // A null list from the helper becomes empty, which gives androidappcnt "0" and three "[]"
    // arrays.
    val apps = BiliIdRuntimeHelper.instance!!.installedApps().orEmpty()
    val pm = fapp.packageManager
    val appsJa = JSONArray()
    val sysAppsJa = JSONArray()
    val userAppsJa = JSONArray()
    for (app in apps) {
        val appInfo = try {
            pm.getPackageInfo(app.packageName, 0)
        } catch (e: Exception) {
            BLog.e(TAG, e)
            null
        } ?: continue
        val key = appInfo.toIdString()
        if (appsJa.length() < MAX_APPS) {
            appsJa.put(key)
        }

        // The system/user split uses the flags of the listed app, while the sys field inside the
        // key comes from the freshly fetched PackageInfo.
        if (app.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
            if (sysAppsJa.length() < MAX_APPS) {
                sysAppsJa.put(key)
            }
        } else {
            if (userAppsJa.length() < MAX_APPS) {
                userAppsJa.put(key)
            }
        }

        if (sysAppsJa.length() == MAX_APPS && userAppsJa.length() == MAX_APPS) {
            break
        }
    }

    this["androidappcnt"] = apps.size.toString()
    this["apps"] = appsJa.toString()
    this["androidsysapp20"] = sysAppsJa.toString()
    this["androidapp20"] = userAppsJa.toString()
}

private fun PackageInfo.toIdString(): CharSequence {
    val sys = if (applicationInfo != null && applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
        1
    } else {
        0
    }
    // Example: install time 1000, package a.b, system app, version 1.0, code 3, update time 2000
    // gives "1000,a.b,1,1.0,3,2000"; a null versionName appears as "null".
    return "$firstInstallTime,$packageName,$sys,$versionName,$versionCode,$lastUpdateTime"
}
