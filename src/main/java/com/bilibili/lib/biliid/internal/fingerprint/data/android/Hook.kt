/*
 * Holds two mutable flags for Xposed and Substrate findings, which the probes set in place, plus
 * three combined checks.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.android

import androidx.annotation.Keep

@Keep
internal data class Hook(var xposed:Boolean, var substrate:Boolean) {
    fun both(): Boolean =
        xposed && substrate

    fun either(): Boolean =
        xposed || substrate

    fun neither(): Boolean =
        !xposed && !substrate
}
