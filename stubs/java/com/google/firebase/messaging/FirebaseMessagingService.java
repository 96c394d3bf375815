// Stand-in for Firebase Cloud Messaging's service (an outside Google service; its SDK needs Google Play services).
// The platform delivers a push as an Intent with action MESSAGING_EVENT to the app's service; onStartCommand
// turns its extras into a RemoteMessage and calls onMessageReceived (on the thread that runs the service,
// the main thread). deliver(...) does the platform's part: it creates the app's service, runs it for one
// message and destroys it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Creates the service class within the application context and hands it one message, as the platform would. */
    public static void deliver(Context context, Class<? extends FirebaseMessagingService> serviceClass, Intent message) {
        FirebaseMessagingService service;
        try {
            service = serviceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + serviceClass.getName(), e);
        }
        service.attachBaseContext(context.getApplicationContext());
        service.onCreate();
        try {
            Intent intent = new Intent(message).setAction(ACTION_MESSAGING_EVENT).setClass(context, serviceClass);
            service.onMessageReceived(new RemoteMessage(intent.getExtras()));
        } finally {
            service.onDestroy();
        }
    }
}
