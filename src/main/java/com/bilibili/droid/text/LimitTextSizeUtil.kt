/*
 * Forces a Resources object's font scale back to 1.0, so text ignores the system font size
 * setting, and applies this only when the scale differs.
 */
package com.bilibili.droid.text

import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics

/**
 * Android默认配置是『跟随系统字体大小』，这会导致在设置字体大小为最大的情况下，应用的页面设计出现异常。
 * 故限制APP的text字体大小不随系统设置更改
 */
@Suppress("unused")
object LimitTextSizeUtil {
    fun limitTextSize(resources: Resources): Resources {
        val config = resources.configuration
        val dm = resources.displayMetrics
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f
            // With fontScale 1.0 this equals density, so sp units size like dp.
            dm.scaledDensity = dm.density * config.fontScale
            resources.updateConfiguration(config, dm)
        }
        return resources
    }
}
