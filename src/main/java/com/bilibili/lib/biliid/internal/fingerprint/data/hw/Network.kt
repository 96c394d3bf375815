/*
 * Gathers network, telephony and Wi‑Fi details into one string map for a device fingerprint.
 * network() fills the map in order: the interface list, the current connection type, then
 * telephony and Wi‑Fi entries. Each helper writes into the same HashMap and skips keys it cannot
 * read, so which keys appear depends on permissions, API level and hardware. Most read failures
 * are logged or swallowed rather than thrown.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.hw

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.CellIdentityCdma
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityWcdma
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.CellLocation
import android.telephony.TelephonyManager
import android.telephony.cdma.CdmaCellLocation
import android.telephony.gsm.GsmCellLocation

import androidx.annotation.RequiresApi

import com.bilibili.base.BiliContext
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.lib.biliid.utils.asMac
import com.bilibili.lib.biliid.utils.hasPermission
import com.bilibili.lib.biliid.utils.device.HwIdHelper

import java.net.NetworkInterface
import java.util.Collections
import java.util.HashMap

import org.json.JSONObject

import tv.danmaku.android.log.BLog

private const val TAG = "biliid.network"

fun network(): Map<String, String> = HashMap<String, String>().apply {
    // Throws before any key is written if the application context is not available.
    val ctx = BiliContext.application()!!
    this["net"] = interfaces()
    this["network"] = current()
    telephony(ctx, this)
    wifi(ctx, this)
}

private fun interfaces(): String {
    val nets = arrayListOf<BLNetworkInfo>()
    try {
        // A null enumeration from getNetworkInterfaces leaves the list empty, so "[]" is returned.
        val interfaces = NetworkInterface.getNetworkInterfaces()?.let { Collections.list(it) }
        // Only interfaces that are up are listed. Each one becomes a single entry with its name,
        // its comma-joined addresses and its MAC, using blanks where a value is absent.
        interfaces?.filter { it.isUp }?.forEach { net ->
            val name = net.displayName ?: ""
            val addresses = net.inetAddresses?.let {
                Collections.list(it).joinToString(",") { addr -> addr.toStringDefault() }
            } ?: ""
            val mac = net.hardwareAddress?.asMac() ?: ""

            nets += BLNetworkInfo(name, addresses, mac)
        }
    } catch (e: Throwable) {
        BLog.e(TAG, e.cause)
    }
    // Entries are joined with ", " inside brackets, so two interfaces give "[a, b]". If an
    // exception is thrown partway through, the entries already added are kept.
    return nets.joinToString(prefix = "[", postfix = "]") { it.toString() }
}

private fun current(): String {
    val net = ConnectivityMonitor.getInstance().getNetwork()
    // network type codes reported by ConnectivityMonitor
    return when (net) {
        // Codes not listed here, such as 4, map to "OTHERNET".
        1 -> "WIFI"
        2 -> "CELLULAR"
        3 -> "OFFLINE"
        5 -> "ETHERNET"
        else -> "OTHERNET"
    }
}

private fun telephony(context: Context, result: HashMap<String, String>) {
    try {
        val tm =
            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return
        // "sim" and "oid" are written without any permission check.
        result["sim"] = tm.simState.toString()
        result["oid"] = tm.simOperator ?: ""
        if (context.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // From API 17 the first entry of allCellInfo is used, and older devices read
            // cellLocation instead. In both cases an unrecognised cell type gives an empty "cell"
            // value.
            val cellId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                tm.allCellInfo?.firstOrNull()?.toIdString() ?: ""
            } else {
                tm.cellLocation?.toIdString() ?: ""
            }
            result["cell"] = cellId
        }
        // These three keys need phone-state permission. An exception while reading them stops the
        // remaining writes but keeps the keys already set.
        if (context.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            result["imei"] = imei(tm)
            result["imsi"] = tm.subscriberId ?: ""
            result["iccid"] = tm.simSerialNumber ?: ""
        }
    } catch (e: Exception) {
        BLog.e(TAG, e.message)
    }
}

private const val GSM = "gsm"
private const val CDMA = "cdma"
private const val WCDMA = "wcdma"
private const val LTE = "lte"

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
private fun CellInfo.toIdString(): String {
    // Dispatches on the concrete CellInfo subtype. A WCDMA identity needs API 18, so on API 17 it
    // yields "", the same as unknown types and null identities.
    return when (this) {
        is CellInfoGsm -> this.cellIdentity?.toIdString()
        is CellInfoCdma -> this.cellIdentity?.toIdString()
        is CellInfoLte -> this.cellIdentity?.toIdString()
        is CellInfoWcdma -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.cellIdentity?.toIdString()
        } else {
            null
        }

        else -> null
    } ?: ""
}

/**
 * Each identity becomes a small JSON object of stringified ids plus a type tag, e.g.
 * {"lac":"10","cid":"20","type":"gsm"}.
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
private fun CellIdentityGsm.toIdString() = JSONObject().apply {
    put("lac", lac.toString())
    put("cid", cid.toString())
    put("type", GSM)
}.toString()

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
private fun CellIdentityLte.toIdString() = JSONObject().apply {
    put("ci", ci.toString())
    put("pci", pci.toString())
    put("tac", tac.toString())
    put("type", LTE)
}.toString()

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
private fun CellIdentityCdma.toIdString() = JSONObject().apply {
    put("nid", networkId.toString())
    put("bid", basestationId.toString())
    put("type", CDMA)
}.toString()

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
private fun CellIdentityWcdma.toIdString() = JSONObject().apply {
    put("lac", lac.toString())
    put("cid", cid.toString())
    put("psc", psc.toString())
    put("type", WCDMA)
}.toString()

/**
 * This is the pre-API-17 path. It uses the same JSON shape as the GSM and CDMA identity forms, so
 * "cell" values look alike across versions.
 */
