/*
 * Reports the current network type on demand by asking ConnectivityManager for the active network
 * on every call; nothing is cached and no receiver is registered. getNetwork maps the system's
 * network types to the codes above, and isNetworkActive only checks that the code is not offline.
 * The single instance holds no state.
 */
package com.bilibili.base.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bilibili.base.BiliContext;

/**
 * The current network, read from the system's ConnectivityManager. Network codes: 1 Wi-Fi,
 * 2 cellular, 3 offline (none), 4 other, 5 ethernet.
 */
public final class ConnectivityMonitor {
    public static final int NET_WIFI = 1;
    public static final int NET_CELLULAR = 2;
    public static final int NET_OFFLINE = 3;
    public static final int NET_OTHER = 4;
    public static final int NET_ETHERNET = 5;

    private static final ConnectivityMonitor INSTANCE = new ConnectivityMonitor();

    public static ConnectivityMonitor getInstance() {
        return INSTANCE;
    }

    private NetworkInfo activeNetwork() {
        Context context = BiliContext.application();
        // Until BiliContext has an application, the network counts as offline.
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int getNetwork() {
        NetworkInfo info = activeNetwork();
        // A network that is active but not yet connected also counts as offline.
        if (info == null || !info.isConnected()) {
            return NET_OFFLINE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NET_CELLULAR;
            case ConnectivityManager.TYPE_ETHERNET:
                return NET_ETHERNET;
            // Any unmatched type, such as a VPN or Bluetooth network, reports NET_OTHER.
            default:
                return NET_OTHER;
        }
    }

    /**
     * Wi-Fi, cellular, ethernet and other networks all count as active.
     */
    public boolean isNetworkActive() {
        return getNetwork() != NET_OFFLINE;
    }
}
