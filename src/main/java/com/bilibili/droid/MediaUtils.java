/*
 * Saves images and videos into the device's shared media collections and answers lookups about
 * them. The short overloads fill in defaults (the Pictures or DCIM directory, the folder named by
 * PICTURE_FOLDER, a MIME type guessed from the file extension). They then pass the data on as an
 * InputStream or Bitmap. Each write first inserts a row with insertToMedia or insertToVideo, then
 * opens the row's output through getOutputStream and copies the bytes in. On Android Q and later
 * rows are located by RELATIVE_PATH and written through the ContentResolver; on older versions an
 * absolute file path is stored and written directly. Failures are logged, reported to
 * CrashReporter and turned into a null or false result.
 */
package com.bilibili.droid;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.bilibili.commons.io.FileUtils;
import com.bilibili.lib.crashreport.CrashReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import tv.danmaku.android.log.BLog;

public class MediaUtils {

    private static final String TAG = "MediaUtils";

    /**
     * Default sub-folder used by the short overloads; it is appended under the standard directory,
     * so images land in Pictures/bili and videos in DCIM/bili.
     */
    public static final String PICTURE_FOLDER = "bili";

    /**
     * Passing a null MIME type makes the six-argument overload derive it from the file extension.
     */
    public static Uri insertMediaToPictureFolderSync(@NonNull Context context, @NonNull File file, String name) {
        return insertMediaToPictureFolderSync(context, file, Environment.DIRECTORY_PICTURES, PICTURE_FOLDER, name, null);
    }

    public static Uri insertVideoToDCIMFolderSync(@NonNull Context context, @NonNull File file, String name) {
        return insertVideoToDCIMFolderSync(context, file, name, null);
    }

    /**
     * Same as the image variant but targets DCIM and the video collection.
     */
    public static Uri insertVideoToDCIMFolderSync(@NonNull Context context, @NonNull File file, String name, String mimeType) {
        return insertVideoToDCIMFolderSync(context, file, Environment.DIRECTORY_DCIM, PICTURE_FOLDER, name, mimeType);
    }

    public static Uri insertMediaToPictureFolderSync(@NonNull Context context, @NonNull File file, String name, String mimeType) {
        return insertMediaToPictureFolderSync(context, file, Environment.DIRECTORY_PICTURES, PICTURE_FOLDER, name, mimeType);
    }

    /**
     * A stream has no extension to inspect, so the caller must supply the MIME type; the stream is
     * closed by the callee whether or not the copy succeeds.
     */
    public static Uri insertMediaToPictureFolderSync(@NonNull Context context, @NonNull InputStream stream, String name, String mimeType) {
        return insertMediaToPictureFolderSync(context, stream, Environment.DIRECTORY_PICTURES, PICTURE_FOLDER, name, mimeType);
    }

    /**
     * Opening the FileInputStream can throw for a missing or unreadable file; that is caught here
     * and gives null. Ownership of the opened stream passes to the stream overload, which closes
     * it.
     */
    public static Uri insertMediaToPictureFolderSync(@NonNull Context context, @NonNull File file, String directoryType, String customFolder, String name, String mimeType) {
        String mime = mimeType == null ? getMimeType(file) : mimeType;
        try {
            return insertMediaToPictureFolderSync(context, new FileInputStream(file), directoryType, customFolder, name, mime);
        } catch (Exception e) {
            BLog.e(TAG, e);
            e.printStackTrace();
            CrashReporter.INSTANCE.postCaughtException(e);
        }
        return null;
    }

    /**
     * Mirror of the picture overload above, routed to the video collection through
     * insertVideoToDCIMFolderSync.
     */
    public static Uri insertVideoToDCIMFolderSync(@NonNull Context context, @NonNull File file, String directoryType, String customFolder, String name, String mimeType) {
        String mime = mimeType == null ? getMimeType(file) : mimeType;
        try {
            return insertVideoToDCIMFolderSync(context, new FileInputStream(file), directoryType, customFolder, name, mime);
        } catch (Exception e) {
            BLog.e(TAG, e);
            e.printStackTrace();
            CrashReporter.INSTANCE.postCaughtException(e);
        }
        return null;
    }

    /**
     * Splits the intended absolute path into a file name and sub-folder, inserts an image row, and
     * writes the bitmap as lossless PNG. Returns the row's Uri only when compression reports
     * success; otherwise it returns null.
     */
    public static Uri insertMediaToPictureFolderSync(@NonNull Context context, @NonNull Bitmap originBitmap, String directoryType, String pictureAbsolutePathName) {
        try {
            // Example: "/sdcard/Pictures/bili/a.png" with directoryType "Pictures" gives params[0]
            // = "a.png" and params[1] = "bili".
            String[] params = getParamsFormAbsolutePath(pictureAbsolutePathName, directoryType);

            // The MIME type is fixed to image/png to match the PNG format used by compress below,
            // whatever extension the given path has.
            Uri uri = insertToMedia(context, directoryType, params[1], params[0], "image/png");
            if (uri != null) {
                try (OutputStream os = getOutputStream(context, uri)) {
                    if (originBitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                        return uri;
                    }
                }
            }
        } catch (Exception e) {
            BLog.e(TAG, e);
            e.printStackTrace();
            CrashReporter.INSTANCE.postCaughtException(e);
        }
        return null;
    }

