/*
 * Gathers device identity values from android.os.Build into string maps, each call building a
 * fresh HashMap. build() holds the OS version, brand, model, radio version and vendor UI version,
 * while sys() holds the serial and lower-level hardware and firmware fields. serial() reads the
 * legacy field first and only queries the permission-gated API when that field gives nothing
 * usable.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.android

import android.Manifest
import android.os.Build
import androidx.annotation.Keep
import com.bilibili.base.BiliContext
import com.bilibili.lib.biliid.utils.ManufactureUtils
import com.bilibili.lib.biliid.utils.hasPermission
import java.util.HashMap

@Keep
internal fun build(): Map<String, String> {
    return HashMap<String, String>().apply {
        put("os", "android")
        put("osver", Build.VERSION.RELEASE)
        put("brand", Build.BRAND)
        put("model", Build.MODEL)
        // getRadioVersion can return null, so an empty string keeps every map value non-null.
        put("band", Build.getRadioVersion() ?: "")
        put("ui_version", ManufactureUtils.getVersion())
    }
}

@Keep
internal fun sys(): Map<String, String> {
    return HashMap<String, String>().apply {
        put("serial", serial())
        put("device", Build.DEVICE)
        put("display", Build.DISPLAY)
        put("cpu_abi", Build.CPU_ABI)
        put("cpu_abi2", Build.CPU_ABI2)
        put("manufacturer", Build.MANUFACTURER)
        put("hardware", Build.HARDWARE)
        put("product", Build.PRODUCT)
        put("fingerprint", Build.FINGERPRINT)
    }
}

// Falls back to Build.getSerial() on API 26+ when the legacy field is blank or unknown
@Keep
private fun serial() = Build.SERIAL?.takeIf { it.isNotBlank() && it != Build.UNKNOWN } ?: run {
    // The !! throws if the application context is not yet set, so sys() must only run after it is.
    val context = BiliContext.application()!!

    // Without READ_PHONE_STATE, below API 26, or when getSerial throws, the serial becomes an
    // empty string rather than an exception.
    if (context.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Build.getSerial()
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }
    } else {
        ""
    }
}
