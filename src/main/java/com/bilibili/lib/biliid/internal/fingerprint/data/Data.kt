/*
 * Gathers the device data record from three sections, each of which the runtime config can switch
 * off by name. collect reads the skip set, logs it, and fills the main, property and sys maps,
 * using an empty map for any skipped section. main merges many collector maps into one hash map.
 * Nine of its sources can be skipped one by one, while the other ten always run.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data

import com.bilibili.lib.biliid.internal.fingerprint.data.android.build
import com.bilibili.lib.biliid.internal.fingerprint.data.android.hook
import com.bilibili.lib.biliid.internal.fingerprint.data.android.property
import com.bilibili.lib.biliid.internal.fingerprint.data.android.sys
import com.bilibili.lib.biliid.internal.fingerprint.data.android.va
import com.bilibili.lib.biliid.internal.fingerprint.data.android.vm
import com.bilibili.lib.biliid.internal.fingerprint.data.app.accessibilityService
import com.bilibili.lib.biliid.internal.fingerprint.data.app.ads
import com.bilibili.lib.biliid.internal.fingerprint.data.app.app
import com.bilibili.lib.biliid.internal.fingerprint.data.app.location
import com.bilibili.lib.biliid.internal.fingerprint.data.app.msa
import com.bilibili.lib.biliid.internal.fingerprint.data.app.phone
import com.bilibili.lib.biliid.internal.fingerprint.data.app.systemSetting
import com.bilibili.lib.biliid.internal.fingerprint.data.app.usb
import com.bilibili.lib.biliid.internal.fingerprint.data.hw.battery
import com.bilibili.lib.biliid.internal.fingerprint.data.hw.bluetooth
import com.bilibili.lib.biliid.internal.fingerprint.data.hw.camera
import com.bilibili.lib.biliid.internal.fingerprint.data.hw.core
import com.bilibili.lib.biliid.internal.fingerprint.data.hw.network
import com.bilibili.lib.biliid.internal.fingerprint.data.hw.screen
import com.bilibili.lib.biliid.internal.fingerprint.data.hw.sensor
import com.bilibili.lib.biliid.internal.fingerprint.model.Data
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper

import tv.danmaku.android.log.BLog

private const val TAG = "biliid.data"

fun collect(): Data {
    // The helper instance and its config must both be set before this runs; if either is null, the
    // call throws.
    val skipOptions = BiliIdRuntimeHelper.instance!!.config()!!.skipOptions
    BLog.dfmt(TAG, "Skip options=%s.", skipOptions.joinToString(prefix = "[", postfix = "]") { it })
    // A skip option of main empties the whole section, so the finer options checked inside main
    // then have no effect.
    return Data(
            if (skipOptions.contains("main")) emptyMap<String, String>() else main(skipOptions),
            if (skipOptions.contains("property")) emptyMap<String, String>() else property(),
            if (skipOptions.contains("sys")) emptyMap<String, String>() else sys(),
    )
}

/**
 * Each later putAll overwrites earlier entries with the same key, so call order decides which
 * collector wins a shared key. The merged map keeps no record of what was skipped.
 */
private fun main(skip: Set<String>): Map<String, String> {
    return hashMapOf<String, String>().apply {
        putAll(app())
        putAll(build())
        // Skip names are compared as exact strings, so a misspelt option leaves that data
        // collected.
        if (!skip.contains("hook")) {
            putAll(hook())
        }
        if (!skip.contains("va")) {
            putAll(va())
        }
        if (!skip.contains("vm")) {
            putAll(vm())
        }
        if (!skip.contains("bluetooth")) {
            putAll(bluetooth())
        }
        if (!skip.contains("camera")) {
            putAll(camera())
        }
        if (!skip.contains("core")) {
            putAll(core())
        }
        if (!skip.contains("network")) {
            putAll(network())
        }
        if (!skip.contains("screen")) {
            putAll(screen())
        }
        if (!skip.contains("sensor")) {
            putAll(sensor())
        }
        // From here on the collectors have no skip option and run whenever main is collected.
        putAll(battery())
        putAll(systemSetting())
        putAll(ads())
        putAll(msa())
        putAll(location())
        putAll(phone())
        putAll(usb())
        putAll(accessibilityService())
    }
}
