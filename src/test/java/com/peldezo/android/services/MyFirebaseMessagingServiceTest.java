package com.peldezo.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.peldezo.android.AppLauncher;
import com.peldezo.android.R;
import com.peldezo.android.module.router.RouterProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aPushBecomesANotificationWhoseTapOpensTheRouterWithTheLink() {
        AppLauncher launcher = new AppLauncher();
        launcher.start();
        List<Activity> opened = new ArrayList<>();
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback((activity, stage) -> {
            if (stage == Stage.CREATED) opened.add(activity);
        });
        launcher.press("push:New music|Fresh tracks for your videos|peldezo://link.app.example/store");
        assertEquals("New music", posted().extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        launcher.press("notification");
        assertEquals(RouterProxyActivity.class, opened.get(0).getClass());
        assertEquals("peldezo://link.app.example/store", opened.get(0).getIntent().getStringExtra("peldezo.links"));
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
        if (link != null) message.putExtra("peldezo.links", link);
        FirebaseMessagingService.deliver(app, MyFirebaseMessagingService.class, message);
    }

    private Notification posted() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(manager).getNotification(R.string.app_name) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(manager).getNotification(R.string.app_name);
    }
}
