/*
 * Returns the absolute path of the private app directory named by apmPath, which Context.getDir
 * creates if missing.
 */
package com.peldezo.android.lib.common.file;

import android.content.Context;

public class FileVersionControl {

    public static final String TAG = FileVersionControl.class.getSimpleName();


    public String getInternalDir(Context context, String apmPath) {
        return context.getDir(apmPath, Context.MODE_PRIVATE).getAbsolutePath();

    }


}
