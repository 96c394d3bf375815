package com.peldezo.android.module.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An explicit intent to one of the app's screens, made with {@link Builder} and started from the
 * context it was built with.
 */
public class LauncherIntent {
    private final Context context;
    private final Intent intent;

    private LauncherIntent(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public LauncherIntent putExtra(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }

    /**
     * Started from a context that is not an Activity, the screen opens in a new task.
     */
    public void startActivity() {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The result comes back to the Activity the intent was built with.
     */
    public void startActivityForResult(int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static class Builder {
        private Context context;
        private final Intent intent = new Intent();

        public Builder setClass(Context context, Class<?> cls) {
            this.context = context;
            intent.setClass(context, cls);
            return this;
        }

        public Builder putExtra(String name, String value) {
            intent.putExtra(name, value);
            return this;
        }

        public Builder putExtra(String name, int value) {
            intent.putExtra(name, value);
            return this;
        }

        public Builder putExtra(String name, long value) {
            intent.putExtra(name, value);
            return this;
        }

        public Builder putExtra(String name, float value) {
            intent.putExtra(name, value);
            return this;
        }

        public Builder putExtra(String name, boolean value) {
            intent.putExtra(name, value);
            return this;
        }

        public Builder putParcelableArrayListExtra(String name, ArrayList<? extends Parcelable> value) {
            intent.putParcelableArrayListExtra(name, value);
            return this;
        }

        public LauncherIntent build() {
            return new LauncherIntent(context, intent);
        }
    }
}
