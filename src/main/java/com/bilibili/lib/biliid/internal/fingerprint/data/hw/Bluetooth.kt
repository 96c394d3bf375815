/*
 * Builds a one-entry map holding the Bluetooth hardware address. The value is an empty string when
 * no lookup succeeds.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.hw

import android.bluetooth.BluetoothAdapter
import android.os.Build
import android.provider.Settings

import com.bilibili.base.BiliContext
import com.bilibili.lib.biliid.utils.hasPermission

private const val TAG = "biliid.bluetooth"

fun bluetooth(): Map<String, String> {
    val result = HashMap<String, String>()

    result["btmac"] = getBluetoothMac()

    return result
}

@Suppress("DEPRECATION")
private fun getBluetoothMac(): String {
    val ctx = BiliContext.application()!!
    var macAddress: String? = null
    val manager = BluetoothAdapter.getDefaultAdapter()

    // From API 23 on, the address is first read by reflection through the adapter's private
    // mService object. If that gives null or blank, it is read from the secure settings key. An
    // exception in either step is swallowed and moves on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        try {
            val f = BluetoothAdapter::class.java.getDeclaredField("mService")
            f.isAccessible = true
            val adapter = f.get(manager)

            if (adapter != null) {
                val m = adapter.javaClass.getMethod("getAddress")
                macAddress = m.invoke(adapter) as String
            }
        } catch (e: Exception) {
        }

        try {
            if (macAddress == null || macAddress.isBlank()) {
                macAddress =
                    Settings.Secure.getString(ctx.contentResolver, "bluetooth_address")
            }
        } catch (e: Exception) {
        }
    } else {
        // Before API 23, the public adapter address is read only when the BLUETOOTH permission is
        // granted. Otherwise the result stays empty.
        if (ctx.hasPermission("android.permission.BLUETOOTH")) {
            try {
                macAddress = manager.address
            } catch (e: Exception) {
            }
        }
    }

    return macAddress ?: ""
}
