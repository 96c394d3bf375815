/*
 * Static front end that forwards every call to a single ToastV3 instance created when the class
 * loads; init passes that instance the Application.
 */
package com.bilibili.droid.toast;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

public class BToastV3 {

    private static ToastV3 toastV3 = new ToastV3();

    public static void show(android.widget.Toast toast) {
        toastV3.showToast(toast);
    }

    /**
     * @param gravity
     *      see {@link android.widget.Toast#setGravity(int, int, int)}
     */
    public static void show(@NonNull Context context, @NonNull String msg, int duration, int gravity) {
        toastV3.showToast(context, msg, duration, gravity);


    }

    public static void cancel() {
        toastV3.cancel();
    }

    public static void init(Application application) {
        toastV3.init(application);
    }


}
