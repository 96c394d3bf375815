/*
 * Writes a PersistEnv to external storage in a fixed order. First it deletes this package's legacy
 * files. Then it writes the public and private encodings to both package locations from Paths, and
 * finally puts the public encoding in the shared Documents file only if that file is absent. Each
 * file is written through AtomicFile. A failure on one path is swallowed and does not stop the
 * others, so the write can partly succeed.
 */
package com.bilibili.lib.biliid.internal.storage.external.file;

import androidx.core.util.AtomicFile;

import com.bilibili.commons.io.IOUtils;
import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;
import com.bilibili.lib.biliid.internal.storage.external.protocol.Encoder;
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import tv.danmaku.android.log.BLog;

public class Writer {

    private static final String TAG = "biliid.writer";
    private static final boolean DEBUG;

    static {
        DEBUG = BiliIdRuntimeHelper.getInstance().debug();
    }

    /**
     * Deleting legacy first matters because Reader prefers a legacy file over current ones, so a
     * stale legacy copy would hide newer data.
     */
    public static void write(PersistEnv content, String legacyFilename, String currentPublicFilename, String currentPrivateFilename) {
        final String packageName = BiliIdRuntimeHelper.getInstance().getPackageId();

        // 删除之前的的持久化文件
        removeLegacy(packageName, legacyFilename);

        // 写入持久化文件
        writeCurrent(content, packageName, currentPublicFilename, currentPrivateFilename);

        //写入公共文件
        writeCommon(content, currentPublicFilename);

    }

    /**
     * 删除之前持久化的文件
     */
    private static void removeLegacy(String packageName, String legacyFilename) {
        List<String> legacyPaths = Paths.getExternalPackagePaths(packageName, legacyFilename);
        Paths.deleteExternalFilePaths(legacyPaths);
    }

    /**
     * 写入当前路径持久化文件
     */
    private static void writeCurrent(PersistEnv content, String packageName, String publicFilename, String privateFilename) {
        List<String> publicPaths = Paths.getExternalPackagePaths(packageName, publicFilename);
        if (publicPaths != null) {
            for (String publicPath : publicPaths) {
                writePublic(content, publicPath);
            }
        }

        List<String> privatePaths = Paths.getExternalPackagePaths(packageName, privateFilename);
        if (privatePaths != null) {
            for (String privatePath : privatePaths) {
                writePrivate(content, privatePath);
            }
        }
    }

    /**
     * 写入公共目录根路径
     */
    private static void writeCommon(PersistEnv content, String publicFilename) {
        String path = Paths.getExternalCommonPath(publicFilename);
        // An existing common file is never overwritten. The first app to create it fixes its
        // contents for every app that later falls back to it.
        if (path != null && !Paths.filePathExist(path)) {
            writePublic(content, path);
        }
    }

    // 1: public, 2: private
    private static void writePublic(PersistEnv content, String filePath) {
        doWriteFile(content, filePath, 1);
    }

    private static void writePrivate(PersistEnv content, String filePath) {
        doWriteFile(content, filePath, 2);
    }

    /**
     * startWrite writes to a side file and finishWrite commits it in place of the old file. Until
     * finishWrite runs, readers still see the previous contents.
     */
    private static void doWriteFile(PersistEnv content, String filePath,
                                    int persistent) {
        AtomicFile file = null;
        FileOutputStream fs = null;
        try {
            file = new AtomicFile(new File(filePath));
            fs = file.startWrite();
            byte[] result = Encoder.encode(content, persistent);
            IOUtils.write(result, fs);
            file.finishWrite(fs);
            if (DEBUG) {
                BLog.v(TAG, "Write persist env to path  " + filePath);
            }
        } catch (Exception e) {
            // failWrite discards the partial side file so the previously committed file stays
            // readable. It is skipped when AtomicFile construction itself failed.
            if (file != null) {
                file.failWrite(fs);
            }
            if (DEBUG) {
                BLog.vfmt(TAG, "Error write to path %s with %s.", filePath,
                        e.getMessage());
            }
        } finally {
            IOUtils.closeQuietly(fs);
        }
    }

}
