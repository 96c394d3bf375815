@file:JvmName("FoundationAlias")

package com.bilibili.lib.foundation

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/** alias of [app] */
inline val fapp: Application
    get() = Foundation.instance().app

/** alias of [apps] */
inline val fapps: Apps
    get() = Foundation.instance().apps

/** alias of [devices] */
inline val fdevices: Devices
    get() = Foundation.instance().devices

/** alias of [sp] */
internal inline val fsp: SharedPreferences
    get() = Foundation.instance().sp

/** alias of [config] */
internal inline val fconfig: Foundation.Configuration
    get() = Foundation.instance().config

/**
 * The reified cast is checked, so a null or mismatched service throws here. Like every alias
 * above, this fails before Foundation.init.
 */
inline fun <reified T> Context.getService(name: String): T {
    return getSystemService(name) as T
}
