/*
 * Resolves the current process's name, caches it, and inspects this process's open file
 * descriptors and threads. myProcName tries Application.getProcessName on Android P and later,
 * then the ActivityManager list of running processes, then /proc/<pid>/cmdline. It stores the
 * first non-empty result in a static field, which isMainProcess and isWebProcess read through it.
 * The descriptor helpers list /proc/<pid>/fd, getAllThreads enumerates from the root thread group,
 * and suicide kills the current process.
 */
package com.bilibili.droid;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bilibili.commons.ArrayUtils;
import com.bilibili.commons.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessUtils {

    /**
     * Cached name; once non-empty it is returned by every later myProcName call, so the lookups
     * stop running as soon as one source succeeds.
     */
    private static String procName;

    public static String myProcName() {
        return myProcName(null);
    }

    /**
     * Sources are tried in order, each only when the previous one left the name empty; a Context
     * passed after the cache is filled is ignored.
     */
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

    /**
     * Finds the running-process entry whose pid equals this process's pid; returns null when the
     * service or list is missing, no entry matches, or any exception is thrown.
     */
    public static String processName(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
            if (processList == null) {
                return null;
            }
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processList) {
                if (process.pid == myPid && !TextUtils.isEmpty(process.processName)) {
                    return process.processName;
                }
            }


        } catch (Exception e) {

        }

        return null;
    }

    public static String processName() {
        return processName(android.os.Process.myPid());
    }

    /**
     * readLine returns the cmdline content up to any newline, and trim strips the trailing NUL
     * padding because NUL sorts below space, e.g. "com.app:web\0\0" becomes "com.app:web"; any
     * read error or blank result gives null.
     */
    public static String processName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String procName = reader.readLine();
            if (!TextUtils.isEmpty(procName)) {
                procName = procName.trim();
                if (!TextUtils.isEmpty(procName)) {
                    return procName;
                }
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        return null;
    }

    /**
     * Each fd entry is a symbolic link that getCanonicalPath resolves to its target; a result
     * still under the fd directory has that prefix removed. Output is a header with the count,
     * then one line per fd indented four spaces, like "3 -> /dev/null".
     */
    public static String dumpOpeningFds() {
        File[] files = listOpeningFiles();
        if (files.length == 0) {
            return "";
        }

        final String fdListPath = "/proc/" + android.os.Process.myPid() + "/fd/";
        List<String> fds = new ArrayList<>(files.length);
        for (File file : files) {
            try {
                String path = file.getCanonicalPath();
                if (path.indexOf(fdListPath) == 0) {
                    path = path.substring(fdListPath.length());
                }
                fds.add(file.getName() + " -> " + path);
            } catch (IOException e) {
                // If resolving fails the link's own absolute path is shown instead, so the fd
                // still gets a line.
                fds.add(file.getName() + " -> " + file.getAbsolutePath());
            }
        }

        if (fds.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("list ").append(fdListPath).append(" :  ").append(files.length);
        sb.append("\n").append("    ").append(StringUtils.join(fds, "\n    "));
        return sb.toString();
    }

    /**
     * Returns an empty array rather than null when the directory is absent or cannot be listed,
     * which dumpOpeningFds relies on for its length check.
     */
    public static File[] listOpeningFiles() {
        final String fdListPath = "/proc/" + android.os.Process.myPid() + "/fd/";
        File procDir = new File(fdListPath);
        if (!procDir.isDirectory()) {
            return ArrayUtils.emptyArray(File.class);
        }
        File[] files = procDir.listFiles();
        return files != null ? files : ArrayUtils.emptyArray(File.class);
    }

    public static Thread[] getAllThreads() {
        ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();

        // Climbs parent links until getParent returns null, reaching the root group so threads
        // outside the caller's group are included.
        ThreadGroup topGroup;
        while (true) {
            ThreadGroup parent;
            if (null != (parent = threadGroup.getParent())) {
                threadGroup = parent;
                continue;
            }
            topGroup = threadGroup;
            break;
        }

        // activeCount is only an estimate and enumerate drops threads that do not fit, so the
        // array is doubled; e.g. 10 active gives 20 slots, and if 12 are copied the result is
        // trimmed to those 12.
        int estimatedSize = topGroup.activeCount() * 2;
        Thread[] slackList = new Thread[estimatedSize];

        int actualSize = topGroup.enumerate(slackList);
        Thread[] result = slackList;

        if (actualSize < slackList.length) {
            result = ArrayUtils.subarray(slackList, 0, actualSize);
        }

        return result;
    }


    /**
     * Secondary processes are named with a colon suffix such as "com.app:web", so a name without
     * ':' is treated as the main process.
     */
    public static boolean isMainProcess() {
        final String myProcName = myProcName();
        return StringUtils.indexOf(myProcName, ':') == -1;
    }

    public static void suicide() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Matches any name containing ":web", which also covers longer suffixes starting with it, e.g.
     * ":webview".
     */
    public static boolean isWebProcess() {
        String procName = myProcName();
        return StringUtils.contains(procName, ":web");
    }
}
