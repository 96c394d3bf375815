/*
 * Decides whether the app runs inside a virtual or cloned environment and reports "virtual" as 1
 * or 0, plus a list of processes. Three probes feed va(). path() looks for known container package
 * names in the files directory path, and packages() counts installed packages sharing this package
 * name. uid() lists ps rows owned by this app's user and checks each process for a /data/data
 * directory. Any single probe being true marks the environment as virtual.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.android

import android.content.Context
import androidx.annotation.Keep
import com.bilibili.base.BiliContext
import com.bilibili.lib.biliid.internal.fingerprint.data.Bridge
import tv.danmaku.android.log.BLog
import java.util.HashMap
import kotlin.math.max

private const val PS = "ps"
private const val MAPS = "/proc/self/maps"
private const val PER_USEAR_RANGE = 100000
private val VA_PACKAGES = arrayOf("com.bly.dkplat", "com.by.chaos", "com.lbe.parallel"
                        , "com.excelliance.dualaid", "com.lody.virtual", "com.qihoo.magic")
private val EXEC = arrayOf(PS, "sh")

@Keep
fun va(): Map<String, String> {
    return HashMap<String, String>().apply {
        val ctx = BiliContext.application()!!

        val path = path(ctx)
        val pkg = packages(ctx)
        val (multiProcess, ps) = uid(ctx)

        val virtual = path or pkg or multiProcess
        put("virtual", if (virtual) "1" else "0")
        // The list is non-empty only when uid() reports multiple processes; two entries a and b
        // render as ["a", "b"].
        put("virtualproc", ps.joinToString(prefix = "[", postfix = "]") { "\"$it\"" })
    }
}

private fun path(context: Context): Boolean {
    val path = context.filesDir?.path
    var found = false
    if (path != null) {
        // A match anywhere in the files directory path, as a substring, is enough.
        loop@for (p in VA_PACKAGES) {
            if (path.contains(p)) {
                found = true
                break@loop
            }
        }
    }
    return found
}

// More than one installed package with our own name means the app is cloned
private fun packages(context: Context): Boolean {
    return try {
        val packageName = context.packageName
        var count = 0
        context.packageManager?.getInstalledPackages(0)?.forEach {
            if (packageName == it.packageName) {
                count++
            }
        }

        count > 1
    } catch (e: Exception) {
        BLog.e("biliid.va", e.cause)
        false
    }
}

private fun uid(context: Context): Pair<Boolean, List<String>> {
    var count = 0
    val list_process = arrayListOf<String>()
    val uid = uid()
    try {
        // A null result from Bridge.exec becomes an empty string, so nothing matches and both the
        // count and the list stay empty.
        val ret = String(Bridge.exec(PS) ?: ByteArray(0))
        ret.split("\n").forEach {
            // A row belongs to this app when its first column equals the user name from uid(); the
            // text after the row's last space is taken as the process name.
            if (it.trim().split(Regex("\\s+")).firstOrNull() == uid) {
                it.run { substring(max(0, lastIndexOf(" "))) }
                    .trim().also { process ->
                        if (process !in EXEC) {
                            list_process.add(process)

                            try {
                                if (Bridge.checkFileExist(
                                        "/data/data/%s".format(
                                            process
                                        )
                                    )
                                ) {
                                    count++
                                } else Unit
                            } catch (e: Exception) {
                                BLog.e("biliid.va", e.message)
                            }
                        }
                    }
            }
        }
    } catch (e: Exception) {
        BLog.e("biliid.va", e.message)
    }

    BLog.vfmt("biliid.va", "va uid=%s, count=%d, processes=%d.", uid, count, list_process.size)

    // Two or more processes with an existing directory are needed; otherwise the collected list is
    // dropped.
    val multiProcess = count > 1
    return Pair(multiProcess, if (multiProcess) list_process else emptyList())
}

@Keep
private fun uid(): String {
    val uid = android.os.Process.myUid()
    // Turns the Linux uid into ps's user name form: uid 1010123 gives 1010123 / 100000 = 10 and
    // 1010123 % 100000 - 10000 = 123, so "u10_a123".
    return "u" + "${uid / PER_USEAR_RANGE}" + "_a" + "${uid % PER_USEAR_RANGE - 10000}"
}
