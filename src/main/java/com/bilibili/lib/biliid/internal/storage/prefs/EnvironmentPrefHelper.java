/*
 * Keeps biliid's persisted ids and install state in one private SharedPreferences file, behind a
 * lazily created process-wide singleton. Each string id has its own key; it is read with an
 * empty-string default and written with apply(). First run time, first install version and the
 * installed flag use typed reads that default to 0 or false. saveValue and getValue reach any key
 * of the same file, the typed ones included.
 */
package com.bilibili.lib.biliid.internal.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bilibili.base.BiliContext;

/** The persisted environment of biliid (ids, first run, install state) in the app's preferences. */
public final class EnvironmentPrefHelper {
    private static final String NAME = "bili_environment_prefs";
    private static final String FIRST_RUN_TIME = "first_run_time";
    private static final String BUVID = "buvid";
    private static final String BUVID_BACKUP = "buvid_backup";
    private static final String BUVID2 = "buvid2";
    private static final String GUID = "guid";
    private static final String ANDROID_ID = "android_id";
    private static final String IMEI = "imei";
    private static final String FIRST_INSTALL_VERSION = "first_install_version";
    private static final String INSTALLED = "installed";
    private static final String BUVID_LOCAL = "buvid_local";
    private static final String BUVID_SERVER = "buvid_server";

    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built helper.
     */
    private static volatile EnvironmentPrefHelper sInstance;
    private final SharedPreferences mPrefs;

    private EnvironmentPrefHelper(Context context) {
        mPrefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Builds the helper on first call from the application that BiliContext holds; the second null
     * check under the lock stops two racing threads from each building one.
     */
    public static EnvironmentPrefHelper getInstance() {
        if (sInstance == null) {
            synchronized (EnvironmentPrefHelper.class) {
                if (sInstance == null) {
                    sInstance = new EnvironmentPrefHelper(BiliContext.application());
                }
            }
        }
        return sInstance;
    }

    public SharedPreferences getSharedPreferences() {
        return mPrefs;
    }

    /**
     * 0 means no first run time has been saved yet.
     */
    public long getFirstRunTimeFromPrefs() {
        return mPrefs.getLong(FIRST_RUN_TIME, 0);
    }

    public void saveFirstRunTimeToPrefs(long time) {
        mPrefs.edit().putLong(FIRST_RUN_TIME, time).apply();
    }

    /**
     * A missing key reads the same as a key saved with an empty value, so callers can't tell the
     * two apart.
     */
    private String get(String key) {
        return mPrefs.getString(key, "");
    }

    /**
     * apply() updates the in-memory values at once and writes the file in the background, without
     * reporting a failed write.
     */
    private void set(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public String getBuvid() { return get(BUVID); }

    public void setBuvid(String v) { set(BUVID, v); }

    public String getBuvidBackup() { return get(BUVID_BACKUP); }

    public void setBuvidBackup(String v) { set(BUVID_BACKUP, v); }

    public String getBuvid2() { return get(BUVID2); }

    public void setBuvid2(String v) { set(BUVID2, v); }

    public String getGuid() { return get(GUID); }

    public void setGuid(String v) { set(GUID, v); }

    public String getAndroidId() { return get(ANDROID_ID); }

    public void setAndroidId(String v) { set(ANDROID_ID, v); }

    public String getImei() { return get(IMEI); }

    public void setImei(String v) { set(IMEI, v); }

    public String getBuvidLocal() { return get(BUVID_LOCAL); }

    public void setBuvidLocal(String v) { set(BUVID_LOCAL, v); }

    public String getBuvidServer() { return get(BUVID_SERVER); }

    public void setBuvidServer(String v) { set(BUVID_SERVER, v); }

    public int getFirstInstallVersion() {
        return mPrefs.getInt(FIRST_INSTALL_VERSION, 0);
    }

    public void setFirstInstallVersion(int version) {
        mPrefs.edit().putInt(FIRST_INSTALL_VERSION, version).apply();
    }

    public boolean isInstalled() {
        return mPrefs.getBoolean(INSTALLED, false);
    }

    /**
     * The flag is only ever set to true; nothing in this class clears it.
     */
    public void setInstalled() {
        mPrefs.edit().putBoolean(INSTALLED, true).apply();
    }

    /**
     * Takes any key, including those the typed setters use, so a caller can overwrite a stored id
     * through it.
     */
    public void saveValue(String key, String value) {
        set(key, value);
    }

    public String getValue(String key) {
        return get(key);
    }
}
