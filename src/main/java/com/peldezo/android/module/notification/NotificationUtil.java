/*
 * Registers a notification channel on Android 8.0 and later and returns the channel id that
 * callers should post notifications under.
 */
package com.peldezo.android.module.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationUtil {

    public static String createNotificationChannel(Context context) {
        // NotificationChannel exists only from API 26, so older versions register nothing and get
        // the fixed id "default".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelId = "channel_message_id_default";
            String channelName = "Recommend";
            int importance = NotificationManager.IMPORTANCE_MAX;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setDescription("Recommend activity");
            mChannel.enableVibration(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Calling this again with the same id does not create a second channel.
            manager.createNotificationChannel(mChannel);
            return channelId;
        } else {
            return "default";
        }
    }

}
