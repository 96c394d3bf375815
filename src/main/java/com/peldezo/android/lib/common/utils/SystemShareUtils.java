/*
 * Shares a single existing file through the system chooser, marked as a video stream and granting
 * temporary read access to the receiving app.
 */
package com.peldezo.android.lib.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class SystemShareUtils {

    /**
     * 分享文件
     */
    public static void shareFile(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the file is exposed as a content URI from FileProvider under this
            // authority; below that a plain file URI is used.
            fileUri = FileProvider.getUriForFile(context, "com.peldezo.android.fileprovider", file);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(file);
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setType("video/*");
        // setFlags replaces every flag set so far, which drops the read grant added above for API
        // 24+, so the grant has to be added again on the next line.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        context.startActivity(Intent.createChooser(shareIntent, "分享文件"));
    }
}
