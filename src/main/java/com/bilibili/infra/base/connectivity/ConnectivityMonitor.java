/*
 * Keeps a connected flag, which a connectivity broadcast receiver registered on the first startup
 * call updates; isNetworkActive reads the flag without asking the system. Until startup has run,
 * it reports false.
 */
package com.bilibili.infra.base.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Follows connectivity changes once started, keeping whether a network is connected. */
public final class ConnectivityMonitor {
    private static final ConnectivityMonitor INSTANCE = new ConnectivityMonitor();

    private volatile boolean started;
    /**
     * The field is volatile, so isNetworkActive on any thread sees the latest value the receiver
     * wrote.
     */
    private volatile boolean connected;

    public static ConnectivityMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void startup(Context context) {
        // Later calls and a null context do nothing, so only one receiver is ever registered.
        if (started || context == null) {
            return;
        }
        started = true;
        // The application context, when there is one, keeps the receiver from being tied to an
        // activity's lifetime.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The state is read once now, so the flag is set before any broadcast arrives.
        update(app);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                update(app);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void update(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            connected = info != null && info.isConnected();
        } catch (RuntimeException e) {
            // A failed query counts as disconnected.
            connected = false;
        }
    }

    public boolean isNetworkActive() {
        return connected;
    }
}
