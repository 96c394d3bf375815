// Stand-in for Firebase Analytics (an outside Google service; its SDK needs Google Play services and FirebaseApp).
// Keeps the user properties it is given and logs them; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Map<String, String> userProperties = new LinkedHashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
        Log.i("FirebaseAnalytics", "userProperty " + name + "=" + value);
    }
}
