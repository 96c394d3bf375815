/*
 * Sends a file to Instagram through an ACTION_SEND intent with the given MIME type, using a
 * FileProvider URI on Android N and later and a plain file URI before that; any failure is
 * rethrown as UnsupportedOperationException.
 */
package com.peldezo.android.module.share.platform.instagram;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class InstagramShareUtil {
    /**
     * Share to Instagram
     *
     * @param type     MIME type of the shared file
     */
    public static void share(Context context, String type, String filePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(type);
            Uri uri;
            File file = new File(filePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "com.peldezo.android.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setPackage("com.instagram.android");           // make sure only Instagram receives this
            // With the package fixed to Instagram, the chooser lists only Instagram's share
            // targets.
            context.startActivity(Intent.createChooser(intent, "Share to"));
        } catch (Exception e) {
            // Every failure in the try, including a FileProvider path error, surfaces with this
            // same message; the caught exception is not attached.
            throw new UnsupportedOperationException("The Instagram app is not be installed");
        }
    }

    private InstagramShareUtil() {
        throw new UnsupportedOperationException("InstagramShareUtil class can not be instantiated");
    }
}
