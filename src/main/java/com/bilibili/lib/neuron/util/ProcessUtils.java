/*
 * Finds the current process name and caches the first non-empty result in a static field.
 * myProcName tries three sources in order: Application.getProcessName on Android P and later, then
 * the ActivityManager list of running processes when a Context is given, then the first line of
 * /proc/<pid>/cmdline. Each source returns null or empty on failure instead of throwing, so the
 * next one gets its turn.
 */
package com.bilibili.lib.neuron.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

public class ProcessUtils {
    /**
     * Stays empty until a lookup succeeds, so a failed lookup is retried on the next call.
     */
    private static String procName;

    public static String myProcName() {
        return myProcName(null);
    }

    public static String myProcName(Context context) {
        if (!TextUtils.isEmpty(procName)) {
            return procName;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            procName = Application.getProcessName();
        }
        if (TextUtils.isEmpty(procName) && context != null) {
            procName = processName(context);
        }
        if (TextUtils.isEmpty(procName)) {
            procName = processName();
        }
        return procName;
    }

    public static String processName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
                if (runningApps != null) {
                    for (ActivityManager.RunningAppProcessInfo proc : runningApps) {
                        // The entry is matched by this process's pid; an entry with an empty name
                        // is skipped and the loop continues.
                        if (proc.pid == android.os.Process.myPid()) {
                            if (!TextUtils.isEmpty(proc.processName)) return proc.processName;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String processName() {
        return processName(android.os.Process.myPid());
    }

    public static String processName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline separates argv strings with NUL bytes and readLine stops only at line
            // breaks, so the line can carry NUL padding; trim strips it because NUL sorts below
            // space.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            if (TextUtils.isEmpty(processName)) {
                return null;
            }
            return processName;
        } catch (Exception e) {
            return null;
        } finally {
            // The reader is closed on every path, and an exception from close is ignored so it
            // cannot replace the return value.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
