/*
 * Deserializable A/B node that becomes a boolean check: any matching black tree rejects, otherwise
 * a whitelisted uid or the main tree accepts.
 */
package com.bilibili.lib.blconfig.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ABNode(
        @SerialName("n") val name: String,
        val tree: DecisionTree,
        @SerialName("wl") val whitelist: String? = null,
        @SerialName("black_tree") val blackTree: List<DecisionTree>? = null
) {
    fun toFunction(globalWhite: Set<String>): () -> Boolean {
        val blacks = blackTree?.map { it.asFunc }.orEmpty()
        val mid = CommonContext.uid?.toString()
        // Whitelist membership is fixed when the function is built, and a null uid never counts as
        // whitelisted.
        val inWhite = mid != null && (globalWhite.contains(mid)
                || whitelist?.split(',')?.contains(mid) == true)
        val blackFunc = fun(): Boolean { return blacks.any { it() } }
        val whiteFunc by lazy { tree.asFunc }
        return {
            try {
                // Any RuntimeException from a tree yields false.
                !blackFunc() && (inWhite || whiteFunc())
            } catch (e: RuntimeException) {
                LOGGER.w(e, "Illegal")
                false
            }
        }
    }
}
