package com.peldezo.android.lib.common.q;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

/**
 * File helpers that take both plain paths/file URIs and content URIs (scoped storage).
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isContentUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme());
    }

    public static boolean isFileExists(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        if (isContentUri(uri)) {
            try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r")) {
                return fd != null;
            } catch (Exception e) {
                return false;
            }
        }
        String path = uri.getPath() != null ? uri.getPath() : uri.toString();
        return new File(path).exists();
    }
}
