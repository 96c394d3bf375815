/*
 * Extracts a zip stream from an app asset or a file path into a directory through a shared private
 * loop. Each entry's target path is resolved canonically and skipped if it lands outside the
 * output directory. With cover false, existing targets are left as they are.
 */
package com.peldezo.android.lib.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Asset variant: I/O errors are printed and swallowed, and no result is returned.
     */
    public static void unZip(Context mContext, String fileName, String outPath, boolean cover) {
        File foder = new File(outPath);
        if (!foder.exists()) {
            foder.mkdirs();
        }

        ZipInputStream inZip = null;
        InputStream in = null;
        try {
            in = mContext.getAssets().open(fileName);
            inZip = new ZipInputStream(in);
            unZip(inZip, outPath, cover);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(inZip);
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * @param fileName 文件路径和名字
     * @param outPath  输出目录
     * @param cover    true，若文件存在，覆盖
     */
    public static boolean unZipFile(String fileName, String outPath, boolean cover) {
        // 开始解压
        //解压压缩包
        File foder = new File(outPath);
        if (!foder.exists()) {
            foder.mkdirs();
        }
        ZipInputStream inZip = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(fileName);
            inZip = new ZipInputStream(in);
            // Entries skipped as outside outPath or kept without cover still count as success.
            if (!unZip(inZip, outPath, cover)) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inZip != null) {
                    inZip.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Returns true for an empty archive, false if reading an entry header fails, and false if any
     * file write failed; other files are still written.
     */
    private static boolean unZip(ZipInputStream inZip, String outPath, boolean cover) {

        File foder = new File(outPath);
        if (!foder.exists()) {
            foder.mkdirs();
        }

        java.util.zip.ZipEntry zipEntry = null;
        try {
            // If the first entry cannot be read, nothing is extracted and false is returned.
            zipEntry = inZip.getNextEntry();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (zipEntry == null) {
            return true;
        }

        int iLen = -1;
        // One 1 MB buffer is reused for every entry.
        byte[] data = new byte[1024 * 1024];
        boolean ok = true;
        while (zipEntry != null) {
            if (zipEntry.isDirectory()) {
                File dir = new File(outPath + File.separator + zipEntry.getName());
                // Entries resolving outside outPath, or existing with cover false, are silently
                // skipped.
                if (isInsideDir(foder, dir) && (cover || !dir.exists())) {
                    dir.mkdir();
                }
            } else {
                File f = new File(outPath + File.separator + zipEntry.getName());
                if (isInsideDir(foder, f) && (cover || !f.exists())) {
                    FileOutputStream out = null;
                    // 不存在或覆盖，创建该文件并写入内容
                    try {
                        // Parent directories are created here when the archive has no entry
                        // for them.
                        f.getParentFile().mkdirs();
                        f.createNewFile();
                        out = new FileOutputStream(f);
                        // read returns -1 at the end of the current entry, so the loop copies just
                        // that entry before getNextEntry advances.
                        while ((iLen = inZip.read(data)) > 0) {
                            out.write(data, 0, iLen);
                        }
                        out.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ok = false;
                    } finally {
                        IOUtils.closeQuietly(out);
                    }
                }
            }

            try {
                zipEntry = inZip.getNextEntry();
            } catch (Exception e) {
                e.printStackTrace();
                // A header failure midway returns false, but entries already written stay on disk.
                return false;
            }
        }
        return ok;
    }

    // 防止条目名（如"../x"）跳出输出目录
    private static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator stops a sibling such as "/data/outx" from matching
            // "/data/out", and it also rejects the output directory itself.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }
}
