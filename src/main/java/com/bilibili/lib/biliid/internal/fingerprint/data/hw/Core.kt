/*
 * Gathers CPU, memory and storage facts into one string map. core() fills the map in a fixed
 * order: processor count, model and vendor parsed from cpuinfo, cpu0 maximum frequency and kernel
 * version. Memory and storage figures are then written straight into the same map. Files are read
 * through Bridge.read, and a null read is treated as empty text, so a missing file gives empty
 * values rather than a failure. Memory and storage errors are logged, and their keys are left out.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.hw

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs

import com.bilibili.lib.biliid.internal.fingerprint.data.Bridge
import com.bilibili.lib.foundation.fapp

import tv.danmaku.android.log.BLog

private const val TAG = "biliid.core"

fun core(): Map<String, String> {
    val result = HashMap<String, String>()

    result["cpuCount"] = Runtime.getRuntime().availableProcessors().toString()

    val (model, vendor) = cpuinfo()
    result["cpuModel"] = model
    result["cpuVendor"] = vendor

    result["cpuFreq"] = freq()
    result["kernel_version"] = System.getProperty("os.version") ?: ""

    memory(result)

    internalStorage(result)

    return result
}

private fun cpuinfo(): Pair<String, String> {
    var vendor = ""
    var model = ""
    val cpuinfo = Bridge.read(CPU_NAME)

    // Each line is split at the first colon only, so values that contain colons stay whole. Lines
    // without a colon are ignored.
    for (line in String(cpuinfo ?: ByteArray(0), Charsets.UTF_8).split("\n")) {
        val pair = line.split(":", limit = 2)

        if (pair.size >= 2) {
            val key = pair[0].trim()
            val value = pair[1].trim()

            // Later matching lines overwrite earlier ones, so the last model name and the last
            // vendor line win. vendor_id gives the vendor text directly, while the implementer
            // code is decoded first.
            if (key.equals("model name", true)) {
                model = value
            }

            if (key.equals("cpu implementer", true)) {
                vendor = decodeVendor(value)
            }

            if (key.equals("vendor_id", true)) {
                vendor = value
            }
        }
    }

    return model to vendor
}

private fun decodeVendor(value: String): String {
    // Matching ignores case, so 0X41 and 0x41 map alike. Unknown codes keep their raw text after
    // the Unknown prefix.
    return when (value.toLowerCase()) {
        "0x4d" -> "Moto"
        "0x44" -> "DEC"
        "0x51" -> "Qualcomm"
        "0x56" -> "Marvell"
        "0x69" -> "Intel"
        "0x41" -> "ARM"
        else -> "Unknown$value"
    }
}

/**
 * Returns the trimmed maximum-frequency text as read, or an empty string if the file cannot be
 * read.
 */
private fun freq(): String {
    val max = String(Bridge.read(CPU_MAX_FREQ) ?: ByteArray(0), Charsets.UTF_8).trim()
    val min = String(Bridge.read(CPU_MIN_FREQ) ?: ByteArray(0), Charsets.UTF_8).trim()

    return max
}


/**
 * Total memory is stored under both mem and memory, and free_memory holds the currently available
 * amount. All are byte counts.
 */
private fun memory(result: HashMap<String, String>) {
    try {
        val act =
            fapp.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        if (act != null) {
            val mi = ActivityManager.MemoryInfo()
            act.getMemoryInfo(mi)
            result["mem"] = mi.totalMem.toString()
            result["memory"] = mi.totalMem.toString()
            result["free_memory"] = mi.availMem.toString()
        }
    } catch (e: Throwable) {
        BLog.e(TAG, e.message)
    }
}

/**
 * Measures the volume returned by getExternalStorageDirectory. totalSpace is block count times
 * block size, and fstorage uses available blocks: 1,000,000 blocks of 4096 bytes give 4096000000.
 */
private fun internalStorage(result: HashMap<String, String>) {
    try {
        val path = Environment.getExternalStorageDirectory()

        val stat = StatFs(path.absolutePath)
        val blockSize: Long
        val availableBlocks: Long
        val blockCount: Long
        // The Long getters exist from API 18. Older releases widen the int getters to Long before
        // multiplying, so the products are computed in Long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.blockSizeLong
            availableBlocks = stat.availableBlocksLong
            blockCount = stat.blockCountLong
        } else {
            @Suppress("DEPRECATION")
            blockSize = stat.blockSize.toLong()
            @Suppress("DEPRECATION")
            availableBlocks = stat.availableBlocks.toLong()
            @Suppress("DEPRECATION")
            blockCount = stat.blockCount.toLong()
        }

        result["totalSpace"] = (blockCount * blockSize).toString()
        result["fstorage"] = (availableBlocks * blockSize).toString()
    } catch (e: Exception) {
        BLog.e(TAG, e.cause)
    }
}

private fun externalMemoryAvailable(): Boolean {
    return try {
        Environment.getExternalStorageState() == android.os.Environment.MEDIA_MOUNTED
    } catch (e: Exception) {
        false
    }
}

/**
 * All are read through Bridge.read. cpuinfo is parsed by key, while the frequency files are taken
 * as plain trimmed text.
 */
private const val CPU_NAME = "/proc/cpuinfo"
private const val CPU_MAX_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"
private const val CPU_MIN_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"
private const val CPU_CUR_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"
