/*
 * Copies files out of the APK assets tree into the file system, and deletes directory trees. Each
 * copyAll variant first walks an asset folder recursively into a flat list of asset paths. It then
 * maps each path to a destination, optionally swapping the asset folder prefix for another name
 * and replacing the extension. Each pair goes to copy, which keeps existing files unless overwrite
 * is set. IOExceptions surface as RuntimeException.
 */
package com.peldezo.android.lib.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 从assets中复制文件到临时位置
 */
public class AssetsFileCopyUtils {
    public static void copyAll(Context cx, String assetPath, String dstDir) {
        copyAll(cx, assetPath, dstDir, "");
    }


    public static void copyAll(Context cx, String assetPath, String dstDir, String dstExtentsion) {
        List<String> assetFiles = new ArrayList<String>();
        try {
            getAssetFilesFromDir(cx, assetPath, assetFiles);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        for (String file : assetFiles) {
            String dstFile;
            if (!TextUtils.isEmpty(dstExtentsion)) {
                // The destination keeps the asset folder prefix, and the extension is replaced
                // after the last dot; for example, "img/a.png" with "jpg" becomes
                // dstDir/img/a.jpg.
                dstFile = dstDir + "/" + file.substring(0, file.lastIndexOf(".") + 1) + dstExtentsion;
            } else {
                dstFile = dstDir + "/" + file;
            }
            Logger.LOGE("hero", "  file=" + file + ",dstFile=" + dstFile);
            // overwrite is false, so files already present at the destination are left as they
            // are.
            copy(cx, file, dstFile, false);

        }

    }

    public static void copyAll(Context cx, String assetPath, String dstDir, String newDir, String dstExtentsion) {
        List<String> assetFiles = new ArrayList<>();
        String dstFile;
        try {
            //获取该文件下的所有文件
            getAssetFilesFromDir(cx, assetPath, assetFiles);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        for (String file : assetFiles) {
            String newFile = file;
            // String.replace swaps every occurrence of assetPath; for example, assetPath "skins"
            // and newDir "theme" turn "skins/a/b.png" into "theme/a/b.png".
            if (!TextUtils.isEmpty(newDir) && !TextUtils.isEmpty(file) && file.contains(assetPath)) {
                newFile = file.replace(assetPath, newDir);
            }
            if (!TextUtils.isEmpty(dstExtentsion)) {
                try {
                    dstFile = dstDir + File.separator + newFile.substring(0, newFile.lastIndexOf(".") + 1) + dstExtentsion;
                } catch (Exception e) {
                    dstFile = "";
                    e.printStackTrace();
                }
            } else {
                dstFile = dstDir + "/" + newFile;
            }
            copy(cx, file, dstFile, false);
        }
    }



    public static void copy(Context cx, String assetFile, String dstFile, boolean overwrite) {
        File dstf = new File(dstFile);
        if (dstf.exists()) {
            // An existing directory at the destination is deleted before writing, which
            // File.delete only manages when it is empty; an existing regular file is kept unless
            // overwrite is true.
            if (overwrite || !dstf.isFile()) {
                dstf.delete();
            } else {
                return;
            }
        } else {
            File parent = dstf.getParentFile();
            if (parent != null) {
                // Creates missing parent folders so that FileOutputStream can open the file.
                parent.mkdirs();
            }
        }

        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = ResourceUtils.loadFileAsStream(cx, assetFile);
            out = new FileOutputStream(dstf);
            IOUtils.copyLarge(in, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Both streams are closed whether or not the copy threw.
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    public static void copy(Context cx, AssetItem item, boolean overwrite) {
        copy(cx, item.getAssetPath(), item.getDstFile(), overwrite);
    }

    public static void deleteAll(String rootPath) {
        File root = new File(rootPath);
        deleteFile(root);
    }

    /**
     * Depth-first: children are removed before their directory because File.delete cannot remove a
     * non-empty directory.
     */
    private static void deleteFile(File f) {
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }

            f.delete();
        } else if (f.exists()) {
            f.delete();
        }
    }

    static class AssetItem {
        private String assetPath;
        private String dstFile;

        public String getAssetPath() {
            return assetPath;
        }

        public void setAssetPath(String assetPath) {
            this.assetPath = assetPath;
        }

        public String getDstFile() {
            return dstFile;
        }

        public void setDstFile(String dstFile) {
            this.dstFile = dstFile;
        }
    }

    /**
     * A name containing a dot is taken as a file, and any other name is listed again as a folder.
     * So a dotless file is descended into rather than added, and a folder with a dot in its name
     * is added as if it were a file.
     */
    private static void getAssetFilesFromDir(Context cx, String assetPath, List<String> files) throws IOException {
        // 获取assets目录下的所有文件及目录名
        String[] fileNames = cx.getAssets().list(assetPath);
        if (!EmptyUtils.isEmpty(fileNames)) {
            for (String fileName : fileNames) {
                String fn = assetPath + "/" + fileName;
                // 含.视为文件，否则视为文件夹并递归
                if (fileName.contains(".")) {
                    files.add(fn);
                } else {
                    getAssetFilesFromDir(cx, fn, files);
                }
            }
        }
    }
}
