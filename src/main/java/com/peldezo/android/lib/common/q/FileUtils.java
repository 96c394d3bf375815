package com.peldezo.android.lib.common.q;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.peldezo.android.lib.common.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files named either by a plain path, a file:// Uri or a content:// Uri (scoped storage).
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    public static boolean isContentUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme());
    }

    /**
     * A content Uri or path text as a Uri; a plain path becomes a file Uri.
     */
    public static Uri getUri(Context context, String path) {
        if (TextUtils.isEmpty(path)) return null;
        Uri uri = Uri.parse(path);
        return uri.getScheme() == null ? Uri.fromFile(new File(path)) : uri;
    }

    /**
     * The media store's content Uri of a file path; null when the store does not know the file.
     * A content Uri is returned as it is.
     */
    public static Uri getFileUri(Context context, String path) {
        if (TextUtils.isEmpty(path)) return null;
        Uri uri = Uri.parse(path);
        if (isContentUri(uri)) return uri;
        String filePath = "file".equals(uri.getScheme()) ? uri.getPath() : path;
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = context.getContentResolver().query(files, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(files, cursor.getLong(0));
            }
        } catch (Exception e) {
            Logger.LOGE(TAG, "getFileUri " + e);
        }
        return null;
    }

    /**
     * A readable descriptor of the file, or null when it cannot be opened (tag names the caller in
     * the log). The caller keeps it while reading and closes it after use.
     */
    public static ParcelFileDescriptor getReadFileDescriptor(Context context, Uri uri, String tag) {
        if (uri == null) return null;
        try {
            ParcelFileDescriptor pfd;
            if (isContentUri(uri)) {
                pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            } else {
                pfd = ParcelFileDescriptor.open(new File(pathOf(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
            return pfd;
        } catch (Exception e) {
            Logger.LOGE(TAG, tag + " getReadFileDescriptor " + uri + " " + e);
            return null;
        }
    }

    public static boolean isFileExists(Context context, Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.toString())) return false;
        if (isContentUri(uri)) {
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
                return pfd != null;
            } catch (Exception e) {
                return false;
            }
        }
        return new File(pathOf(uri)).exists();
    }

    /**
     * The file system path: the media store's data column for a content Uri (null when unknown).
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        if (!isContentUri(uri)) return pathOf(uri);
        return queryString(context, uri, MediaStore.MediaColumns.DATA);
    }

    public static String getPath(Context context, Uri uri) {
        return getFilePath(context, uri);
    }

    /**
     * The file's name without its extension.
     */
    public static String getFileName(Context context, Uri uri) {
        if (uri == null) return "";
        String name = isContentUri(uri) ? queryString(context, uri, OpenableColumns.DISPLAY_NAME) : null;
        if (name == null) name = getFullFileName(isContentUri(uri) ? uri.getLastPathSegment() : pathOf(uri));
        return getFileName(name);
    }

    /**
     * The last segment of a path or URL without its extension.
     */
    public static String getFileName(String path) {
        String name = getFullFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The last segment of a path or URL, with its extension.
     */
    public static String getFullFileName(String path) {
        if (path == null) return "";
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The extension without the dot ("" when none): from the file name, else from the provider's
     * mime type.
     */
    public static String getExtension(Context context, Uri uri) {
        if (uri == null) return "";
        String name = isContentUri(uri) ? queryString(context, uri, OpenableColumns.DISPLAY_NAME) : pathOf(uri);
        String extension = name == null ? "" : MimeTypeMap.getFileExtensionFromUrl(getFullFileName(name).replace(' ', '_'));
        if (TextUtils.isEmpty(extension) && isContentUri(uri)) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        }
        return extension == null ? "" : extension;
    }

    /**
     * The mime type of a content Uri or of a path by its extension; null when unknown.
     */
    public static String getMimeType(Context context, Uri uri) {
        return getMimeType(context, uri == null ? null : uri.toString());
    }

    public static String getMimeType(Context context, String path) {
        if (TextUtils.isEmpty(path)) return null;
        Uri uri = Uri.parse(path);
        if (isContentUri(uri)) return context.getContentResolver().getType(uri);
        String extension = MimeTypeMap.getFileExtensionFromUrl(getFullFileName(path).replace(' ', '_'));
        return TextUtils.isEmpty(extension) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    /**
     * When the file was added, in milliseconds: the media store's date for a content Uri, else
     * the file's last change; 0 when unknown.
     */
    public static long getFileAddedDate(Context context, Uri uri) {
        if (uri == null) return 0;
        if (isContentUri(uri)) {
            String added = queryString(context, uri, MediaStore.MediaColumns.DATE_ADDED);
            try {
                return added == null ? 0 : Long.parseLong(added) * 1000;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return new File(pathOf(uri)).lastModified();
    }

    /**
     * Deletes the directory (or file) and all it holds; true when nothing is left.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) return true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) deleteDir(child);
        }
        return dir.delete();
    }

    /**
     * Writes text as UTF-8 to the file at path (replacing it), making its folders.
     */
    public static boolean writeTo(String path, String text) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Logger.LOGE(TAG, "writeTo " + path + " " + e);
            return false;
        }
    }

    private static String pathOf(Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }

    private static String queryString(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger.LOGE(TAG, "query " + column + " " + uri + " " + e);
        }
        return null;
    }
}
