/*
 * Kept as a lazily created singleton using double-checked locking on a volatile field. Only the
 * first context passed in is used; later arguments are ignored. getLastLocation asks every enabled
 * provider for its cached fix and keeps the newest by time. It fills only latitude and longitude;
 * city and nation stay null.
 */
package com.bilibili.location;

import android.content.Context;
import android.location.Location;

/** The device's last known position, as far as the app may read it. */
public final class LocationManager {
    private static volatile LocationManager sInstance;
    private final Context context;

    private LocationManager(Context context) {
        // Prefers the application context, so a singleton built from an activity does not keep
        // that activity. Falls back to the given context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LocationManager getInstanse(Context context) {
        if (sInstance == null) {
            synchronized (LocationManager.class) {
                if (sInstance == null) {
                    sInstance = new LocationManager(context);
                }
            }
        }
        return sInstance;
    }

    /** The newest known fix of any provider, or null without one (or without permission). */
    public BiliLocation getLastLocation() {
        try {
            android.location.LocationManager lm =
                    (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return null;
            }
            Location best = null;
            // getProviders(true) lists only enabled providers, so a disabled one never contributes
            // a fix.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                // The comparison is strict. If two fixes have the same time, the one from the
                // provider listed first is kept.
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best == null ? null : new BiliLocation(best.getLatitude(), best.getLongitude(), null, null);
        } catch (SecurityException e) {
            // Without location permission the lookup throws SecurityException, which becomes null,
            // as when no fix exists.
            return null;
        }
    }

    public static final class BiliLocation {
        public final double lat;
        public final double lon;
        public final String cityName;
        public final String nationName;

        public BiliLocation(double lat, double lon, String cityName, String nationName) {
            this.lat = lat;
            this.lon = lon;
            this.cityName = cityName;
            this.nationName = nationName;
        }
    }
}
