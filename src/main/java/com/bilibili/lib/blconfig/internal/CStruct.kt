/*
 * Holds the top-level config payload, whose items are keyed by version code; suitableItem picks
 * the entry for the running app.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.foundation.fapps
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CStruct(@SerialName("v") val headerVer: Long,
                            @SerialName("p") val platform: String,
                            @SerialName("version") val items: Map<String, CItem>) {
    // Item for the running version code, falling back to the "default" entry
    val suitableItem: CItem
        get() {
            // Throws IllegalStateException unless the platform is android, in any letter case.
            check(platform.toLowerCase() == "android")
            // Throws IllegalArgumentException when neither key is present.
            return requireNotNull(items[fapps.versionCode.toString()] ?: items["default"])
        }
}
