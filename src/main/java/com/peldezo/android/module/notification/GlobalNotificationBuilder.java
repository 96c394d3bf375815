/*
 * Keeps one process-wide NotificationCompat.Builder in a static field so it can be stored once and
 * fetched later.
 */
package com.peldezo.android.module.notification;

import androidx.core.app.NotificationCompat;

public final class GlobalNotificationBuilder {

    private GlobalNotificationBuilder() {
    }

    /**
     * Null until the setter runs; each later call replaces it.
     */
    private static NotificationCompat.Builder sGlobalNotificationCompatBuilder;

    public static void setNotificationCompatBuilderInstance(NotificationCompat.Builder builder) {
        sGlobalNotificationCompatBuilder = builder;
    }

    public static NotificationCompat.Builder getNotificationCompatBuilderInstance() {
        return sGlobalNotificationCompatBuilder;
    }
}
