/*
 * Reports device facts: heap ceiling, free space on external and data storage, whether the CPU is
 * 32-bit, and the device model. The 32/64-bit answer comes from getArchType, which tries three
 * probes in turn: a system property read by reflection, the first line of /proc/cpuinfo, then the
 * ELF class byte of the C library. Heap size and CPU type are cached in static fields on first
 * use. These fields are not synchronized, but concurrent first calls only compute the same value
 * twice.
 */
package com.peldezo.android.lib.common.utils;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 系统信息相关工具类
 */
public class SystemUtils {
    private static final String CPU_ARCHITECTURE_KEY_64 = "ro.product.cpu.abilist64";
    private static final String CPU_ARCHITECTURE_TYPE_64 = "64";
    private static final String CPU_ARCHITECTURE_TYPE_32 = "32";
    private static final String PROC_CPU_INFO_PATH = "/proc/cpuinfo";
    private static final String SYSTEM_LIB_C_PATH = "/system/lib/libc.so";
    private static final String SYSTEM_LIB_C_PATH_64 = "/system/lib64/libc.so";
    /**
     * Offset of the class byte inside the 16-byte ELF identification array; ELFCLASS32 and
     * ELFCLASS64 are the values that byte can hold.
     */
    private static final int EI_CLASS = 4;
    private static final int ELFCLASS32 = 1;
    private static final int ELFCLASS64 = 2;
    // 缓存的CPU位数（"32"或"64"）
    private static String CPU_TYPE;
    /**
     * Heap ceiling in megabytes; 0 means not computed yet, so the next getMaxMemory call fills it.
     */
    private static int maxMemory;
    /**
     * Threshold in megabytes, compared against getMaxMemory.
     */
    private static final int LARGE_MEMORY = 300;

    public static int getMaxMemory() {
        if (maxMemory == 0) {
            // Bytes to megabytes by integer division, so a 536,870,912-byte ceiling gives 512 and
            // any remainder is dropped.
            maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
        }
        Logger.LOGE("SystemUtils", "当前应用能使用的最大内存:" + maxMemory);
        return maxMemory;
    }

