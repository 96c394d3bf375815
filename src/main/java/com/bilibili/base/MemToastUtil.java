/*
 * Logs memory and thread diagnostics for a fragment or activity and, when DEBUG is set, shows a
 * toast if the process's total PSS exceeds 300 MB. The public fragment and activity overloads log
 * the component's class name, then hand a context to the private context overload. That overload
 * checks DEBUG before measuring PSS through totalPss and counting threads through dumpThreadInfo2.
 * DEBUG is a shared static switch, but the class-name lines are logged whatever its value.
 */
package com.bilibili.base;

import android.app.Activity;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bilibili.droid.ProcessUtils;
import com.bilibili.droid.ToastHelper;

public class MemToastUtil {
    public static boolean DEBUG;
    public static boolean AUTO_CLEAN = false;

    /**
     * Returns the number of threads from ProcessUtils.getAllThreads, after logging all their names
     * on one line separated by "; ".
     */
    public static int dumpThreadInfo2() {
        Thread[] ths = ProcessUtils.getAllThreads();

        StringBuilder sb = StringBuilderUtil.getThreadLocalStringBuilder();
        sb.append("Threads: count=").append(ths.length).append("  :");
        for (Thread t : ths) {
            sb.append(t.getName()).append("; ");
        }
        Log.e("mem", "dumpThreadInfo2: " + sb.toString());

        return ths.length;
    }

    public static void dumpMemInfo(Fragment f) {
        if (f == null) {
            return;
        }

        StringBuilder sb = StringBuilderUtil.getThreadLocalStringBuilder();
        sb.append("Fragment: ").append(f.getClass().getSimpleName());

        FragmentActivity a = f.getActivity();
        if (a != null) {
            sb.append(" in Activity: ").append(a.getClass().getSimpleName());
        } else {
            sb.append(" in no Activity??? ");
        }
        Log.e("mem", sb.toString());
        dumpMemInfo(f.getContext());
    }

    public static void dumpMemInfo(Activity a) {
        if (a == null) {
            return;
        }

        Log.e("mem", "Activity: " + a.getClass().getSimpleName());
        dumpMemInfo(a.getBaseContext());
    }

    private static void dumpMemInfo(Context cxt) {
        if (!DEBUG) {
            return;
        }
        // Any exception thrown while measuring or showing the toast is caught here, so a
        // diagnostic failure never reaches the caller.
        try {
            float totalMemory = totalPss();

            int totalThreads = dumpThreadInfo2();

            Log.e("mem", "dumpMemInfo: " + totalMemory + "，totalThreads：" + totalThreads);

            // The threshold is in megabytes because totalPss shifts kilobytes down by 10, so
            // 409600 KB gives 400 and shows the toast.
            if (totalMemory > 300) {
                ToastHelper.showToastShort(cxt, "totalMemory " + totalMemory + "M, totalThreads：" + totalThreads);
            }

        } catch (Exception e) {

        }

    }

    public static float totalPss() {
        Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memInfo);

        // getTotalPss reports kilobytes, and the right shift by 10 divides by 1024 with
        // truncation, so 307199 KB becomes 299 and stays under the toast threshold.
        float totalMemory = (memInfo.getTotalPss() >> 10);
        // Native heap size and runtime total memory are in bytes, so they are shifted by 20 to log
        // whole megabytes.
        Log.e("mem",
                "maxHeap: " + (float) (Debug.getNativeHeapSize() >> 20)
                        + "   " + "totalMemory: " + (float) (Runtime.getRuntime().totalMemory() >> 20)
                        + "   " + "totalPss: " + totalMemory);

        return totalMemory;
    }
}
