package com.peldezo.android.lib.common.utils;

import java.util.Locale;

/**
 * The device language and region, sent to the app's server as request headers.
 */
public class LanguageUtil {

    /** Language with its script when the locale names one, e.g. "zh-Hans", else e.g. "en". */
    public static String getLanguageScript() {
        Locale locale = Locale.getDefault();
        String script = locale.getScript();
        return script == null || script.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + script;
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }
}