    /**
     * Returns 0 unless external storage is reported as mounted, so 0 means either no free space or
     * no usable volume.
     */
    public static long getExternalAvailableSize() {
        File file = Environment.getExternalStorageDirectory();
        if (file != null && !TextUtils.isEmpty(file.getAbsolutePath())) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                StatFs stat = new StatFs(file.getAbsolutePath());
                return stat.getAvailableBytes();
            }
        }
        return 0;
    }

    public static long getPrimaryAvailableSize() {
        File file = Environment.getDataDirectory();
        if (file != null && !TextUtils.isEmpty(file.getAbsolutePath())) {
            StatFs stat = new StatFs(file.getAbsolutePath());
            return stat.getAvailableBytes();
        }
        return 0;
    }

    /**
     * 通过应用可用的最大内存判断是否是大内存手机
     */
    public static boolean isLargeMemory() {
        // For example, a 256 MB heap gives false and a 384 MB heap gives true.
        return getMaxMemory() >= LARGE_MEMORY;
    }

    /**
     * 是否是32位设备
     */
    public static boolean isCPU32() {
        // An empty or null cache means not yet probed; once set, later calls skip all file and
        // reflection work.
        if (TextUtils.isEmpty(CPU_TYPE)) {
            CPU_TYPE = getArchType();
        }

        Logger.LOGE("hero", "  判定是否是32位的设备哟 "+CPU_TYPE);
        return CPU_ARCHITECTURE_TYPE_32.equals(CPU_TYPE);
    }

    private static String getArchType() {
        String arch;
        // Any non-empty value of the 64-bit ABI list property is enough to decide 64-bit; the file
        // probes run only when it is empty or unreadable.
        if (getSystemProperty(CPU_ARCHITECTURE_KEY_64, "").length() > 0) {
            arch = CPU_ARCHITECTURE_TYPE_64;
            Logger.LOGD("###############getSystemProperty", "CPU arch is " + arch + "bit");
            return arch;

        } else if (isCPUInfo64()) {
            return CPU_ARCHITECTURE_TYPE_64;
        } else if (isLibc64()) {
            return CPU_ARCHITECTURE_TYPE_64;
        }

        // 默认返回32位
        arch = CPU_ARCHITECTURE_TYPE_32;
        Logger.LOGD("###############getArchType()", "return cpu DEFAULT " + arch + "bit!");
        return arch;
    }

    /**
     * 解析/proc/cpuinfo
     * 如果第一行包含arch64则是64位
     *
     * @return true检测到是64位
     */
    private static boolean isCPUInfo64() {
        boolean ret = false;
        File file = new File(PROC_CPU_INFO_PATH);
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            BufferedReader bufferedReader = null;
            try {
                fileInputStream = new FileInputStream(file);
                bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream), 512);
                String info = bufferedReader.readLine();
                // Only the first line is checked, and the lower-cased match also catches
                // "AArch64".
                if (info != null && info.length() > 0 && info.toLowerCase(Locale.US).contains("arch64")) {
                    Logger.LOGD("###############isCPUInfo64()", "/proc/cpuinfo contains is arch64");
                    ret = true;
                } else {
                    Logger.LOGD("###############isCPUInfo64()", "/proc/cpuinfo is not arch64");
                }
            } catch (Throwable e) {
                Logger.LOGD("###############isCPUInfo64()", "read /proc/cpuinfo error = " + e.toString());
            } finally {
                // Closing is quiet and runs whether or not the read failed, so a read error falls
                // through to return false.
                IOUtils.closeQuietly(bufferedReader);
                IOUtils.closeQuietly(fileInputStream);
            }
        }
        return ret;
    }

    /**
     * 某些机型没有/proc/cpuinfo文件,则解析/system/lib/libc.so的ELF Header 文件，
     * 第五个字节是一个标志，这个字节表示是 32 位文件还是 64 位文件。0x01就是32位，0x02就是64位
     *
     * @return true检测到是64位
     */
    private static boolean isLibc64() {
        File libc = new File(SYSTEM_LIB_C_PATH);
        if (libc.exists()) {
            // The 32-bit library path is checked first; a 64-bit class byte there still counts as
            // 64-bit before the lib64 path is tried.
            byte[] e_ident = readELFHeadrIndentArray(libc);
            if (e_ident != null && e_ident[EI_CLASS] == ELFCLASS64) {
                Logger.LOGD("###############isLibc64()", SYSTEM_LIB_C_PATH + " is 64bit");
                return true;
            }
        }

        libc = new File(SYSTEM_LIB_C_PATH_64);
        if (libc.exists()) {
            byte[] e_ident = readELFHeadrIndentArray(libc);
            if (e_ident != null && e_ident[EI_CLASS] == ELFCLASS64) {
                Logger.LOGD("###############isLibc64()", SYSTEM_LIB_C_PATH_64 + " is 64bit");
                return true;
            }
        }
        return false;
    }

    /**
     * Returns array containing the ELF header (first 16 bytes).
     * read the first 16 bytes of a file
     *
     * @return the first 16 bytes, or null if they can't be read
     */
    private static byte[] readELFHeadrIndentArray(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] e_ident = new byte[16];
            int bytesRead = inputStream.read(e_ident, 0, 16);
            // A short read, such as a file under 16 bytes, returns null so the caller never
            // indexes a partly filled array.
            if (bytesRead != e_ident.length) {
                Logger.LOGE("readELFHeadrIndentArray", "Error: e_indent lenght should be 16, but actual is " + bytesRead);
                return null;
            }
            return e_ident;
        } catch (Throwable e) {
            Logger.LOGE("readELFHeadrIndentArray", "Error:" + e.toString());
            return null;
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    /**
     * read property by reflect
     */
    private static String getSystemProperty(String property, String defaultValue) {
        String value = defaultValue;
        try {
            @SuppressWarnings("rawtypes")
            Class clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // get is static, so the class object passed as the receiver is ignored by reflection.
            value = (String) (get.invoke(clazz, property, ""));

        } catch (Exception e) {
            // On any reflection failure, value keeps defaultValue.
            Logger.LOGD("getSystemProperty", "key = " + property + ", error = " + e.getMessage());
        }
        Logger.LOGD("getSystemProperty", property + " = " + value);
        return value;
    }

    /**
     * 获取手机型号
     */
    public static String getSystemModel(){
        return android.os.Build.MODEL;
    }

    public static boolean isVivo(){
        String systemModel = getSystemModel();
        if(TextUtils.isEmpty(systemModel)){
            return false;
        }
        // The match is case-sensitive and can fall anywhere in the model string.
        if(systemModel.contains("vivo")){
            return true;
        }
        return false;
    }
}
