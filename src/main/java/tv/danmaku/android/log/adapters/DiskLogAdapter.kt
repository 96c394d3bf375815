/*
 * Provides helpers for log level names, time formatting, picking recent dated log files and naming
 * zip archives. Formatting and the date predicate read DiskLogAdapter.local, so each thread works
 * with its own SimpleDateFormat instead of one shared instance.
 */
package tv.danmaku.android.log.adapters

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

import tv.danmaku.android.log.internal.blogProcess

/**
 * EVENT is -1, so it cannot clash with the android.util.Log priorities that toName maps alongside
 * it.
 */
const val EVENT = -1

internal fun Int.toName(): String {
    return when (this) {
        Log.VERBOSE -> "V"
        Log.DEBUG -> "D"
        Log.INFO -> "I"
        Log.WARN -> "W"
        Log.ERROR -> "E"
        Log.ASSERT -> "F"
        EVENT -> "EVENT"
        else -> "UNKNOWN"
    }
}

fun Long.formattedDate(fmt: SimpleDateFormat = DiskLogAdapter.local.get()!!.fmt): String =
        fmt.format(this)

// Date part of a formatted time, i.e. everything before the first space.
val String.toDay: String
    get() {
        val spaceIndex = indexOf(' ')
        // A string with no space makes indexOf return -1, and substring then throws.
        return substring(startIndex = 0, endIndex = spaceIndex)
    }

// Predicate accepting files whose names start with one of the last [this] dates, today included.
val Int.validDates: (File) -> Boolean
    get() {
        val days = DiskLogAdapter.local.get()!!.let { resource ->
            val fmt = resource.fmt

            Calendar.getInstance().let { c ->
                (0 until this).map {
                    val today = c.timeInMillis.formattedDate(fmt).toDay
                    c.add(Calendar.DATE, -1)
                    today
                }
            }
        }
        return { f ->
            val name = f.name
            days.any { name.startsWith(it) }
        }
    }

/**
 * The time is turned into whole days since the epoch, so 86400000 ms gives "1-" plus blogProcess;
 * a null time gives "all-" plus blogProcess.
 */
internal fun File.makeZipFile(time: Long?): File =
        File(this, "${if (time != null) TimeUnit.MILLISECONDS.toDays(time)
        .toString()
        else "all"}-${blogProcess}.zip")

class DiskLogAdapter {
    companion object {
        /** Per-thread writer, buffer, time format ("yyyyMMdd HH:mm:ss.SSS") and thread label. */
        @JvmField
        val local: ThreadLocal<ThreadResource> = object : ThreadLocal<ThreadResource>() {
            override fun initialValue(): ThreadResource {
                val bos = java.io.ByteArrayOutputStream()
                return ThreadResource(java.io.PrintWriter(bos), bos,
                        SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS", java.util.Locale.US),
                        Thread.currentThread().id.toString())
            }
        }
    }
}
