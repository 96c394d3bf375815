/*
 * Returns the properties Bridge.property writes into a fresh map, or an empty map whenever that
 * call reports failure.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.android

import androidx.annotation.Keep
import com.bilibili.lib.biliid.internal.fingerprint.data.Bridge
import java.util.HashMap
import kotlin.collections.emptyMap

@Keep
internal fun property(): Map<String, String> {
    return HashMap<String, String>().let {
        if (!Bridge.property(it)) emptyMap() else it
    }
}
