/*
 * Copies a video file into shared storage and returns the new copy's path, or the original path
 * when no copy is made. It first checks that the source exists and that external storage has room
 * for the video plus a margin. If isAndroidQ() is true, it inserts a MediaStore video row and
 * streams the bytes into it; otherwise it writes a file directly under DCIM. The two private
 * copyFile overloads copy the bytes with a 1024-byte buffer and return false on any exception.
 * After such a failure, the matching deleteFile overload removes the partial target.
 */
package com.peldezo.android.lib.common.utils.copyfile;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CopyUtils {
    /**
     * Margin in bytes that must stay free beyond the video's own size: 1024 * 1024 = 1,048,576.
     */
    public static final int LIMIT_SPACE = 1024 * 1024;

    /**
     * Returns realPath unchanged when the input is empty or missing, space is short, or the copy
     * fails; otherwise it returns the path of the new copy.
     */
    public static String copyPrivateVideoToDCIM(Context context, String realPath, String displayName) {
        if (TextUtils.isEmpty(realPath)) {
            return realPath;
        }
        File fromFile = new File(realPath);
        if (!fromFile.exists()) {
            return realPath;
        }
        long videoLength = fromFile.length();
        //校验剩余空间是否充足
        long freeSpace = Environment.getExternalStorageDirectory().getFreeSpace();
        // Example: a 5,000,000-byte video needs at least 6,048,576 free bytes, so with 6,000,000
        // free the method returns realPath without copying.
        if (freeSpace < videoLength + LIMIT_SPACE){
            return realPath;
        }
        String copyPath = null;
        if (BuildVersionUtils.isAndroidQ()) {
            Uri copyInsert = null;
            // 创建视频信息存储的path
            ContentValues sContentValues = new ContentValues();
            sContentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            sContentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/*");
            sContentValues.put(MediaStore.MediaColumns.TITLE, displayName);
            Uri videoCollection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = context.getContentResolver();
            // The insert creates an empty video row, and its Uri becomes the write target that
            // must be removed again if the copy fails.
            Uri uri = contentResolver.insert(videoCollection, sContentValues);
            OutputStream outputStream = null;
            try {
                copyInsert = uri;
                outputStream = contentResolver.openOutputStream(copyInsert);
                if (!copyFile(realPath, outputStream)){
                    // Deleting the inserted row drops the incomplete media entry before falling
                    // back to the source path.
                    deleteFile(context, copyInsert);
                    return realPath;
                }
                // The media Uri is turned into a file path so that both branches return a path
                // string.
                copyPath = FileUtils.getFilePath(context, uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // If no stream can be opened for the Uri, the source path is returned instead.
                copyPath = realPath;
            } finally {
                IOUtils.closeQuietly(outputStream);
            }
        } else {
            // The target is external storage/DCIM/displayName, with displayName used as the file
            // name exactly as given.
            String targetFile = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + displayName;
            if (!copyFile(realPath, targetFile)){
                // Removes whatever was partly written, so a failed copy leaves no truncated file
                // in DCIM.
                deleteFile(targetFile);
                return realPath;
            }
            copyPath = targetFile;
        }
        return copyPath;
    }

    /**
     * The result of File.delete is not checked, so a target that was never created is simply left
     * alone.
     */
    private static void deleteFile(String path){
        File file = new File(path);
        file.delete();
    }

    /**
     * Removes the MediaStore row for uri through the content resolver.
     */
    private static void deleteFile(Context context, Uri uri){
        context.getContentResolver().delete(uri, null, null);
    }


    /*copy到公共目录*/
    private static boolean copyFile(String from, OutputStream outputStream) {
        // Streams the file at from into outputStream and closes both streams before returning; any
        // exception, including a missing source, yields false.
        FileInputStream fis = null;
        int read = 0;
        try {
            fis = new FileInputStream(from);
            byte[] data = new byte[1024];
            // read returns -1 at end of file, and only the count actually read is written, so a
            // short final block is copied exactly.
            while (-1!=(read = fis.read(data))) {
                outputStream.write(data, 0, read);
            }
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(fis);
            IOUtils.closeQuietly(outputStream);
        }
        return true;
    }

    /**
     * Same copy as the stream overload, but it creates or overwrites the file at copyPath itself.
     */
    private static boolean copyFile(String fromFile, String copyPath) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        int read = 0;
        try {
            fis = new FileInputStream(fromFile);
            fos = new FileOutputStream(copyPath);
            byte[] data = new byte[1024];
            while (-1!=(read = fis.read(data))){
                fos.write(data, 0, read);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(fis);
            IOUtils.closeQuietly(fos);
        }
        return true;
    }
}
