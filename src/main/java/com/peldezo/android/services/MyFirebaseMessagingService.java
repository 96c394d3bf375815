/*
 * Receives Firebase Cloud Messaging pushes and turns notification payloads into system
 * notifications. onMessageReceived logs the message, reads the "peldezo.links" data value and
 * passes it with the notification to sendNotification. sendNotification builds a high-priority
 * notification that opens RouterProxyActivity with that value when tapped. The notification is
 * posted only after Glide finishes with the image URL: a loaded bitmap gives a big-picture style,
 * and a failed load gives a big-text style. Refreshed tokens are logged and then handed to
 * sendRegistrationToServer.
 */
package com.peldezo.android.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.module.notification.NotificationUtil;
import com.peldezo.android.module.router.RouterProxyActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(@NonNull final RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // The data map is only logged here; apart from the links entry read below, none of its
        // values affect what is shown.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Only messages with a notification payload get this far, so data-only messages end
            // after logging and show nothing.
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // A missing "peldezo.links" key gives an empty string, which later means the
            // notification has no tap intent.
            final String links = remoteMessage.getData().getOrDefault("peldezo.links", "");
            sendNotification(remoteMessage.getNotification(), links);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }

    private void sendNotification(final RemoteMessage.Notification firebaseNotification, String links) {
        // A null notification yields nothing; the caller in this class already checks for null
        // before calling.
        if (null == firebaseNotification) {
            return;
        }

        // The channel id is passed to the builder below, because on Android 8 and later a
        // notification is only shown on an existing channel.
        final String channelId = NotificationUtil.createNotificationChannel(this);

        PendingIntent pendingIntent = null;
        // A tap intent is built only for a non-empty links value; with no links, pendingIntent
        // stays null and the notification opens nothing when tapped.
        if (!TextUtils.isEmpty(links)) {
            final Intent intent = new Intent(this, RouterProxyActivity.class);
            intent.putExtra("peldezo.links", links);
            VdsAgent.onPendingIntentGetActivityShortBefore(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every push reuse one PendingIntent and
            // overwrite its links extra; since every notification also shares one id, only the
            // newest one is shown anyway.
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            VdsAgent.onPendingIntentGetActivityShortAfter(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT, pendingIntent);
        }

        final NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);

        notificationCompatBuilder.setAutoCancel(true) /*适合点击后关闭，否则适合与PendingIntent同时使用用户清除*/
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(firebaseNotification.getTitle()).setContentText(firebaseNotification.getBody())
                .setDefaults(Notification.DEFAULT_ALL)
                .setCategory("msg")
                .setFullScreenIntent(pendingIntent, true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        // The full-screen call above receives pendingIntent even when it is null, but the content
        // intent is set only when a tap target exists.
        if (pendingIntent != null) {
            notificationCompatBuilder.setContentIntent(pendingIntent);
        }
        // Nothing is posted until Glide calls back; a missing or unloadable image URL goes to
        // onLoadFailed, so a message without an image still reaches the text-only path.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(firebaseNotification.getImageUrl())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                        final NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap)
                                .setBigContentTitle(firebaseNotification.getTitle())
                                .setSummaryText(firebaseNotification.getBody());
                        notificationCompatBuilder.setStyle(bigPictureStyle);
                        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
                        // The app_name resource id acts as a fixed notification id, so each new
                        // push replaces the notification already showing instead of stacking.
                        notificationManager.notify(R.string.app_name, notificationCompatBuilder.build());
                    }

                    // Left empty because this target keeps no view or field that would need
                    // releasing.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        // No image available: fall back to a text-only notification
                        final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                                .setBigContentTitle(firebaseNotification.getTitle())
                                .bigText(firebaseNotification.getBody());
                        notificationCompatBuilder.setStyle(bigTextStyle);
                        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
                        // Uses the same fixed id as the image path, so either outcome replaces the
                        // previous notification.
                        notificationManager.notify(R.string.app_name, notificationCompatBuilder.build());
                    }
                });

    }

    private void sendRegistrationToServer(String token) {
        // Intentionally does nothing.
    }
}
