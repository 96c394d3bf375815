/*
 * Resolves the current process's name. It first matches our pid in ActivityManager's
 * running-process list, and otherwise reads the process's cmdline file with zero bytes trimmed
 * from both ends; the first non-null result is cached for later lookups.
 */
package com.bilibili.lib.foundation.internal.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.TextUtils
import java.io.File
import okio.buffer
import okio.source

/**
 * Only non-null names are stored, so a failed lookup is retried on the next access.
 */
private var cachedProcessName: String? = null

private fun getProcessNameByAM(context: Context): String? {
  val pid = Process.myPid()
  val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
  for (process in am.runningAppProcesses.orEmpty()) {
    if (process.pid == pid) {
      return process.processName
    }
  }
  return null
}

private fun getProcessNameByCmd(): String? {
  return try {
    val cmdLine = File("/proc/${Process.myPid()}/cmdline")
    val bytes = cmdLine.source().buffer().use { it.readByteArray() }.shrinkBytes()
    String(bytes)
  } catch (e: Exception) {
    null
  }
}

// Asks ActivityManager first, falls back to `/proc/${pid}/cmdline`
internal fun getProcessNameInner(context: Context): String? {
  val nameByAM = getProcessNameByAM(context)
  // A null or empty name from ActivityManager triggers the cmdline fallback.
  return if (TextUtils.isEmpty(nameByAM)) getProcessNameByCmd() else nameByAM
}

/**
 * Get process name of the current process.
 */
val Context.processName: String?
  get() = cachedProcessName ?: getProcessNameInner(this)?.also {
    cachedProcessName = it
  }

private fun ByteArray.shrinkBytes(): ByteArray {
  val len = size
  val maxIndex = len - 1

  var prefixMax = 0
  while (prefixMax < len && this[prefixMax] == '\u0000'.toByte()) {
    prefixMax++
  }

  var sufMin = maxIndex
  // The loop stops at prefixMax, so an all-zero array yields prefixMax == len and an empty copy,
  // e.g. size 3 gives copyOfRange(3, 3).
  while (sufMin >= prefixMax && this[sufMin] == '\u0000'.toByte()) {
    sufMin--
  }

  // Returns the same array, without copying, when neither end had zero bytes.
  return if (prefixMax == 0 && sufMin == maxIndex) {
    this
  } else copyOfRange(prefixMax, sufMin + 1)
}
