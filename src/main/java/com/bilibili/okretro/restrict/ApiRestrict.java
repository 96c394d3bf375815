/*
 * Keeps a per-URL, time-limited record of server failures so callers can ask whether a URL is
 * still restricted. httpCodeRestrict and apiCodeRestrict decide whether a response qualifies and
 * for how long, put stores its code and expiry, and getRestrictCode reports that code or 0.
 * Expired entries are dropped lazily on lookup and by a periodic sweep driven by lookups.
 */
package com.bilibili.okretro.restrict;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApiRestrict {

    private int autoCleanCounter;

    /**
     * Seconds a 5xx HTTP response keeps a URL restricted.
     */
    private static final int DEFAULT_TTL_HTTP_ERROR = 3;

    /**
     * Upper bound, in seconds, on a server-supplied ttl.
     */
    private static final int MAX_TTL_API_ERROR = 30;

    /**
     * Number of lookups between sweeps for expired entries.
     */
    static final int AUTO_CLEAN_THREOLD = 100;

    private final HashMap<String, RestricInfo> restriction = new HashMap<>(12);

    /**
     * Volatile so the double-checked lazy creation below publishes a fully built object.
     */
    private static volatile ApiRestrict instance;

    public static ApiRestrict getInstance() {
        if (instance == null) {
            synchronized (ApiRestrict.class) {
                if (instance == null) {
                    instance = new ApiRestrict();
                }
            }
        }
        return instance;
    }

    private ApiRestrict() {
    }

    public void httpCodeRestrict(int httpCode, String url) {
        if (httpCode < 500) return;
        put(url, httpCode, DEFAULT_TTL_HTTP_ERROR);
    }

    /**
     * Only code -500 with a positive ttl counts; ttl is capped, e.g. 45 becomes 30 seconds.
     */
    public void apiCodeRestrict(int code, int ttl, String url) {
        if (ttl <= 0) return;
        if (code != -500) return;

        ttl = ttl > MAX_TTL_API_ERROR ? MAX_TTL_API_ERROR : ttl;
        put(url, code, ttl);
    }

    synchronized RestricInfo getRestrictInfo(String url) {
        autoCleanCheck();

        final RestricInfo info = restriction.get(url);
        if (info == null) return null;

        // Expired records are removed on the spot, so a stale one never reaches callers.
        if (System.currentTimeMillis() > info.endTime) {
            restriction.remove(url);
            return null;
        }
        return info;
    }

    public synchronized int getRestrictCode(String url) {
        final RestricInfo info = getRestrictInfo(url);
        if (info == null) return 0;
        return info.code;
    }

    /**
     * Runs inside the synchronized lookup. With an empty map the counter is not reset, so a sweep
     * runs on the first lookup after something is stored again.
     */
    void autoCleanCheck() {
        ++autoCleanCounter;
        if (autoCleanCounter < AUTO_CLEAN_THREOLD) return;

        if (restriction.isEmpty()) return;

        final long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, RestricInfo>> it = restriction.entrySet().iterator(); it.hasNext(); ) {
            final Map.Entry<String, RestricInfo> next = it.next();
            if (now > next.getValue().endTime) it.remove();
        }

        autoCleanCounter = 0;
    }

    synchronized void put(String url, int code, int ttl) {
        final RestricInfo info = new RestricInfo();
        info.code = code;
        // Epoch milliseconds. ttl stays small (3, or at most 30, from the public methods), so ttl
        // * 1000 fits in int. A new put for the same URL replaces its old record.
        info.endTime = System.currentTimeMillis() + ttl * 1000;
        restriction.put(url, info);
    }

    int count() {
        return restriction.size();
    }

    void resetCounter() {
        autoCleanCounter = 0;
    }

    static class RestricInfo {
        public int code;
        public long endTime;
    }
}
