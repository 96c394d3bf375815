/*
 * Maps the network AB payload and persists each node as JSON in SharedPreferences under its own
 * name, with the whitelist under a reserved key. It turns nodes into boolean checks, either from
 * the in-memory list or decoded back from stored preferences, both using this bean's own
 * whitelist.
 */
package com.bilibili.lib.blconfig.internal

import android.content.SharedPreferences
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * For network mapping
 */
@Serializable
internal data class ABBean(
    @SerialName("wl") val whiteList: String? = null,
    @SerialName("p") val platform: String,
    @SerialName("v") val headerVer: Long,
    @SerialName("ab_list") val abList: List<ABNode>
) {
    /**
     * Persist data
     */
    fun writeTo(editor: SharedPreferences.Editor) {
        // Throws before any key is written unless platform equals android, ignoring case.
        check(platform.toLowerCase() == "android")
        abList.forEach {
            editor.putString(it.name, Json { ignoreUnknownKeys = true; isLenient = true }.encodeToString(ABNode.serializer(), it))
        }
        editor.putString(GLOBAL_WHITE, whiteList)
    }

    /**
     * warning: did not deep copy
     */
    private val lazyMap by lazy {
        // When two nodes share a name, the later one wins.
        val map = HashMap<String, ABNode>(abList.size)
        for (n in abList) {
            map[n.name] = n
        }
        map
    }

    private val lazyWhite by lazy {
        // For "a,b" this yields {a, b}; a null whitelist yields an empty set.
        whiteList?.split(',')?.toHashSet() ?: setOf()
    }

    companion object {
        const val GLOBAL_WHITE = "__global_white_list__"
    }

    /**
     * @return null if no node has this name
     */
    fun get(name: String): (() -> Boolean)? = lazyMap[name]?.toFunction(lazyWhite)

    fun create(name: String, context: TypedContext): (() -> Boolean)? {
        val createBy = context.dataSp.getString(name, null) ?: return null
        val node = try {
            Json { ignoreUnknownKeys = true; isLenient = true }.decodeFromString(ABNode.serializer(), createBy)
        } catch (e: Exception) {
            // Stored JSON that cannot be decoded is logged and treated like a missing node.
            LOGGER.e(e, "Unexpected")
            return null
        }
        return node.toFunction(lazyWhite)
    }
}
