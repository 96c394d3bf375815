// Stand-in for GrowingIO's event tracker (an outside analytics service, not served by Maven Central).
// track() logs the custom event; nothing is sent anywhere.
package com.growingio.android.sdk.collection;

import android.util.Log;

import org.json.JSONObject;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void track(String eventId, JSONObject variables) {
        Log.i("GrowingIO", "track " + eventId + " " + variables);
    }
}
