/*
 * Keeps each device identifier in two stores at once: the SharedPreferences behind
 * EnvironmentPrefHelper and the static ExternalStorageCache. Nearly every getter reads prefs first
 * and copies a hit into the external cache; otherwise it reads the external cache and copies a hit
 * back into prefs. So whichever store still holds a value refills the other. Setters write both
 * stores. The first run time, GUID and first install version are created when both stores are
 * empty. init() loads the cache and then works out a first-start flag that isFirstStart() and
 * markFinishFirstStart() use later.
 */
package com.bilibili.lib.biliid.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.biliid.internal.storage.external.ExternalStorageCache;
import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;
import com.bilibili.lib.biliid.internal.storage.prefs.EnvironmentPrefHelper;
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper;

import java.util.UUID;

/**
 * The implementation of {@link PersistEnv.Persist}
 */
public class EnvironmentManager implements PersistEnv.Persist {
    /**
     * The device id is read and written under this key directly on the helper's SharedPreferences,
     * not through an EnvironmentPrefHelper accessor.
     */
    private static final String PREFS_KEY_DID = "persist.c.bl.did";
    /**
     * Read and written by {@link #isFirstStart()}, {@link #initFirstStartValue()} and {@link #markFinishFirstStart()}.
     * 0: not initialized, 1: first start, 2: first start finished.
     */
    private static final String PREFS_KEY_IS_FIRST_START = "persist.is.first.start";
    /**
     * Filled lazily by getPrefHelper(), without locking.
     */
    private EnvironmentPrefHelper mPrefHelper;

    private static EnvironmentManager INSTANCE;

