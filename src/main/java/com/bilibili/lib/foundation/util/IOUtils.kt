/*
 * Closes resources while ignoring IOException; into runs a block and then closes the receiver,
 * even if the block throws.
 */
package com.bilibili.lib.foundation.util

import java.io.Closeable
import java.io.IOException

fun Closeable?.closeQuietly() {
    this?.run {
        try {
            close()
        } catch (e: IOException) {}
    }
}

inline fun <T : Closeable, R> T.into(block: (T) -> R): R {
    return try {
        block(this)
    } finally {
        closeQuietly()
    }
}
