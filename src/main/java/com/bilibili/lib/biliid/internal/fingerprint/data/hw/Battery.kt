/*
 * Reads the current sticky battery broadcast and reports the charge as a percent and the charging
 * state as strings. If no broadcast comes back, the map is empty.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.hw

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

import com.bilibili.lib.foundation.fapp

internal fun battery(): HashMap<String, String> {
    val result = HashMap<String, String>()
    val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
    // Registering with a null receiver only returns the current sticky intent, so nothing has to
    // be unregistered later.
    val batteryStatus: Intent? = fapp.registerReceiver(null, iFilter)
    if (batteryStatus != null) {
        val status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // Level is scaled to a whole percent. For example, level 45 with scale 50 gives 45 / 50 *
        // 100 = 90, and the fraction is dropped.
        val value = (batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 1.0f /
            batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) * 100).toInt()
        result["battery"] = value.toString()

        // Any status outside the four named constants, including the -1 default, is reported as
        // unknown.
        result["batteryState"] = when (status) {
            BatteryManager.BATTERY_STATUS_CHARGING -> "BATTERY_STATUS_CHARGING"
            BatteryManager.BATTERY_STATUS_DISCHARGING -> "BATTERY_STATUS_DISCHARGING"
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "BATTERY_STATUS_NOT_CHARGING"
            BatteryManager.BATTERY_STATUS_FULL -> "BATTERY_STATUS_FULL"
            else -> "BATTERY_STATUS_UNKNOWN"
        }
        result["str_battery"] = value.toString()
    }

    return result
}
