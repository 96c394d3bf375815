/*
 * Small extensions for the biliid utilities: permission checks, flat JSON rendering, hex and MAC
 * formatting of bytes, and buvid validation.
 */
package com.bilibili.lib.biliid.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.bilibili.droid.ProcessUtils

fun Context.hasPermission(permission: String) = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Writes keys and values verbatim between quotes, joined by ", "; e.g. a=1, b=2 gives {"a":"1",
 * "b":"2"}.
 */
fun Map<String, String>.toJsonString() = entries.joinToString(prefix = "{", postfix = "}") { "\"" + it.key + "\":\"" + it.value + "\"" }

@Deprecated("")
fun myProcName(): String = ProcessUtils.myProcName()

/**
 * Each byte becomes two lowercase hex digits, negatives as unsigned; e.g. 0x0A, -1 gives "0a:ff".
 */
fun ByteArray.asMac() = joinToString(separator = ":") { String.format("%02x", it) }

fun ByteArray.asHex() = joinToString(separator = "") { String.format("%02x", it) }

fun List<Byte>.asHex() = joinToString(separator = "") { String.format("%02x", it) }

/** Returns the buvid if it is 1..64 chars of [A-Za-z0-9_-], otherwise null. */
fun String?.validate(): String? {
    return if (this == null)
        null
    else if (isEmpty() || length > 64)
        null
    else {
        for (i in this.indices) {
            val c = this[i]
            // Only ASCII letters, digits, '-' and '_' pass; e.g. "ab c" fails at the space.
            if (!('A'..'Z').contains(c) && !('a'..'z').contains(c) && !('0'..'9').contains(c) && c != '-' && c != '_') {
                return null
            }
        }
        this
    }
}

const val TAG = "biliid.mischelper"
