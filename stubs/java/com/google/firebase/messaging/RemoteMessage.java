// Stand-in for Firebase Cloud Messaging's message (an outside Google service; its SDK needs Google Play services).
// A message is read from the extras of the delivery Intent: "from", "google.message_id",
// "gcm.notification.title" / ".body" / ".image" for the notification part, every other String extra is data.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    public static final String KEY_FROM = "from";
    public static final String KEY_MESSAGE_ID = "google.message_id";
    public static final String KEY_TITLE = "gcm.notification.title";
    public static final String KEY_BODY = "gcm.notification.body";
    public static final String KEY_IMAGE = "gcm.notification.image";

    private final String from;
    private final String messageId;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        Bundle b = extras == null ? new Bundle() : extras;
        from = b.getString(KEY_FROM);
        messageId = b.getString(KEY_MESSAGE_ID);
        boolean hasNotification = false;
        // Only "from", google.-prefixed and gcm.notification.-prefixed keys stay out of data in
        // this stub; Firebase's RemoteMessage also leaves every other gcm.-prefixed key,
        // collapse_key and message_type out of getData.
        for (String key : b.keySet()) {
            if (key.startsWith("gcm.notification.")) {
                hasNotification = true;
            } else if (!key.equals(KEY_FROM) && !key.startsWith("google.") && b.getString(key) != null) {
                data.put(key, b.getString(key));
            }
        }
        notification = hasNotification
                ? new Notification(b.getString(KEY_TITLE), b.getString(KEY_BODY), b.getString(KEY_IMAGE)) : null;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String imageUrl;

        Notification(String title, String body, String imageUrl) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl == null ? null : Uri.parse(imageUrl);
        }
    }
}
