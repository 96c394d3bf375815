/*
 * Stores home-screen settings and bookkeeping values in an MMKV store opened under the id "home"
 * through the SharedPreUtil base class, and hands out one lazily created shared instance. Each key
 * constant has a setter and a getter that call the base class put and decode helpers. Most getters
 * pass a default that callers use to spot a key that was never written, for example -1 for the
 * first version code. AppAssetInitTask reads and writes the app version here, and HomeViewModel
 * uses the music version, language, region, database version and first version code.
 */
package com.peldezo.android.ui.home.utils;

import com.tencent.mmkv.MMKV;
import com.peldezo.android.lib.common.utils.sp.SharedPreUtil;

//首页相关缓存
public class HomeSharedPreUtil extends SharedPreUtil {

    /**
     * Marked volatile so that the double-checked locking in getInstance hands other threads a
     * fully built instance.
     */
    protected volatile static HomeSharedPreUtil instance;

    private HomeSharedPreUtil() {
    }

    /**
     * The outer null test skips the lock once the instance exists. The inner test, made under the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static HomeSharedPreUtil getInstance() {
        if (instance == null) {
            synchronized (HomeSharedPreUtil.class) {
                if (instance == null) {
                    instance = new HomeSharedPreUtil();
                }
            }
        }
        return instance;
    }

    @Override
    protected MMKV initMMKV() {
        // Every key in this class is read from and written to the MMKV instance with id "home",
        // apart from stores opened under other ids.
        return MMKV.mmkvWithID("home");
    }

    private final String KEY_SETTING_WATERMARK = "watermark_check";

    public void saveWatermarkCheck(Boolean check) {
        putBoolean(KEY_SETTING_WATERMARK, check);
    }

    public Boolean getWatermarkCheck() {
        // Returns false until saveWatermarkCheck has stored a value.
        return decodeBoolean(KEY_SETTING_WATERMARK, false);
    }

    private final String KEY_APP_VERSION = "app_version";

    public void setAppVersion(int version) {
        putInt(KEY_APP_VERSION, version);
    }

    public int getAppVersion() {
        // A default of 0 sits below AppAssetInitTask's build number 36, so a fresh install always
        // unpacks the assets.
        return decodeInt(KEY_APP_VERSION, 0);
    }

    private final String KEY_HOME_OPERATION_AMOUNT = "home_operation_amount";

    public void saveHomeOperationAmount(int amount){
        putInt(KEY_HOME_OPERATION_AMOUNT,amount);
    }

    public int getHomeOperationAmount(){
        // The default -1 tells "never saved" apart from a saved amount of 0.
        return decodeInt(KEY_HOME_OPERATION_AMOUNT,-1);
    }


    private final String KEY_NOTIFICATION_PERMISSION_DIALOG_SHOW_VERSION = "notification_permission_dialog_show_version";

    public void saveNotificationPermissionDialogShowVersion(int amount){
        putInt(KEY_NOTIFICATION_PERMISSION_DIALOG_SHOW_VERSION,amount);
    }

    /**
     * dialog show version
     */
    public int getNotificationPermissionDialogShowVersion(){
        return decodeInt(KEY_NOTIFICATION_PERMISSION_DIALOG_SHOW_VERSION,0);
    }


    private final String KEY_NOTIFICATION_PERMISSION_DIALOG_SHOW_DATE = "notification_permission_dialog_show_date";

    public void saveNotificationPermissionDialogShowDate(long date){
        putLong(KEY_NOTIFICATION_PERMISSION_DIALOG_SHOW_DATE,date);
    }

    /**
     * the last dialog show time
     */
    public long getNotificationPermissionDialogShowDate(){
        //default -1
        return decodeLong(KEY_NOTIFICATION_PERMISSION_DIALOG_SHOW_DATE,-1L);
    }

    private final String KEY_CURRENT_LANGUAGE = "current_language";

    public void setCurrentLanguage(String language) {
        putString(KEY_CURRENT_LANGUAGE, language);
    }

    public String getCurrentLanguage() {
        return decodeString(KEY_CURRENT_LANGUAGE);
    }


    private final String KEY_LAST_MUSIC_VERSION = "last_music_version";

    public void setLastMusicVersion(String version) {
        putString(KEY_LAST_MUSIC_VERSION, version);
    }

    public String getLastMusicVersion() {
        // HomeViewModel.checkUpdate compares this with the server's music version using equals. If
        // nothing is stored and the server reports "1.0.1", the two differ and official music is
        // fetched.
        return decodeString(KEY_LAST_MUSIC_VERSION, "1.0.0");

    }

    private final String KEY_HOME_OPERATION_JSON = "home_operation";

    public void saveHomeOperation(String operation){
        putString(KEY_HOME_OPERATION_JSON,operation);
    }

    public String getHomeOperation(){
        return decodeString(KEY_HOME_OPERATION_JSON,"");
    }

    private final String KEY_LAST_COMMENT_VERSION = "comment_guide_version";

    public int getLastCommentVersion() {
        return decodeInt(KEY_LAST_COMMENT_VERSION, 0);
    }

    public void setLastCommentVersion(int version) {
        putInt(KEY_LAST_COMMENT_VERSION, version);
    }

    private final String KEY_LAST_COMMENT_TIME = "comment_guide_time";

    public long getLastCommentTime() {
        // Unlike the dialog date getter, this call passes no explicit default, so an absent key
        // gets whatever the base class decodeLong(key) returns.
        return decodeLong(KEY_LAST_COMMENT_TIME);
    }

    public void setLastCommentTime(long time) {
        putLong(KEY_LAST_COMMENT_TIME, time);
    }

    private final String KEY_LAST_IN_APP_TIME = "comment_last_in_app_time";

    public long getLastInAppTime() {
        return decodeLong(KEY_LAST_IN_APP_TIME);
    }

    public void setLastInAppTime(long time) {
        putLong(KEY_LAST_IN_APP_TIME, time);
    }

    private final String KEY_LAST_LANGUAGE = "last_language";

    public void saveLastLanguage(String language) {
        putString(KEY_LAST_LANGUAGE, language);
    }

    public String getLastLanguage() {
        // The defaults "en" and "US" are compared case-insensitively with the device language and
        // region in HomeViewModel.checkUpdate.
        return decodeString(KEY_LAST_LANGUAGE, "en");
    }

    private final String KEY_LAST_REGION = "last_region";

    public void saveLastRegion(String region) {
        putString(KEY_LAST_REGION, region);
    }

    public String getLastRegion() {
        return decodeString(KEY_LAST_REGION, "US");
    }

    private final String KEY_LAST_DB_VERSION = "last_db_version";

    public void saveLastDbVersion(int version) {
        putInt(KEY_LAST_DB_VERSION, version);
    }

    public int getLastDbVersion() {
        // Compared with the LitePal configuration version. The default 0 differs from any nonzero
        // configured version, so the first update check triggers a music fetch.
        return decodeInt(KEY_LAST_DB_VERSION, 0);
    }

    private final String KEY_FIRST_VERSION_CODE = "first_version_code";

    public void saveFirstVersionCode(int versionCode) {
        putInt(KEY_FIRST_VERSION_CODE, versionCode);
    }

    public int getFirstVersionCode() {
        // -1 means nothing has been recorded yet. HomeViewModel.initModelData writes the installed
        // versionCode only while this returns -1, so once a value is stored, later launches leave
        // it unchanged.
        return decodeInt(KEY_FIRST_VERSION_CODE, -1);
    }
}
