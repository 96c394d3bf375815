/*
 * Reports device and network properties for Devices, recomputing each one on every read from
 * fapp's system services, resources and Build constants. networkTypeString first takes the active
 * connection. It returns "WIFI" when that connection is connected and named WIFI, ignoring case.
 * Otherwise it maps the mobile subtype to 2G, 3G or 4G. It returns "UNKNOWN" when there is no
 * info, when a SecurityException is thrown, or when the subtype is not listed.
 */
package com.bilibili.lib.foundation

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/** @suppress */
class DefaultDevices : Devices {
    override val networkType: Int
        get() {
            val tm = fapp.getService<TelephonyManager>(Context.TELEPHONY_SERVICE)
            // Returns the raw TelephonyManager network type constant, unmapped.
            return tm.networkType
        }

    override val imsi: String
        get() = try {
            val tm = fapp.getService<TelephonyManager>(Context.TELEPHONY_SERVICE)
            // A null subscriber id and a permission denial both report "UNKNOWN".
            tm.subscriberId ?: "UNKNOWN"
        } catch (e: SecurityException) {
            "UNKNOWN"
        }

    override val networkTypeString: String
        get() {
            val info = try {
                val cm = fapp.getService<ConnectivityManager>(Context.CONNECTIVITY_SERVICE)
                cm.activeNetworkInfo
            } catch (e: SecurityException) {
                null
            }
            // A Wi-Fi connection that is not connected skips the WIFI branch and falls through to
            // the subtype mapping.
            return if (info == null) {
                "UNKNOWN"
            } else if (info.isConnected && info.typeName.equals(
                    WIFI, ignoreCase = true
                )
            ) {
                WIFI
            } else {
                // Subtypes not listed, such as NETWORK_TYPE_NR, map to "UNKNOWN".
                when (info.subtype) {
                    TelephonyManager.NETWORK_TYPE_LTE -> _4G
                    TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA,
                    TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_EVDO_B -> _3G
                    TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_1xRTT -> _2G
                    else -> "UNKNOWN"
                }
            }
        }

    override val osVersion: Int
        get() = android.os.Build.VERSION.SDK_INT

    override val screen: String
        get() {
            val res = fapp.resources
            val dm = res.displayMetrics
            return "" + dm.heightPixels + "_" + dm.widthPixels + "@" + dm.ydpi + "_" + dm.xdpi
        }

    override val brand: String
        get() = android.os.Build.BRAND

    override val model: String
        get() = android.os.Build.MODEL

    companion object {
        private const val WIFI = "WIFI"
        private const val _2G = "2G"
        private const val _3G = "3G"
        private const val _4G = "4G"
    }
}
