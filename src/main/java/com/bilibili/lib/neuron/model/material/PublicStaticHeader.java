/*
 * Holds the install and device identity that NeuronRuntimeHelper builds once per process:
 * caller-supplied ids, Build fields, the process uid and fixed product and platform codes. All
 * fields are final, so the values are frozen at construction.
 */
package com.bilibili.lib.neuron.model.material;

import android.os.Build;

public final class PublicStaticHeader {

    public static final int PROID_BILIBILI_APP = 1;
    public static final int PLATFORM_ANDROID = 3;

    public final long fts;
    public final int proid;
    public final int pid;
    public final String chid;

    public final String brand;
    public final String model;
    public final String osver;
    public final String deviceid;
    public final String buvid;

    public final int platform;
    public final String sharedBuvid;
    public final int uid;
    public final int apiLevel;
    public final String abi;
    public final String fingerprint;

    public PublicStaticHeader(long fts, int pid, String channelName, String deviceId,
                              String buvid, String sharedBuvid, String fingerprint) {
        this.fts = fts;
        this.proid = PROID_BILIBILI_APP;
        this.chid = channelName;
        this.pid = pid;
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.osver = Build.VERSION.RELEASE;
        this.deviceid = deviceId;
        this.buvid = buvid;
        this.platform = PLATFORM_ANDROID;
        this.sharedBuvid = sharedBuvid;
        // This is the Linux uid of the running app process, not a user account id.
        this.uid = android.os.Process.myUid();
        this.apiLevel = Build.VERSION.SDK_INT;
        // Only the single ABI string Build reports is stored, not the full supported list.
        this.abi = Build.CPU_ABI;
        this.fingerprint = fingerprint;
    }
}
