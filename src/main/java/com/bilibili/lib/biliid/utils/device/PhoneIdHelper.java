/*
 * Returns the IMEI and Android ID, taking each from EnvironmentManager first and falling back to
 * DeviceInfo. Results are cached in static fields.
 */
package com.bilibili.lib.biliid.utils.device;

import android.content.Context;
import android.text.TextUtils;

import com.bilibili.droid.DeviceInfo;
import com.bilibili.lib.biliid.api.EnvironmentManager;

public class PhoneIdHelper {

    private static final String TAG = "biliid.phoneidhelper";

    /**
     * A null or empty value counts as not cached, so an empty result is looked up again on the
     * next call.
     */
    private static String IMEI = null;
    private static String ANDROID_ID = null;

    public static String getImei(Context c) {
        if (!TextUtils.isEmpty(IMEI)) {
            return IMEI;
        }

        String imei = EnvironmentManager.getInstance().getImei();
        if (TextUtils.isEmpty(imei)) {
            // The IMEI found here is not written back to EnvironmentManager, unlike the Android
            // ID.
            imei = DeviceInfo.getImei(c);
        }

        IMEI = imei;
        return imei;
    }

    /**
     * {@link DeviceInfo}
     */
    public static String getAndroidId(Context c) {
        if (!TextUtils.isEmpty(ANDROID_ID)) {
            return ANDROID_ID;
        }

        String androidId = EnvironmentManager.getInstance().getAndroidId();
        if (TextUtils.isEmpty(androidId)) {
            try {
                androidId = DeviceInfo.getAndroidId(c);
            } catch (Exception ignored) {
            }
            EnvironmentManager.getInstance().setAndroidId(androidId);
        }

        ANDROID_ID = androidId;
        return androidId;
    }


}
