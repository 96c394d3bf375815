/*
 * Registers itself as the process-wide uncaught-exception handler. On a crash it writes a
 * timestamped log file with app and device details plus the stack trace, reports the exception to
 * the tracker, and then hands it to the previously installed handler. init must run before any
 * crash, because it sets filePath and the context the dump depends on.
 */
package com.peldezo.android.util.crash

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.util.Log

import com.peldezo.android.lib.common.file.VidaFileConfigs
import com.peldezo.android.lib.common.utils.Logger
import com.peldezo.android.module.tracking.tracker.Tracker

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CrashHandler : Thread.UncaughtExceptionHandler {
    /**
     * Captured at construction, so the handler passed on to is the default at that moment, not
     * when init runs.
     */
    private val mDefaultCrashHandler: Thread.UncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
    private var mContext: Context? = null

    val debug = false

    lateinit var filePath: String

    fun init(context: Context) {
        mContext = context.applicationContext
        Thread.setDefaultUncaughtExceptionHandler(this)
        filePath = VidaFileConfigs().withInternal(context.applicationContext).logDir
    }

    override fun uncaughtException(t: Thread?, e: Throwable?) {
        dumpExceptionToSDCard(e)
        Tracker.getInstance().trackReportException("peldezo.export.export.info.click", e?.toString())
        e?.printStackTrace()
        // Called last so the earlier handler's behaviour still happens after the dump and report.
        mDefaultCrashHandler.uncaughtException(t, e)
    }

    private fun dumpExceptionToSDCard(e: Throwable?) {
        //如果SD卡不存在或无法使用，则无法把异常信息写入SD卡
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            // The return is inside the debug check and debug is false, so unmounted storage only
            // skips the dump when debug is on; otherwise writing continues to filePath.
            if (debug) {
                Log.w(TAG, "sdcard unmounted,skip dump exception")
                return
            }
        }

        Logger.LOGE("hero", "CrashHandler——》 dumpExceptionToSDCard $e")

        val dir = File(filePath)
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val current = System.currentTimeMillis()
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(current))

        // This gives names like crash_<time>.log, where the time contains a space and colons.
        val file = File(filePath + File.separator + FILE_NAME + "_" + time + FILE_NAME_SUFFIX)


        // Any write failure is only logged, so uncaughtException still goes on to tracking and
        // chaining.
        try {
            val pw = PrintWriter(BufferedWriter(FileWriter(file)))
            pw.println(time)
            dumpPhoneInfo(pw)
            pw.println()
            e?.printStackTrace(pw)
            pw.close()
        } catch (e1: Exception) {
            Logger.LOGE(TAG, "CrashHandler：dump crash info failed")
        }

    }

    private fun dumpPhoneInfo(pw: PrintWriter) {

        // Without a context, the device block is skipped, but the time and stack trace are still
        // written.
        val pm = mContext?.packageManager ?: return

        val pi = pm.getPackageInfo(mContext?.packageName.toString(), PackageManager.GET_ACTIVITIES)
        pw.print("App Version：")
        pw.print(pi.versionName)
        pw.print('_')
        // longVersionCode is only available from API 28.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P)
            pw.println(pi.longVersionCode)
        else
            pw.println(pi.versionCode)

        pw.print("OS Version：")
        pw.print(Build.VERSION.RELEASE)
        pw.print('_')
        pw.println(Build.VERSION.SDK_INT)

        pw.print("Model:")
        pw.println(Build.MODEL)


        pw.print("CPU ABI:")
        pw.println(Build.SUPPORTED_ABIS.joinToString())
    }


    companion object {
        const val FILE_NAME = "crash"

        const val FILE_NAME_SUFFIX = ".log"
        const val TAG = "CrashHandler"
    }
}
