/*
 * Static helpers that read the app's version name and the SIM operator code.
 */
package com.peldezo.android.module.tracking.neuron;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bilibili.droid.PackageManagerHelper;

public class InfoEyesUtils {
    private static String CHANNEL = null;

    public static String getAppVersion(Context context) {
        return PackageManagerHelper.getVersionName(context);
    }

    /**
     * Returns the SIM operator code only when a SIM is ready and the code has at least five
     * characters, e.g. a three-digit country code followed by a two-digit network code. A missing
     * telephony service, a SIM that is not ready or a shorter code all give an empty string.
     */
    public static String getTelephonyProvider(Context context) throws IllegalStateException {
        TelephonyManager telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));

        final int simState = telephonyManager == null ? TelephonyManager.SIM_STATE_UNKNOWN : telephonyManager.getSimState();
        if (simState != TelephonyManager.SIM_STATE_READY) {
            return "";
        }
        String operator = telephonyManager.getSimOperator();
        if (!TextUtils.isEmpty(operator) && operator.length() >= 5) {
            return operator;
        }
        return "";
    }
}
