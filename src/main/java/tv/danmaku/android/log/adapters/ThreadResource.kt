package tv.danmaku.android.log.adapters

import java.io.ByteArrayOutputStream
import java.io.PrintWriter
import java.text.SimpleDateFormat

/**
 * Per-thread [PrintWriter], its backing [ByteArrayOutputStream], time format template and thread label.
 */
data class ThreadResource(
        val pr: PrintWriter,
        val bos: ByteArrayOutputStream,
        val fmt: SimpleDateFormat,
        val tidStr: String
)
