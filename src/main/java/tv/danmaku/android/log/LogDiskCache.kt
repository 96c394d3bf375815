package tv.danmaku.android.log

import java.io.File
import java.io.OutputStream

// Disk cache for log.
interface LogDiskCache {
    /**
     * Obtain a [OutputStream] for target [date].
     */
    fun sinkOf(date: String): OutputStream

    /**
     * Scan all the log files with expired date and delete them.
     *
     * @param keep the date files to keep in cache.
     */
    fun deleteExpiredFiles(keep: List<File>)

    /**
     * Delete all cache, clear log files.
     */
    fun deleteAll()

    /**
     * The files that need to be collected when sort the log file output.
     *
     * @param date date in millisecond. null for all valid logs.
     */
    fun logFilesOf(date: Long? = null): Array<File?>
}
