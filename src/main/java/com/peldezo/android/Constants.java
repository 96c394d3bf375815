/*
 * Holds app-wide values for frame timing, crash-report and share keys, and the audio length limit.
 */
package com.peldezo.android;

public final class Constants {

  public static final boolean IS_MONKEY = false;

  // 帧率
  public static final int FPS_VIDEO = 30;

  /**
   * VidaApplication picks this id when IS_MONKEY is true.
   */
  public final static String BUGLY_DEBUG_APPID = "YOUR_BUGLY_DEBUG_APP_ID";
  public final static String BUGLY_RELEASE_APPID = "YOUR_BUGLY_RELEASE_APP_ID";

  //tiktok api 密钥
  public static final String TIKTOK_KEY = "YOUR_TIKTOK_CLIENT_KEY";

  // 单帧时长 33.3ms
  public static final float FRAME_TIME = 33.333F;

  /**
   * 20 * 60 * 1000 gives 1,200,000 milliseconds.
   */
  public static final int AUDIO_DURATION_MAX_MILLIS = 20 * 60 * 1000;// 最多20分钟

}
