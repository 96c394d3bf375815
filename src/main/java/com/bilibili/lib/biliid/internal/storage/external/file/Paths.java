/*
 * Builds the absolute paths on shared external storage where identifier files live. A package gets
 * two locations: a folder named after it at the storage root, and a folder in Documents named by
 * the package name's hash code. The common location is directly in Documents. Resolving a path
 * creates its directory, and the resolvers return null when storage isn't mounted, the directory
 * can't be made, or anything throws.
 */
package com.bilibili.lib.biliid.internal.storage.external.file;

import android.os.Build;
import android.os.Environment;

import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.android.log.BLog;

class Paths {

    private static final boolean DEBUG;
    private static final String TAG = "biliid.fileutils";
    private static final int VERSION_K = 19;

    static {
        DEBUG = BiliIdRuntimeHelper.getInstance().debug();
    }

    /**
     * Each path is deleted on its own. A failure, including a null entry, is only logged in debug
     * builds, and the loop moves on to the next path.
     */
    public static void deleteExternalFilePaths(List<String> paths) {
        if (paths == null) {
            return;
        }

        for (String path : paths) {
            try {
                new File(path).delete();
            } catch (Exception e) {
                if (DEBUG) {
                    BLog.e(TAG, "Error delete path " + path + " with " + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns the package folder first and the Documents hash folder second, and callers try them
     * in that order. Either entry can be null if its directory couldn't be created. The whole list
     * is null when storage isn't mounted.
     */
    public static List<String> getExternalPackagePaths(String packageName, String fileName) {
        try {
            if (!checkExternalStorage()) {
                return null;
            }
            List<String> paths = new ArrayList<>();
            paths.add(getPackagePath(packageName, fileName));
            paths.add(getDocumentsPath(packageName, fileName));
            return paths;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A single shared file in the Documents root, not tied to any package, so every app that uses
     * the same file name reaches it.
     */
    public static String getExternalCommonPath(String fileName) {
        try {
            if (!checkExternalStorage()) {
                return null;
            }
            return getFilePathInDir(getDocumentsRootFile(), fileName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any exception, such as a null path, counts as the file not existing.
     */
    public static boolean filePathExist(String path) {
        try {
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }

    private static String getDocumentsPath(String packageName, String fileName) {
        File baseRootDir = getDocumentsRootFile();
        // The folder is the decimal String.hashCode of the package name. Example: "abc" hashes to
        // 96354, giving Documents/96354/<fileName>. A negative hash gives a folder name that
        // starts with "-".
        File dir = new File(baseRootDir, String.valueOf(packageName.hashCode()));
        return getFilePathInDir(dir, fileName);
    }

    private static String getPackagePath(String packageName, String fileName) {
        return getFilePathInDir(new File(Environment.getExternalStorageDirectory() + File.separator + packageName), fileName);
    }

    /**
     * Creates missing directories as a side effect, even when the caller only reads. A null return
     * means the directory could not be made.
     */
    private static String getFilePathInDir(File dir, String fileName) {
        if (dir == null) {
            return null;
        }
        boolean dirExist = dir.exists();
        if (!dirExist) {
            boolean mkdirs = dir.mkdirs();
            if (!mkdirs) {
                return null;
            }
        }
        return dir.getAbsolutePath() + File.separator + fileName;
    }

    private static boolean checkExternalStorage() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * API 19 and up ask the platform for the public Documents directory. Older builds build
     * "/Documents" under the external storage root by hand.
     */
    private static File getDocumentsRootFile() {
        File dir = null;
        if (Build.VERSION.SDK_INT >= VERSION_K) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        } else {
            dir = new File(Environment.getExternalStorageDirectory() + "/Documents");
        }
        return dir;
    }
}
