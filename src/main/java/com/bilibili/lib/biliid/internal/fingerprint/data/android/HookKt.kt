/*
 * Builds a map saying whether Xposed or Substrate hooking frameworks show up in this process.
 * hook() scans installed package names, then inspects the call stack of a locally thrown exception
 * and the file paths mapped into the process. Each probe fills its own fresh Hook and catches its
 * own errors. Only the stack and maps results set the values that are returned.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.android

import androidx.annotation.Keep
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper
import tv.danmaku.android.log.BLog
import java.io.BufferedReader
import java.io.FileReader
import java.util.HashMap
import java.util.HashSet

private const val XPOSED = "xposed"
private const val SUBSTRATE = "substrate"
private const val XPOSED_PACKAGE = "de.robv.android.xposed"
private const val SUBSTRATE_PACKAGE = "com.saurik.substrate"
private const val XPOSED_HELPERS = "de.robv.android.xposed.XposedHelpers"
private const val XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge"

@Keep
internal fun hook(): Map<String, String> {
    return HashMap<String, String>().apply {
        if (checkPackage().neither()) {
            put("axposed", false.toString())
        }

        val check_stack = checkExceptionStack()
        val check_maps = checkMaps()
        // A framework counts as found if either the stack probe or the maps probe saw it.
        val isxposed = check_stack.xposed || check_maps.xposed
        val issubstrate = check_stack.substrate || check_maps.substrate
        put("axposed", (isxposed || issubstrate).toString())
        // When both are found, "maps" names xposed only because that branch is checked first; with
        // neither it is an empty string.
        put("maps", when {
            isxposed -> XPOSED
            issubstrate -> SUBSTRATE
            else -> ""
        })
    }
}

@Keep
private fun checkPackage() =
    Hook(false, false).apply {
        try {
            BiliIdRuntimeHelper.instance!!.run {
                installedApps()?.forEach {
                    if (it.packageName.contains(XPOSED)) {
                        xposed = true
                    }
                    if (it.packageName.contains(SUBSTRATE)) {
                        substrate = true
                    }
                }
            }
        } catch (e: Exception) {
            // On failure the flags keep whatever was set so far, and the logged value is the
            // exception's cause, which may be null.
            BLog.e("biliid.hook", e.cause)
        }
    }

@Keep
private fun checkExceptionStack() =
    Hook(false, false).apply {
        try {
            // Throwing and catching here captures the current call stack, so frames from classes
            // on this call path appear in stackTrace.
            throw Exception("hook")
        } catch (e: Exception) {
            e.stackTrace.forEach {
                // The stack test needs the full XposedBridge class name, but for Substrate it only
                // needs the bare word.
                if (it.className.contains(XPOSED_BRIDGE)) {
                    xposed = true
                }
                if (it.className.contains(SUBSTRATE)) {
                    substrate = true
                }
            }
        }
    }

@Keep
private fun checkMaps() =
    Hook(false, false).apply {
        try {
            // The set collapses the many lines that map the same file into one entry.
            val set = HashSet<String>()
            val path = "/proc/${android.os.Process.myPid()}/maps"
            BufferedReader(FileReader(path)).use {
                // Each maps line ends with the mapped file's path, so the text after the last
                // space is taken as that path; only .so and .jar files are kept.
                it.readLines().forEach { line ->
                    if (line.endsWith(".so") || line.endsWith(".jar")) {
                        val i = line.lastIndexOf(" ")
                        val sunstr = line.substring(i + 1)
                        set.add(sunstr)
                    }
                }
            }

            set.forEach {
                if (it.contains(XPOSED)) {
                    xposed = true
                }

                if (it.contains(SUBSTRATE)) {
                    substrate = true
                }
            }
        } catch (e: Exception) {
            BLog.e("biliid.hook", e.cause)
        }
    }
