package com.peldezo.android.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.peldezo.android.ui.home.utils.HomeSharedPreUtil;

import java.util.Locale;

/**
 * The device language against the one the app started with (saved by VidaApplication).
 */
public class LanguageUtils {

    /**
     * True when a language was saved and the device language is no longer it.
     */
    public static boolean isLanguageChanged() {
        String saved = HomeSharedPreUtil.getInstance().getCurrentLanguage();
        return !TextUtils.isEmpty(saved) && !saved.equals(Locale.getDefault().getLanguage());
    }

    /**
     * Saves the device language as current and starts the app again at cls in a fresh task.
     */
    public static void restartApp(Activity activity, Class<?> cls) {
        HomeSharedPreUtil.getInstance().setCurrentLanguage(Locale.getDefault().getLanguage());
        Intent intent = new Intent(activity, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The language with its script when the locale names one, e.g. "zh-Hant"; else e.g. "en".
     */
    public static String getLanguageScript() {
        Locale locale = Locale.getDefault();
        String script = locale.getScript();
        return TextUtils.isEmpty(script) ? locale.getLanguage() : locale.getLanguage() + "-" + script;
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }
}
