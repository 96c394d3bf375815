/*
 * Process-wide singleton that resolves and caches the buvid. getBuvid returns the cached value
 * when one is set; otherwise it runs a lookup through HandlerThreads.runOnBlocking, trying the
 * environment's buvid, then buvid2, then a locally calculated value. The result is cached and
 * passed to the Buvid API class. getBuvidHash derives a non-negative hash from it and caches that.
 */
package com.bilibili.lib.biliid.api;

import android.text.TextUtils;

import com.bilibili.api.Buvid;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.biliid.internal.buvid.BuvidV2Helper;
import com.bilibili.lib.biliid.utils.MiscHelperKt;

public final class BuvidHelper {
  private static final String TAG = "biliid.buvidhelper";
  private String mBuvid = "";
  /**
   * -1 means not yet computed; a stored hash is never negative, so it cannot be confused with this
   * marker.
   */
  private int mBuvidHash = -1;

  private static class Holder {
    private static final BuvidHelper INSTANCE = new BuvidHelper();
  }

  private BuvidHelper() {}

  public static final BuvidHelper getInstance() {
    return Holder.INSTANCE;
  }

  public String getBuvid() {
    String buvid = "";
    // Uses the same class lock as the writes inside the lookup task.
    synchronized (BuvidHelper.class) {
      if (!TextUtils.isEmpty(mBuvid)) {
        buvid = mBuvid;
      }
    }
    if (TextUtils.isEmpty(buvid)) {
      HandlerThreads.runOnBlocking(
          2,
          () -> {
            String tmp = MiscHelperKt.validate(EnvironmentManager.getInstance().getBuvid());
            if (!TextUtils.isEmpty(tmp)) {
              synchronized (BuvidHelper.class) {
                mBuvid = tmp;
              }
              return;
            }
            tmp = MiscHelperKt.validate(EnvironmentManager.getInstance().getBuvid2());
            if (!TextUtils.isEmpty(tmp)) {
              synchronized (BuvidHelper.class) {
                mBuvid = tmp;
              }
              return;
            }

            // Reached only when both stored values fail validation; a non-empty result is saved as
            // buvid2, so later lookups stop at the second branch.
            tmp = BuvidV2Helper.calculateAtLocal().toUpperCase();
            synchronized (BuvidHelper.class) {
              mBuvid = tmp;
              if (!TextUtils.isEmpty(tmp)) {
                EnvironmentManager.getInstance().setBuvid2(mBuvid);
              }
            }
          });
      synchronized (BuvidHelper.class) {
        buvid = mBuvid;
      }
      // Runs only after a lookup, so a cached hit skips it.
      setApiBuvid(buvid);
    }

    return buvid;
  }

  private void setApiBuvid(String buvid) {
    Buvid.set(buvid);
  }

  public int getBuvidHash() {
    if (mBuvidHash == -1) {
      String buvid = getBuvid();
      if (buvid != null) {
        int hash = buvid.hashCode();
        // Math.abs(Integer.MIN_VALUE) is still negative, so that one hash maps to
        // Integer.MAX_VALUE; a hash of -5 becomes 5.
        if (hash != Integer.MIN_VALUE) {
          mBuvidHash = Math.abs(hash);
        } else {
          mBuvidHash = Integer.MAX_VALUE;
        }
      }
    }

    return mBuvidHash;
  }
}
