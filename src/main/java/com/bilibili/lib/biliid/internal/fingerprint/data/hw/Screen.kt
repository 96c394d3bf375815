/*
 * Collects the display size and the system brightness into a string map, storing the brightness
 * under two keys with the same text.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.hw

import android.content.Context
import android.provider.Settings

import com.bilibili.base.BiliContext

fun screen(): Map<String, String> = HashMap<String, String>().apply {
    val ctx = BiliContext.application()!!
    this["screen"] = screen(ctx)
    this["str_brightness"] = brightness(ctx).toString()
    this["brightness"] = this["str_brightness"]!!
}

fun screen(context: Context): String {
    // Returns "width,height,dpi", e.g. "1080,2340,440".
    val metrics = context.resources.displayMetrics ?: return ""
    return "${metrics.widthPixels},${metrics.heightPixels},${metrics.densityDpi}"
}

/**
 * 125 is returned both when the setting is absent and when reading it throws.
 */
fun brightness(context: Context): Int = try {
    Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 125)
} catch (e: Exception) {
    125
}
