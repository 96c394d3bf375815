/*
 * Provides one lazily created, process-wide instance through getInstance. Every put overload
 * returns that same instance, so several key-value calls can be chained in one expression. clear
 * and the post methods are then called on the same shared object.
 */
package com.peldezo.android.module.gio;

import org.json.JSONObject;

public class GioTrackPoster {
    private final JSONObject jsonObject = new JSONObject();
    public GioTrackPoster put(String key, String value) {
        

        return this;
    }

    public GioTrackPoster put(String key, int value) {
       
        return this;
    }

    public GioTrackPoster put(String key, long value) {
      
        return this;
    }

    public GioTrackPoster put(String key, boolean value) {

        return this;
    }

    public GioTrackPoster put(String key, double value) {
       
        return this;
    }

    public GioTrackPoster put(String key, Object value) {
     
        return this;
    }

    public void clear() {

    }

    public void post(String event) {

    }

    public void postUserId(String userId) {

    }

    public void postEvar() {

    }

    public void postVisitor(){

    }

    /**
     * volatile is needed for double-checked locking, so a thread that reads a non-null instance
     * outside the lock sees it fully constructed.
     */
    private static volatile GioTrackPoster instance;

    public static GioTrackPoster getInstance() {
        if (instance == null) {
            synchronized (GioTrackPoster.class) {
                // Rechecked under the lock because another thread may have created the instance
                // between the first check and entering the monitor.
                if (instance == null) {
                    instance = new GioTrackPoster();
                }
            }
        }
        return instance;
    }

    private GioTrackPoster() {

    }
}
