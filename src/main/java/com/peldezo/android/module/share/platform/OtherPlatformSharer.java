/*
 * Opens the system share chooser for a local file so the user can pick any app that accepts its
 * MIME type; share wraps shareFile and turns any exception into onShareFailed with code -1.
 */
package com.peldezo.android.module.share.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.module.share.callback.OnShareResultCallback;

import java.io.File;

public class OtherPlatformSharer implements ISharer {
    private String path;
    private Context context;

    public OtherPlatformSharer(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void share(OnShareResultCallback callback) {
        try {
            shareFile(context, path);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onShareFailed(-1, e.getMessage());
        }
    }

    public static void shareFile(Context context, String filePath) {
        File file = new File(filePath);
        // A missing file opens nothing and reports nothing; share only ever calls back on an
        // exception, never for success or cancel.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "com.peldezo.android.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            String type = FileUtils.getMimeType(context, filePath);
            intent.setType(type);
            // setFlags replaces every flag added so far, including the read grant from above, so
            // the next line adds the grant back.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "Share to"));
        }
    }
}
