/*
 * Sets up the app process. Native libraries load when the class loads, and onCreate then stores a
 * static reference to the application and its resources. It next sets up storage, the database,
 * crash handling, downloads and routing, then crash reporting, tracking and TikTok sharing, and
 * finally records the device language on a background thread. The static getters give other code
 * the application and its resources once onCreate has run.
 */
package com.peldezo.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.thread.ThreadPool;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.filedownload.FileDownloadHelper;
import com.peldezo.android.module.tracking.tracker.Tracker;
import com.peldezo.android.ui.home.utils.HomeSharedPreUtil;
import com.peldezo.android.util.crash.CrashHandler;

import java.util.Locale;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

public class VidaApplication extends LitePalApplication {


  static {
    // Runs when the class is loaded, before onCreate; if either library cannot be found, an
    // UnsatisfiedLinkError stops the app from starting.
    System.loadLibrary("native-lib");
    System.loadLibrary("media_sdk");
  }

  private static Activity currentActivity;
  /**
   * Set in onCreate, so getContext returns null before that.
   */
  private static VidaApplication mContext;
  public static Resources mResources;

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }


  @Override
  public void onCreate() {
    super.onCreate();
    // Must come before initAppTools, which passes getContext() to MMKV and LitePal.
    mContext = this;
    mResources = getResources();
    initAppTools();
    initThirdService();
    initPerformanceAnalysisService();

    // InitRun is a static class, so the queued task holds no reference to this application.
    ThreadPool.instance().submit(new InitRun());
  }


  private static class InitRun extends AsyncRunnable {

    @Override
    public void asyncRun() {
      Locale locale = Locale.getDefault();
      HomeSharedPreUtil.getInstance().setCurrentLanguage(locale.getLanguage());
    }

  }

  private void initAppTools() {
    // Each log measures from this one start time, so the figures are cumulative.
    long time = System.currentTimeMillis();
    //mmkv数据持久化初始化
    String rootDir = MMKV.initialize(VidaApplication.getContext());
    Logger.LOGI("hero", "mmkv time=" + (System.currentTimeMillis() - time) + "，root: " + rootDir);
    LitePal.initialize(VidaApplication.getContext());
    Logger.LOGI("hero", "init LitePal time=" + (System.currentTimeMillis() - time));
    CrashHandler crashHandler = new CrashHandler();
    crashHandler.init(this);

    FileDownloadHelper.init(this);
    //初始化router
    Router.init(new DefaultRootUriHandler(getApplicationContext()));
    Logger.LOGI("hero", "initAppTools time=" + (System.currentTimeMillis() - time));
  }

  private void initPerformanceAnalysisService() {

  }

  private void initThirdService() {
    long time = System.currentTimeMillis();
    CrashReport.putUserData(this, "revisionVersion", "rev_42526a1e");
    // IS_MONKEY picks the debug or release app id; with it false, the release id is used.
    CrashReport.initCrashReport(getApplicationContext(),
        Constants.IS_MONKEY ? Constants.BUGLY_DEBUG_APPID : Constants.BUGLY_RELEASE_APPID, false);
    Logger.LOGE("hero", " init CrashReport 耗时 time=" + (System.currentTimeMillis() - time));

    Logger.LOGE("hero", " init GrowingIO 耗时 time=" + (System.currentTimeMillis() - time));

    // Tracker setup errors are caught and printed, so the TikTok setup after it still runs.
    try {
      new Tracker.TrackerInitBuilder().setContext(this).setSDKType(Tracker.TrackerSDKType.TRACKER_SDK_NEURONS)
          .setIsDebug(false).init();
    } catch (Exception e) {
      e.printStackTrace();
    }
    Logger.LOGE("hero", " init Tracker 耗时 time=" + (System.currentTimeMillis() - time));

    TikTokOpenApiFactory.init(new TikTokOpenConfig(Constants.TIKTOK_KEY));

    Logger.LOGE("hero", " 初始化三方服务 耗时 time=" + (System.currentTimeMillis() - time));

  }

  public static VidaApplication getContext() {
    return mContext;
  }

  /**
   * 获取全局mResources
   */
  public static Resources getAppResources(){
      // Fills the field lazily if it is still null, which needs getContext() to be non-null, that
      // is, onCreate to have run.
      if(mResources == null){
          mResources = getContext().getResources();
      }
      return mResources;
  }

}
