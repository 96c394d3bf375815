/*
 * Gives one shared entry point for short haptic feedback: either a brief motor pulse through the
 * system Vibrator taken from the application context, or a haptic effect performed by a view.
 */
package com.peldezo.android.common.vibrator;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.Logger;

public class VibratorManager {
    public static final String TAG = VibratorManager.class.getSimpleName();
    private static VibratorManager instance;
    private final Vibrator vibrator;

    private VibratorManager() {

        // Looked up once; the result may be null, which shortVibrator checks before use.
        vibrator = (Vibrator) VidaApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static VibratorManager getInstance() {
        if (instance == null) {
            synchronized (VibratorManager.class) {
                if (instance == null) {
                    instance = new VibratorManager();
                }
            }
        }
        return instance;
    }

    /**
     * 短时间震动
     */
    public void shortVibrator() {
        if (vibrator != null && vibrator.hasVibrator()) {
            if (BuildVersionUtils.isAndroidO()) {
                // A 5 ms pulse at amplitude 150 out of the 1–255 range; older releases only accept
                // a duration.
                VibrationEffect effect = VibrationEffect.createOneShot(5, 150);
                vibrator.vibrate(effect);
            } else {
                vibrator.vibrate(5);
            }
        } else {
            // Devices without a vibration motor only log.
            Logger.LOGE(TAG, "  无法震动反馈  " + (vibrator != null && vibrator.hasVibrator()));
        }
    }

    /**
     * 震动
     *
     * @param view 震动的视图
     */
    public void viewVibrator(View view) {
        if (view == null) {
            return;
        }
        // Long-press feedback that fires even when the user has turned touch feedback off.
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }
}
