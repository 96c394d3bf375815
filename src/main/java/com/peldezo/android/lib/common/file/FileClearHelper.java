/*
 * Deletes old log files from the internal log directory at most once per 30 days. clearSDFile
 * compares the current time with the last-run time kept in shared preferences. When more than 30
 * days have passed, it calls checkClearLog and only afterwards stores the new time. checkClearLog
 * deletes each direct entry of the log directory whose last-modified time is more than 90 days
 * old.
 */
package com.peldezo.android.lib.common.file;

import android.content.Context;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.sp.CommonSharedPreUtil;

import java.io.File;

/**
 * Describe: 用于清除日志文件，每30天执行一次
 *
 */
public class FileClearHelper {

    private FileClearHelper() {
    }

    public static void clearSDFile(Context context) {
        long mLastClear = CommonSharedPreUtil.getInstance().getLastClear();
        long now = System.currentTimeMillis();
        // Long literals are used because 30 days is 2,592,000,000 ms, above the int maximum of
        // 2,147,483,647.
        if ((now - mLastClear) > (30L * 24L * 60L * 60L * 1000L)) {
            //真正执行完之后再进行保存
            checkClearLog(context, now);
            CommonSharedPreUtil.getInstance().setLastClear(now);
        }
    }

    private static void checkClearLog(Context context, long now) {
        String path = new VidaFileConfigs().withInternal(context).getLogDir();
        File fileDir = new File(path);
        if (!fileDir.exists() || fileDir.isFile()) {
            return;
        }
        File[] files = fileDir.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        for (File file : files) {
            long logTime = file.lastModified();
            //90天之外的删除
            if (now - logTime > 90L * 24L * 60L * 60L * 1000L) {
                boolean delete = file.delete();
                Logger.LOGE("hero", "  删除日志文件 " + delete + "," + file.getName());

            }
        }
    }
}
