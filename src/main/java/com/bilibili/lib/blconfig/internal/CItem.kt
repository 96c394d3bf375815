/*
 * Describes one config entry deserialized from the short JSON keys d, m, u and v; when d is absent
 * the diff map is empty.
 */
package com.bilibili.lib.blconfig.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CItem(@SerialName("d") val diffs: Map<String, String> = emptyMap(),
                          @SerialName("m") val md5: String,
                          @SerialName("u") val url: String,
                          @SerialName("v") val cv: String)
