// Stand-in for GrowingIO's VdsAgent hooks (com.growingio.android:vds-android-agent is not served by Maven Central).
// The code calls these hooks where the GrowingIO plugin would have injected them; the stand-in only
// logs the event at debug level and changes nothing in the app's behaviour.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

/**
 * Each hook logs one argument and ignores the rest (listener, flags, request code); Log.isLoggable
 * keeps even that silent unless the VdsAgent tag is set to DEBUG, and no data reaches GrowingIO.
 */
public class VdsAgent {
    private static final String TAG = "VdsAgent";

    private static void log(String event, Object target) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, event + " " + target);
        }
    }

    public static void onClick(Object listener, View view) {
        log("click", view);
    }

    public static void lambdaOnClick(View view) {
        log("click", view);
    }

    public static void onSetViewVisibility(View view, int visibility) {
        log("visibility " + visibility, view);
    }

    public static void showToast(Toast toast) {
        log("toast", toast);
    }

    public static void showDialog(Dialog dialog) {
        log("dialog", dialog);
    }

    public static void onStopTrackingTouch(Object listener, SeekBar seekBar) {
        log("seek", seekBar);
    }

    public static void lambdaOnCheckedChangeRadioGroup(RadioGroup group, int checkedId) {
        log("checked " + checkedId, group);
    }

    public static void lambdaOnCheckedChangedCompoundButton(CompoundButton button, boolean isChecked) {
        log("checked " + isChecked, button);
    }

    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
        log("broadcast", intent);
    }

    public static void onNewIntent(Object activity, Intent intent) {
        log("newIntent", intent);
    }

    public static void onServiceStartCommand(Object service, Intent intent, int flags, int startId) {
        log("startCommand", intent);
    }

    public static void onPendingIntentGetActivityShortBefore(Context context, int requestCode, Intent intent, int flags) {
        log("pendingIntent", intent);
    }

    public static void onPendingIntentGetActivityShortAfter(Context context, int requestCode, Intent intent, int flags,
                                                            PendingIntent pendingIntent) {
        log("pendingIntent", pendingIntent);
    }
}
