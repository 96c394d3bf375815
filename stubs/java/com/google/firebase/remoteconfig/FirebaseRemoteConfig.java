// Stand-in for Firebase Remote Config (an outside Google service; its SDK needs Google Play services).
// The "console" is a settings map: setServerValues(map) (for the start command and tests) holds what a
// fetch brings down; fetch(interval) copies it into the fetched set unless a fetch ran within the interval,
// activate() makes the fetched set the active one, and getString reads the active set ("" when absent).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private static final Map<String, String> SERVER = new HashMap<>();

    private Map<String, String> fetched;
    private final Map<String, String> active = new HashMap<>();
    private long lastFetchMillis = -1;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Sets the values the next fetch brings down. */
    public static void setServerValues(Map<String, String> values) {
        synchronized (SERVER) {
            SERVER.clear();
            SERVER.putAll(values);
        }
    }

    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        long now = System.currentTimeMillis();
        if (lastFetchMillis < 0 || now - lastFetchMillis >= minimumFetchIntervalInSeconds * 1000L) {
            synchronized (SERVER) {
                fetched = new HashMap<>(SERVER);
            }
            lastFetchMillis = now;
        }
        return Tasks.forResult(null);
    }

    /** True when fetched values were made active. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return Tasks.forResult(true);
    }

    public synchronized String getString(String key) {
        String v = active.get(key);
        return v == null ? "" : v;
    }
}
