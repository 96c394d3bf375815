/*
 * Reports whether the active network is connected and whether it is a mobile type, using the
 * application Context from BiliContext. Both methods return false when there is no Context, no
 * ConnectivityManager, or no connected active network.
 */
package com.bilibili.lib.neuron.util;

import com.bilibili.base.BiliContext;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Network {
    public static boolean isConnected() {
        Context context = BiliContext.application();
        if (context == null) {
            return false;
        }

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        // Only this method catches exceptions from getActiveNetworkInfo; a failure prints the
        // stack trace and is reported as not connected.
        try {
            info = manager != null ? manager.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info != null && info.isConnected();
    }

    public static boolean isMobile() {
        Context context = BiliContext.application();
        if (context == null) {
            return false;
        }

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        if (network != null && network.isConnected()) {
            return isMobile(network.getType());
        }

        return false;
    }

    /**
     * TYPE_WIMAX is counted as mobile together with the cellular TYPE_MOBILE variants.
     */
    private static boolean isMobile(int type) {
        return type == ConnectivityManager.TYPE_MOBILE ||
                type == ConnectivityManager.TYPE_MOBILE_SUPL ||
                type == ConnectivityManager.TYPE_MOBILE_HIPRI ||
                type == ConnectivityManager.TYPE_MOBILE_DUN ||
                type == ConnectivityManager.TYPE_MOBILE_MMS ||
                type == ConnectivityManager.TYPE_WIMAX;
    }
}