    public static EnvironmentManager getInstance() {
        // Locking on the class object means concurrent first calls create only one instance.
        synchronized (EnvironmentManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new EnvironmentManager();
            }
            return INSTANCE;
        }
    }

    /**
     * This method will
     * - init cache from disk
     * - judge the caller is the first start process
     */
    public static void init() {
        ExternalStorageCache.init();
        EnvironmentManager.getInstance().initFirstStartValue();
    }

    public static void save() {
        ExternalStorageCache.save();
    }

    private EnvironmentManager() {
    }

    @Override
    public long getFirstRunTime() {
        // Zero means unset in both stores.
        long firstRunTime = getPrefHelper().getFirstRunTimeFromPrefs();
        // For example, prefs 0 and external 12345 gives 12345, which is first written into prefs
        // so the next call returns at this branch.
        if (firstRunTime != 0) {
            ExternalStorageCache.setFts(firstRunTime);
            return firstRunTime;
        }

        firstRunTime = ExternalStorageCache.getFts();
        if (firstRunTime != 0) {
            getPrefHelper().saveFirstRunTimeToPrefs(firstRunTime);
            return firstRunTime;
        }

        // Seconds, not milliseconds; setFirstRunTime stores it in both places so every later call
        // returns this same value.
        firstRunTime = System.currentTimeMillis() / 1000;
        setFirstRunTime(firstRunTime);
        return firstRunTime;
    }

    @Override
    public void setFirstRunTime(long firstRunTime) {
        getPrefHelper().saveFirstRunTimeToPrefs(firstRunTime);
        ExternalStorageCache.setFts(firstRunTime);
    }

    @Override
    public String getBuvid() {
        // Prefs win over the external copy, and a non-empty prefs value overwrites the external
        // one on every read. Null and empty strings are treated alike. When both stores are empty,
        // the empty or null value is returned and nothing is generated.
        String buvid = getPrefHelper().getBuvid();
        if (!TextUtils.isEmpty(buvid)) {
            ExternalStorageCache.setBuvid(buvid);
            return buvid;
        }

        buvid = ExternalStorageCache.getBuvid();
        if (!TextUtils.isEmpty(buvid)) {
            getPrefHelper().setBuvid(buvid);
        }
        return buvid;
    }

    @Override
    @Deprecated
    public void setBuvid(String buvid) {
        // Always throws, so buvid can only be read here, never written.
        throw new RuntimeException("This field is read only now.");
    }

    @Override
    public String getBuvidBackup() {
        // Same prefs-then-external pattern as getBuvid; both stores empty yields null or empty.
        String buvidBackup = getPrefHelper().getBuvidBackup();
        if (!TextUtils.isEmpty(buvidBackup)) {
            ExternalStorageCache.setBuvidBackup(buvidBackup);
            return buvidBackup;
        }

        buvidBackup = ExternalStorageCache.getBuvidBackup();
        if (!TextUtils.isEmpty(buvidBackup)) {
            getPrefHelper().setBuvidBackup(buvidBackup);
        }
        return buvidBackup;
    }

    @Override
    public void setBuvidBackup(String buvidBackup) {
        getPrefHelper().setBuvidBackup(buvidBackup);
        ExternalStorageCache.setBuvidBackup(buvidBackup);
    }

    @Override
    public String getBuvid2() {
        String buvid2 = getPrefHelper().getBuvid2();
        if (!TextUtils.isEmpty(buvid2)) {
            ExternalStorageCache.setBuvid2(buvid2);
            return buvid2;
        }

        buvid2 = ExternalStorageCache.getBuvid2();
        if (!TextUtils.isEmpty(buvid2)) {
            getPrefHelper().setBuvid2(buvid2);
        }
        return buvid2;
    }

    @Override
    public void setBuvid2(String buvid2) {
        getPrefHelper().setBuvid2(buvid2);
        ExternalStorageCache.setBuvid2(buvid2);
    }

    @Override
    public String getGuid() {
        // Unlike the buvid getters, a GUID is always produced.
        String guid = getPrefHelper().getGuid();
        if (!TextUtils.isEmpty(guid)) {
            ExternalStorageCache.setGuid(guid);
            return guid;
        }
        guid = ExternalStorageCache.getGuid();

        if (!TextUtils.isEmpty(guid)) {
            getPrefHelper().setGuid(guid);
        } else {
            // A fresh random UUID is written to both stores through setGuid, so later calls return
            // the same string instead of a new one.
            guid = UUID.randomUUID().toString();
            setGuid(guid);
        }
        return guid;
    }

    @Override
    public void setGuid(String guid) {
        getPrefHelper().setGuid(guid);
        ExternalStorageCache.setGuid(guid);
    }

    @Override
    public String getAndroidId() {
        String androidId = getPrefHelper().getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            ExternalStorageCache.setAndroidId(androidId);
            return androidId;
        }

        androidId = ExternalStorageCache.getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            getPrefHelper().setAndroidId(androidId);
        }

        return androidId;
    }

    @Override
    public void setAndroidId(String androidId) {
        getPrefHelper().setAndroidId(androidId);
        ExternalStorageCache.setAndroidId(androidId);
    }

    @Override
    public String getImei() {
        String imei = getPrefHelper().getImei();
        if (!TextUtils.isEmpty(imei)) {
            ExternalStorageCache.setImei(imei);
            return imei;
        }

        imei = ExternalStorageCache.getImei();
        if (!TextUtils.isEmpty(imei)) {
            getPrefHelper().setImei(imei);
        }

        return imei;
    }

    @Override
    public void setImei(String imei) {
        getPrefHelper().setImei(imei);
        ExternalStorageCache.setImei(imei);
    }

    /**
     * Resolved on first use rather than in the constructor.
     */
    private EnvironmentPrefHelper getPrefHelper() {
        if (mPrefHelper == null) {
            mPrefHelper = EnvironmentPrefHelper.getInstance();
        }
        return mPrefHelper;
    }

    @Override
    public String getDid(Context context) {
        SharedPreferences sp = getPrefHelper().getSharedPreferences();

        // Null default, so a missing key and an empty stored string both fall through to the
        // external cache.
        String did = sp.getString(PREFS_KEY_DID, null);
        if (!TextUtils.isEmpty(did)) {
            ExternalStorageCache.setDid(did);
            return did;
        }
        did = ExternalStorageCache.getDid();
        if (!TextUtils.isEmpty(did)) {
            // apply() commits the copied value to disk asynchronously; the in-memory prefs see it
            // at once.
            sp.edit().putString(PREFS_KEY_DID, did).apply();
        }

        return did;
    }

    @Override
    public void setDid(String did, Context context) {
        SharedPreferences sp = getPrefHelper().getSharedPreferences();

        sp.edit().putString(PREFS_KEY_DID, did).apply();

        ExternalStorageCache.setDid(did);
    }

    @Override
    public int getFirstInstallVersion() {
        // Zero means unset, as with the first run time.
        int firstInstallVersion = getPrefHelper().getFirstInstallVersion();
        if (firstInstallVersion != 0) {
            ExternalStorageCache.setFirstInstallVersion(firstInstallVersion);
            return firstInstallVersion;
        }

        firstInstallVersion = ExternalStorageCache.getFirstInstallVersion();
        if (firstInstallVersion != 0) {
            getPrefHelper().setFirstInstallVersion(firstInstallVersion);
            return firstInstallVersion;
        }

        // With both stores empty, the version code of the running app becomes the first install
        // version and is stored in both places.
        firstInstallVersion = BiliIdRuntimeHelper.getInstance().getAppVersionCode();
        setFirstInstallVersion(firstInstallVersion);
        return firstInstallVersion;
    }

    @Override
    public void setFirstInstallVersion(int version) {
        getPrefHelper().setFirstInstallVersion(version);
        ExternalStorageCache.setFirstInstallVersion(version);
    }

    public boolean isNewInstall() {
        // Not a new install if prefs carry the installed flag. Failing that, an install is not new
        // if the external cache holds a persisted environment; in that case the flag is set in
        // prefs so later calls stop at the first check.
        boolean isInstalled = getPrefHelper().isInstalled();
        if (isInstalled) {
            return false;
        }
        isInstalled = ExternalStorageCache.hasPersistEnv();
        if (isInstalled) {
            getPrefHelper().setInstalled();
            return false;
        }
        return true;
    }

    public boolean isFirstStart() {
        SharedPreferences sp = getPrefHelper().getSharedPreferences();
        // Only state 1 counts; states 0 (unset) and 2 (finished) both give false.
        int isFirstStart = sp.getInt(PREFS_KEY_IS_FIRST_START, 0);
        return isFirstStart == 1;
    }


    public void markFinishFirstStart() {
        setFirstStartValue(2);
    }

    /**
     * Judge whether caller is first start, based on the first run time
     * stored in prefs {@link EnvironmentPrefHelper#getFirstRunTimeFromPrefs()}
     */
    private void initFirstStartValue() {
        // Traces: key 0 with no first run time in prefs sets 1. Key 0 with a first run time of
        // 12345 already in prefs sets 2. Key 2 stays 2. Key 1 moves to 2 only when a main process
        // calls this.
        SharedPreferences sp = getPrefHelper().getSharedPreferences();
        int isFirstStart = sp.getInt(PREFS_KEY_IS_FIRST_START, 0);
        if (isFirstStart == 0) {
            boolean isFirstRun = getPrefHelper().getFirstRunTimeFromPrefs() == 0;
            // no first run time saved yet: the caller may be the first process, main process or not
            setFirstStartValue(isFirstRun ? 1 : 2);
            // Returning here means the call that sets state 1 never finishes it; a later init() in
            // a main process does.
            return;
        }

        if (isFirstStart != 1) {
            return;
        }

        if (BiliContext.isMainProcess()) {
            // the main process ends the first start
            markFinishFirstStart();
        }
    }

    private void setFirstStartValue(int startValue) {
        SharedPreferences sp = getPrefHelper().getSharedPreferences();
        // Shared by the first-start methods so the state is always kept under the same key.
        sp.edit().putInt(PREFS_KEY_IS_FIRST_START, startValue).apply();
    }

    @Override
    public String getBuvidLocal() {
        String buvidLocal = getPrefHelper().getBuvidLocal();
        if (!TextUtils.isEmpty(buvidLocal)) {
            ExternalStorageCache.setBuvidLocal(buvidLocal);
            return buvidLocal;
        }

        buvidLocal = ExternalStorageCache.getBuvidLocal();
        if (!TextUtils.isEmpty(buvidLocal)) {
            getPrefHelper().setBuvidLocal(buvidLocal);
        }
        return buvidLocal;
    }

    @Override
    public void setBuvidLocal(String buvidLocal) {
        getPrefHelper().setBuvidLocal(buvidLocal);
        ExternalStorageCache.setBuvidLocal(buvidLocal);
    }

    @Override
    public String getBuvidServer() {
        String buvidServer = getPrefHelper().getBuvidServer();
        if (!TextUtils.isEmpty(buvidServer)) {
            ExternalStorageCache.setBuvidServer(buvidServer);
            return buvidServer;
        }

        buvidServer = ExternalStorageCache.getBuvidServer();
        if (!TextUtils.isEmpty(buvidServer)) {
            getPrefHelper().setBuvidServer(buvidServer);
        }
        return buvidServer;
    }

    @Override
    public void setBuvidServer(String buvidServer) {
        getPrefHelper().setBuvidServer(buvidServer);
        ExternalStorageCache.setBuvidServer(buvidServer);
    }

    @Override
    public void saveValue(String key, String value) {
        // Arbitrary keys follow the same two-store rule as the named identifiers.
        getPrefHelper().saveValue(key, value);
        ExternalStorageCache.saveValue(key, value);
    }

    @Override
    public String getValue(String key) {
        // Prefs first, then the external cache; a hit in either store is copied to the other, and
        // an empty result is returned as is.
        String value = getPrefHelper().getValue(key);
        if (!TextUtils.isEmpty(value)) {
            ExternalStorageCache.saveValue(key, value);
            return value;
        }

        value = ExternalStorageCache.getValue(key);
        if (!TextUtils.isEmpty(value)) {
            getPrefHelper().saveValue(key, value);
        }
        return value;
    }
}