private fun CellLocation.toIdString(): String {
    return when (this) {
        is GsmCellLocation -> JSONObject().apply {
            put("lac", lac.toString())
            put("cid", cid.toString())
            put("type", GSM)
        }.toString()
        is CdmaCellLocation -> JSONObject().apply {
            put("nid", networkId.toString())
            put("bid", baseStationId.toString())
            put("type", CDMA)
        }.toString()
        else -> ""
    }
}

/**
 * The lint suppression relies on the caller's phone-state permission check. Any failure while
 * reading the identifiers returns "".
 */
@SuppressLint("MissingPermission")
fun imei(telephonyManager: TelephonyManager): String {
    return runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 both the IMEI and the MEID are read, and the non-blank ones are joined
            // with ", ". A device with only an IMEI gets just that value, and one with neither
            // gets "".
            listOf(telephonyManager.imei, telephonyManager.meid).filterNot { it.isNullOrBlank() }.joinToString()
        } else {
            telephonyManager.deviceId ?: ""
        }
    }.getOrDefault("")
}

fun wifi(context: Context, result: HashMap<String, String>) {
    // The same MAC is stored under both "mac" and "wifimac".
    val mac = HwIdHelper.getWifiMacAddr(context) ?: ""
    result["mac"] = mac
    result["wifimac"] = mac

    // If no Wi‑Fi service is available, the ssid, bssid and scan-list keys are not written.
    val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    if (wm != null) {
        wm.connectionInfo?.let {
            result["ssid"] = it.ssid.compatSSID()
            result["bssid"] = it.bssid.compaBSSID()
        }
        result["wifimaclist"] = wm.top5AP()
    }
}

private fun WifiManager.top5AP(): String {
    var scanResults: List<ScanResult>? = null
    try {
        scanResults = this.scanResults
    } catch (e: Exception) {
    }
    // Scan results are ordered strongest first, so -40 comes before -70, and at most five are
    // kept, each written as a hand-built JSON object. If reading the scan results throws, the
    // value is "", and an empty scan list gives "[]".
    return scanResults?.sortedByDescending { it.level }?.take(5)?.joinToString(",", "[", "]") {
        "{\"ssid\":\"${it.SSID}\", \"bssid\":\"${it.BSSID}\"}"
    } ?: ""
}

private fun String?.compatSSID(): String {
    // "<unknown ssid>" is treated as no name. A quoted name has its surrounding double quotes
    // stripped, so "\"home\"" becomes home.
    return if (this == null || this == "<unknown ssid>") {
        ""
    } else {
        this.removePrefix("\"").removeSuffix("\"")
    }
}

private fun String?.compaBSSID(): String {
    // This fixed placeholder address, matched case-insensitively, is treated as having no BSSID.
    return if (this?.toLowerCase() == "02:00:00:00:00:00") {
        ""
    } else {
        this ?: ""
    }
}
