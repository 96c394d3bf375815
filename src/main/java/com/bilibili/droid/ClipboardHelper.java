/*
 * Copies text to the system clipboard, ignoring a null context or text; on API 16 and above it
 * sets a plain-text ClipData with no label, silently drops SecurityException and logs
 * IllegalStateException, while older versions call setText.
 */
package com.bilibili.droid;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

public class ClipboardHelper {
    public static void copy(Context c, String text) {

        if (c == null || text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                ClipData clip = ClipData.newPlainText(null, text);
                clipboard.setPrimaryClip(clip);
            } catch (SecurityException e) {
            } catch (IllegalStateException e) {
                Log.e("Clipboard", "Cannot set primary clip!", e);
            }
        } else {
            clipboard.setText(text);
        }


    }

}
