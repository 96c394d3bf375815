package tv.danmaku.android.util;

import android.content.Context;
import android.os.Build;

public final class CpuUtils {
    private CpuUtils() {
    }

    /** True when the device's preferred ABI is an x86 one. */
    public static boolean isX86(Context context) {
        String[] abis = Build.SUPPORTED_ABIS;
        String abi = abis != null && abis.length > 0 ? abis[0] : Build.CPU_ABI;
        return abi != null && abi.startsWith("x86");
    }
}