    /**
     * Inserts a video row, then streams the input into it. It returns the Uri only if
     * FileUtils.copy reports success. It returns null when the insert yields no Uri or any step
     * throws.
     */
    public static Uri insertVideoToDCIMFolderSync(@NonNull Context context, @NonNull InputStream inputStream, String directoryType, String customFolder, String name, String mimeType) {
        try {
            Uri uri = insertToVideo(context, directoryType, customFolder, name, mimeType);
            if (uri != null) {
                try (OutputStream os = getOutputStream(context, uri)) {
                    if (FileUtils.copy(inputStream, os)) {
                        return uri;
                    }
                }
            }
        } catch (Exception e) {
            BLog.e(TAG, e);
            e.printStackTrace();
            CrashReporter.INSTANCE.postCaughtException(e);
        } finally {
            // The caller's stream is closed here on every path, including success, so it must not
            // be reused after this call.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    BLog.e(TAG, e);
                    e.printStackTrace();
                    CrashReporter.INSTANCE.postCaughtException(e);
                }
            }
        }
        return null;
    }

    /**
     * Image counterpart of the method above: same insert, copy and close sequence but against the
     * Images collection via insertToMedia.
     */
    public static Uri insertMediaToPictureFolderSync(@NonNull Context context, @NonNull InputStream inputStream, String directoryType, String customFolder, String name, String mimeType) {
        try {
            Uri uri = insertToMedia(context, directoryType, customFolder, name, mimeType);
            if (uri != null) {
                try (OutputStream os = getOutputStream(context, uri)) {
                    if (FileUtils.copy(inputStream, os)) {
                        return uri;
                    }
                }
            }
        } catch (Exception e) {
            BLog.e(TAG, e);
            e.printStackTrace();
            CrashReporter.INSTANCE.postCaughtException(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    BLog.e(TAG, e);
                    e.printStackTrace();
                    CrashReporter.INSTANCE.postCaughtException(e);
                }
            }
        }
        return null;
    }


    /**
     * Builds the row metadata and inserts it into the external Images collection. The name serves
     * as both display name and title. The result may be null if the resolver refuses the insert,
     * which every caller checks before writing.
     */
    public static Uri insertToMedia(@NonNull Context context, String directoryType, String customFolder, String name, String mimeType) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // MediaStore date columns hold seconds, hence the division of the millisecond clock.
        Long currentTime = System.currentTimeMillis() / 1000;
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // From Q onward the location is given as a relative path such as "Pictures/bili". Earlier
        // versions need the full absolute file path in the DATA column instead, built from the
        // public storage directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (StringUtil.isBlank(customFolder)) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, directoryType);
            } else {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, directoryType + File.separator + customFolder);
            }
        } else {
            File file;
            if (StringUtil.isBlank(customFolder)) {
                file = new File(Environment.getExternalStoragePublicDirectory(directoryType), name);
            } else {
                file = new File(new File(Environment.getExternalStoragePublicDirectory(directoryType), customFolder), name);
            }

            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        }
        // AudioColumns inherits these constants from MediaColumns, so they name the same generic
        // date columns and apply to image and video rows alike.
        values.put(MediaStore.Audio.AudioColumns.DATE_MODIFIED, currentTime);
        values.put(MediaStore.Audio.AudioColumns.DATE_ADDED, currentTime);

        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Identical to insertToMedia except that the row goes into the external Video collection.
     */
    public static Uri insertToVideo(@NonNull Context context, String directoryType, String customFolder, String name, String mimeType) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        Long currentTime = System.currentTimeMillis() / 1000;
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (StringUtil.isBlank(customFolder)) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, directoryType);
            } else {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, directoryType + File.separator + customFolder);
            }
        } else {
            File file;
            if (StringUtil.isBlank(customFolder)) {
                file = new File(Environment.getExternalStoragePublicDirectory(directoryType), name);
            } else {
                file = new File(new File(Environment.getExternalStoragePublicDirectory(directoryType), customFolder), name);
            }

            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        }
        values.put(MediaStore.Audio.AudioColumns.DATE_MODIFIED, currentTime);
        values.put(MediaStore.Audio.AudioColumns.DATE_ADDED, currentTime);

        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * On Q and later this asks the Images collection for a row with a matching relative path and
     * display name. Earlier versions just check whether the file exists on disk. Exceptions in the
     * file check are reported and give false.
     */
    public static boolean isImageExist(@NonNull Context context, String directoryType, String customFolder, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (StringUtil.isBlank(customFolder)) {
                return isImageExistApiQ(context, directoryType, name);
            } else {
                return isImageExistApiQ(context, directoryType + File.separator + customFolder, name);
            }
        } else {
            try {
                if (StringUtil.isBlank(customFolder)) {
                    File file = new File(Environment.getExternalStoragePublicDirectory(directoryType), name);
                    return file.exists();
                } else {
                    File file = new File(new File(Environment.getExternalStoragePublicDirectory(directoryType), customFolder), name);
                    return file.exists();
                }
            } catch (Exception e) {
                BLog.e(TAG, e);
                e.printStackTrace();
                CrashReporter.INSTANCE.postCaughtException(e);
            }
            return false;
        }
    }

    /**
     * Counts Images rows whose RELATIVE_PATH and DISPLAY_NAME both equal the arguments. It gives
     * false when relativePath or context is null or the query returns no cursor.
     */
    private static boolean isImageExistApiQ(@NonNull Context context, String relativePath, String name) {
        if (relativePath != null && context != null) {
            String[] projection = new String[]{MediaStore.MediaColumns.RELATIVE_PATH};
            // Stored relative paths end with a separator, so "Pictures/bili" becomes
            // "Pictures/bili/" before comparing. An empty string has lastIndexOf of -1, which
            // equals length - 1, so it is left unchanged.
            if (relativePath.lastIndexOf(File.separator) != relativePath.length() - 1) {
                relativePath = relativePath + File.separator;
            }
            String selection = MediaStore.MediaColumns.RELATIVE_PATH + "=? and " + MediaStore.MediaColumns.DISPLAY_NAME + "=?";
            String[] selectionArgs = new String[]{relativePath, name};

            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
                    null);

            if (cursor != null) {
                // Only the row count matters; the projection is kept to one column because no
                // values are read.
                int count = cursor.getCount();
                cursor.close();
                return count > 0;
            }
        }
        return false;
    }

    /**
     * Reads the DATA column (the absolute file path) of the row behind the Uri. getOutputStream
     * uses this on pre-Q devices to write to the file directly.
     */
    public static String getPathByUri(@NonNull Context context, Uri uri) {
        if (context != null && uri != null) {
            try {
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    try {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // If the cursor is empty, moveToFirst fails and getString throws. The
                        // finally block still closes the cursor, and the outer catch turns this
                        // into null.
                        cursor.moveToFirst();
                        return cursor.getString(column_index);
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                BLog.e(TAG, e);
                e.printStackTrace();
                CrashReporter.INSTANCE.postCaughtException(e);
            }

        }

        return null;
    }

    /**
     * Returns {fileName, subFolder}, where subFolder is the text between specialFolder and the
     * last separator. The position math assumes specialFolder occurs in the path.
     */
    private static String[] getParamsFormAbsolutePath(@NonNull String absolutePath, String specialFolder) {
        String[] array = new String[2];
        int splitPosition = absolutePath.lastIndexOf(File.separator);
        int specialPosition = absolutePath.indexOf(specialFolder) + specialFolder.length();

        // 第一个参数是文件名
        array[0] = absolutePath.substring(splitPosition + 1);

        // 第二个参数是子目录
        if (specialPosition < splitPosition) {
            // Set only when something lies between the special folder and the file name. For
            // "/sdcard/Pictures/a.png" both positions coincide, array[1] stays null, and the
            // insert uses the bare directory.
            array[1] = absolutePath.substring(specialPosition + 1, splitPosition);
        }

        return array;
    }

    /**
     * On Q and later the ContentResolver opens the row's stream. Earlier versions look up the
     * row's file path and open a FileOutputStream on it, creating missing parent folders and the
     * file first. The result is null if the path cannot be resolved.
     */
    private static OutputStream getOutputStream(@NonNull Context context, Uri uri) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context.getContentResolver().openOutputStream(uri);
        } else {
            String path = getPathByUri(context, uri);
            if (path != null) {
                File file = new File(path);
                if (!file.exists()) {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                }
                return new FileOutputStream(file);
            }
            return null;
        }
    }

    public static String getMimeType(File file) {
        String suffix = getSuffix(file);
        if (suffix == null) {
            return "image/*";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        if (StringUtil.isNotBlank(type)) {
            return type;
        } else {
            return "image/*";
        }
    }

    /**
     * Returns null for a null, missing or directory file, an empty name, a name ending in a dot,
     * or a name with no dot. Otherwise it returns the text after the last dot.
     */
    private static String getSuffix(File file) {
        if (null == file || !file.exists() || file.isDirectory()) {
            return null;
        }
        String fileName = file.getName();
        if (fileName.equals("") || fileName.endsWith(".")) {
            return null;
        }
        int index = fileName.lastIndexOf(".");
        if (index != -1) {
            // Lower-cased with a fixed locale so "A.PNG" yields "png" regardless of device
            // language, matching MimeTypeMap's lower-case keys.
            return fileName.substring(index + 1).toLowerCase(Locale.US);
        } else {
            return null;
        }
    }
}
