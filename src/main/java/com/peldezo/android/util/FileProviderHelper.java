package com.peldezo.android.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uris for the app's files through its FileProvider (authority com.peldezo.android.fileprovider,
 * paths in res/xml/file_paths.xml), so players and other apps can read them.
 */
public class FileProviderHelper {
    public static final String AUTHORITY = "com.peldezo.android.fileprovider";

    /**
     * A path that already is a content/file uri is parsed as is; a file outside the provider's
     * paths gets a file:// uri.
     */
    public static Uri getUriForFile(Context context, String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("content://") || path.startsWith("file://")) {
            return Uri.parse(path);
        }
        File file = new File(path);
        try {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    private FileProviderHelper() {
    }
}
