/*
 * Produces the buvid2 identifier and caches it in the singleton's mBuvid2. On first use it takes
 * the value stored through EnvironmentManager after MiscHelperKt.validate. If that is empty, it
 * builds one locally from the first usable of IMEI, Wi-Fi MAC, Android ID and GUID, upper-cases it
 * and stores it back. All reads and writes of mBuvid2 lock the class object.
 */
package com.bilibili.lib.biliid.internal.buvid;

import android.app.Application;
import android.text.TextUtils;

import com.bilibili.base.BiliContext;
import com.bilibili.commons.security.DigestUtils;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.biliid.api.EnvironmentManager;
import com.bilibili.lib.biliid.utils.MiscHelperKt;
import com.bilibili.lib.biliid.utils.device.HwIdHelper;
import com.bilibili.lib.biliid.utils.device.PhoneIdHelper;
import com.bilibili.lib.biliid.utils.device.RomSpecificIds;

/**
 * buvid2 is read from the persisted environment, or calculated from
 * the local env only, which includes IMEI, Mac, AndroidID and GUID.
 */
public final class BuvidV2Helper {
    private static final int SALT_P1 = 2;
    private static final int SALT_P2 = 12;
    private static final int SALT_P3 = 22;
    /**
     * Empty until the task in getBuvidV2 stores a value.
     */
    private String mBuvid2 = "";

    private BuvidV2Helper() {
    }

    public final static BuvidV2Helper getInstance() {
        return Holder.INSTANCE;
    }

    public String getBuvidV2() {
        String buvid2;
        synchronized (BuvidV2Helper.class) {
            buvid2 = !TextUtils.isEmpty(mBuvid2) ? mBuvid2 : "";
        }
        // The lookup runs as a task passed to HandlerThreads.runOnBlocking. Afterwards mBuvid2 is
        // read again, so the result is whatever the task stored, or empty if it stored nothing.
        if (TextUtils.isEmpty(buvid2)) {
            HandlerThreads.runOnBlocking(2, () -> {
                String buvidV2 = MiscHelperKt.validate(EnvironmentManager.getInstance().getBuvid2());
                if (TextUtils.isEmpty(buvidV2)) {
                    buvidV2 = calculateAtLocal().toUpperCase();
                    synchronized (BuvidV2Helper.class) {
                        mBuvid2 = buvidV2;
                        if (!TextUtils.isEmpty(mBuvid2)) {
                            // Only a locally calculated value is written back to both stores; a
                            // value read from them is just cached.
                            EnvironmentManager.getInstance().setBuvid2(mBuvid2);
                        }
                    }
                    return;
                }

                synchronized (BuvidV2Helper.class) {
                    mBuvid2 = buvidV2;
                }

            });
            synchronized (BuvidV2Helper.class) {
                buvid2 = mBuvid2;
            }
        }

        return buvid2;
    }

    private static class Holder {
        private final static BuvidV2Helper INSTANCE = new BuvidV2Helper();
    }

    /**
     * Each branch prefixes two letters naming the source, then three salt characters, then the
     * digest or dashless GUID. The GUID fallback can create and persist a new GUID through
     * EnvironmentManager.getGuid().
     */
    public static String calculateAtLocal() {
        Application app = BiliContext.application();
        String imei = PhoneIdHelper.getImei(app);
        if (!TextUtils.isEmpty(imei) && RomSpecificIds.isValidImei(imei)) {
            String md5 = DigestUtils.md5(imei);
            return "XZ" + salt(md5) + md5;
        }
        String mac = HwIdHelper.getWifiMacAddr(app);
        if (!TextUtils.isEmpty(mac) && RomSpecificIds.isValidWifiMac(mac)) {
            String md5 = DigestUtils.md5(mac);
            return "XY" + salt(md5) + md5;
        }
        String androidId = PhoneIdHelper.getAndroidId(app);
        if (!TextUtils.isEmpty(androidId) && RomSpecificIds.isValidAndroidId(androidId)) {
            String md5 = DigestUtils.md5(androidId);
            return "XX" + salt(md5) + md5;
        }

        String guid = EnvironmentManager.getInstance().getGuid();
        guid = guid.replace("-", "");
        return "XW" + salt(guid) + guid;
    }

    /**
     * 取md5后的第2，12，22三位组成
     *
     * @param md5 值
     * @return salt, 失败则为默认值"000"
     */
    private static String salt(final String md5) {
        try {
            // For "0123456789abcdef0123456789abcdef" this gives '2', 'c' and '6', so "2c6". Inputs
            // shorter than 23 characters hit the catch.
            return "" + md5.charAt(SALT_P1) + md5.charAt(SALT_P2) + md5.charAt(SALT_P3);
        } catch (IndexOutOfBoundsException e) {
            return "000";
        }
    }
}
