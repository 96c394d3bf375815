/*
 * Static facade over device-identity helpers. initialize sets the runtime delegate and environment
 * manager, then starts fingerprint collection only in the main process on non-x86 CPUs. Other
 * processes and x86 devices can start it later through lazyInitFingerprint. The getters delegate
 * to the buvid and fingerprint helpers, except the cross-process fingerprint, which is read
 * straight from the shared preference store.
 */
package com.bilibili.lib.biliid.api;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bilibili.base.BiliContext;
import com.bilibili.base.BiliGlobalPreferenceHelper;
import com.bilibili.lib.biliid.internal.buvid.BuvidV2Helper;
import com.bilibili.lib.biliid.internal.buvid.SharedBuvidHelper;
import com.bilibili.lib.biliid.internal.fingerprint.Fingerprint;
import com.bilibili.lib.biliid.internal.fingerprint.model.Data;
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper;
import com.bilibili.lib.foundation.FoundationAlias;

import tv.danmaku.android.util.CpuUtils;

public final class BiliIds {
  public static void initialize(BiliIdRuntimeHelper.Delegate delegate) {
    BiliIdRuntimeHelper.setDelegate(delegate);
    EnvironmentManager.init();

    if (BiliContext.isMainProcess()) {
      if (!CpuUtils.isX86(BiliContext.application())) {
        Fingerprint.init();
      }
    }
  }

  public static void lazyInitFingerprint() {
    Fingerprint.init();
  }

  public static String getBuvidV2() {
    return BuvidV2Helper.getInstance().getBuvidV2();
  }

  public static String getSharedBuvid() {
    return SharedBuvidHelper.getInstance().getSharedBuvid();
  }

  public static String fingerprint() {
    return Fingerprint.fingerprint();
  }

  public static String getFingerprintCrossProcess() {
    SharedPreferences pref =
        BiliGlobalPreferenceHelper.getBLKVSharedPreference(FoundationAlias.getFapp());

    // Prefers the server-issued "fp_server" value and falls back to "fp_local"; null and empty
    // both count as missing, so with neither present the caller gets an empty string, never null.
    String fingerprint = pref.getString("fp_server", null);
    if (!TextUtils.isEmpty(fingerprint)) {
      return fingerprint;
    }

    fingerprint = pref.getString("fp_local", null);
    if (!TextUtils.isEmpty(fingerprint)) {
      return fingerprint;
    }

    return "";
  }

  public static Data getDeviceInfo() {
    return Fingerprint.getDeviceInfo();
  }

  public static String buvidLocal() {
    return Fingerprint.INSTANCE.buvidLocalValue();
  }

  public static String buvidServer() {
    return Fingerprint.INSTANCE.buvidServerValue();
  }
}
