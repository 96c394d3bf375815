/*
 * Each test builds a message intent with a sender, title, body and an optional link. It hands the
 * intent to FirebaseMessagingService.deliver for MyFirebaseMessagingService, then polls the
 * NotificationManager shadow for the notification posted under id R.string.app_name. With a link,
 * the tap intent must target RouterProxyActivity and carry the link in the same extra it arrived
 * in. Without one, there must be no content intent.
 */
package com.peldezo.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peldezo.android.R;
import com.peldezo.android.module.router.RouterProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The application context is used both to deliver messages and to look up the notification
     * manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aPushBecomesANotificationWhoseTapOpensTheRouterWithTheLink() {
        deliver("peldezo://link.app.example/store");
        Notification shown = posted();
        assertEquals("New music", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString()); // the collapsed view shows it too
        // The shadow exposes the Intent wrapped in the notification's PendingIntent.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(RouterProxyActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("peldezo://link.app.example/store", tap.getStringExtra("peldezo.links"));
    }

    @Test
    public void aPushWithoutALinkIsShownWithoutATapAction() {
        deliver(null);
        assertNull(posted().contentIntent);
    }

    private void deliver(String link) {
        Intent message = new Intent()
                .putExtra(RemoteMessage.KEY_FROM, "sender")
                .putExtra(RemoteMessage.KEY_TITLE, "New music")
                .putExtra(RemoteMessage.KEY_BODY, "Fresh tracks for your videos");
        // The link extra is added only when given; the null case checks the notification without a
        // tap action.
        if (link != null) message.putExtra("peldezo.links", link);
        FirebaseMessagingService.deliver(app, MyFirebaseMessagingService.class, message);
    }

    private Notification posted() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 s, running the main looper's tasks in between. If nothing is posted
        // the method returns null, and the caller's first access to the notification fails.
        while (shadowOf(manager).getNotification(R.string.app_name) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(manager).getNotification(R.string.app_name);
    }
}
