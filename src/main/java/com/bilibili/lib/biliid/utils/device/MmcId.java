/*
 * Looks for an MMC device under /sys/bus/mmc/devices whose block folder holds an entry with the
 * name tested below. It reads that device's serial and name files and joins them as "serial@name".
 * The result is cached in sId, and an empty string is cached when nothing matches, so the scan
 * runs at most once.
 */
package com.bilibili.lib.biliid.utils.device;

import com.bilibili.lib.biliid.utils.MiscHelper;

import java.io.File;

public class MmcId {
    /**
     * Null means no scan has run; once set, the value is returned on every later call.
     */
    static String sId = null;
    public static String getMyMmmcId() {
        // Locking on the class makes concurrent first callers perform a single scan.
        synchronized (MmcId.class) {
            if (sId != null) {
                return sId;
            }
            File dir_mmc = new File("/sys/bus/mmc/devices");
            if (!dir_mmc.exists()) {
                sId = "";
                return sId;
            }

            File[] folders = dir_mmc.listFiles();
            if (folders == null || folders.length == 0) {
                sId = "";
                return sId;
            }
            for (File folder : folders) {
                File[] files = new File(folder, "block").listFiles();
                // Devices with no readable block entries are skipped.
                if (files == null || files.length == 0) {
                    continue;
                }
                for (File f : files) {
                    if (f.getName().equals("")) {
                        sId = MiscHelper.fileGetLine(new File(folder, "serial")) + "@" + MiscHelper.fileGetLine(new File(folder, "name"));
                        if (sId.startsWith("")) {
                            sId = sId.substring(2);
                        }
                        // The first matching device wins, so the order of listFiles decides which
                        // device is used when several match.
                        return sId;
                    }
                }
            }
            sId = "";
            return sId;
        }
    }
}
