/*
 * Guards blocks with a keyed AB switch from ConfigManager, with an exception catch, or with both.
 * When the switch reads false the block is skipped, and runOnSafeWorld reports any caught
 * Exception to CrashReporter instead of letting it propagate.
 */
package com.bilibili.commons.exception

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.crashreport.CrashReporter

/** 套一层 try catch, 用于对一些确定没关系的捕获，并上报 */

object NoCrashUtil {
    inline fun runOnSafeWorld(key: String, def: Boolean, block: () -> Unit) {
        // def is passed to the AB lookup as its fallback value.
        if (ConfigManager.ab().get(key, def) == false) {
            return
        }
        try {
            block()
        } catch (e: Exception) {
            CrashReporter.postCaughtException(e)
        }
    }

    inline fun runOnSafeWorld(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            CrashReporter.postCaughtException(e)
        }
    }

    fun switchOn(key: String, def: Boolean, block: () -> Unit) {
        if (ConfigManager.ab().get(key, def) == false) {
            return
        }
        // There is no catch here, so failures from block reach the caller.
        block()
    }
}
