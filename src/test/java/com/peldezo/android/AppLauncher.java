package com.peldezo.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import stubs.mediastore.FolderMediaStore;

import java.io.File;
import java.security.Permission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The start command (see README): launches the launcher activity under Robolectric, the app's
 * host here, prints the screen that shows, then presses the controls named in -Dpress
 * (comma-separated view id names, texts, "name#K" for the K-th of several, "back", or "wait:ms"),
 * types into fields ("name=text"), touches points ("name@x,y"), and takes the device's own steps
 * (pushes, notification taps, turning; see deviceStep), following each screen that opens
 * as the device does, and prints every screen on the way (with where its controls lie, and the toasts
 * shown). Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /** How much of the app's time passes at once: work the app keeps posting cannot hold a step. */
    private static final long SLICE = 50;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** the screens below the top one, which the device has stopped (and those never started) */
    private final List<Activity> stopped = new ArrayList<>();
    /** a screen started for a result: the screen that asked and the intent it started */
    private final Map<Activity, Asked> asked = new HashMap<>();
    /** the services running, by class: the device hands a later start to the running one */
    private final Map<String, Service> services = new HashMap<>();
    /** the texture views the device's renderer has given their surface */
    private final Set<TextureView> surfaced = Collections.newSetFromMap(new WeakHashMap<>());
    private int startId;
    private boolean exited;
    /** how many of the toasts shown have been printed */
    private int toastsPrinted;

    private record Asked(Activity by, Intent intent) {}

    @Test
    public void run() {
        start();
        String press = System.getProperty("press", "");
        for (String step : press.split("(?<!@[\\d.]{1,12}),")) { // a touch's "x,y" stays one step
            if (step.trim().isEmpty()) continue;
            System.out.println("\n>>> press " + step.trim());
            press(step.trim());
            if (exited || current() == null) {
                System.out.println(exited ? "\n=== the app ended its process ===" : "\n=== no screen left ===");
                return;
            }
            print();
        }
        // the app keeps running a moment (-Dsettle ms), as a user stays on the last screen: Neurons
        // posts the tracked events to the collector meanwhile
        waitForNextScreen(Long.getLong("settle", 6000));
        System.out.println("\nNeurons collector received: " + stubs.collector.NeuronCollector.events());
    }

    /**
     * The device's part in a download: free storage, and the downloader's service, which runs in its
     * own process on a device; here it is created and its binder handed to the app's bind request.
     * A service made anew takes FileDownloader's message route, which leads to the app's tasks; the
     * start command hands the app's later starts of the service to this one.
     */
    public static Service hostDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        for (File dir : new File[]{Environment.getExternalStorageDirectory(), app.getExternalFilesDir(null),
                app.getFilesDir().getParentFile(), app.getCacheDir()}) {
            ShadowStatFs.registerStats(dir, 1 << 20, 1 << 19, 1 << 19);
        }
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        Service running = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), running.onBind(service));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        return running;
    }

    /** Launches the launcher activity, waits for the splash to move on, and prints each screen. */
    public Activity start() {
        // as ActivityThread.main does on a device: leaked closeables are not reported to the log
        dalvik.system.CloseGuard.setEnabled(false);
        TestServer.ensureStarted();
        // the user allows what the app asks for (storage, notifications)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        services.put(FileDownloadService.SeparateProcessService.class.getName(), hostDownloadService());
        // the device's media store: the photos and videos of the folder -Dpeldezo.media.dir names
        if (System.getProperty(FolderMediaStore.DIR_PROPERTY) != null) {
            Robolectric.setupContentProvider(FolderMediaStore.class, "media");
            stubs.mediastore.TrackFeeder.install(); // and its media framework: the tracks of the files the app opens
        }
        setRemoteValues();
        installApps();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo;
        launch.setClassName(info.packageName, info.name);
        // -Dscreen=.test.TestAiActivity starts that manifest entry instead, as the host would.
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            launch = new Intent().setClassName(info.packageName, screen.startsWith(".") ? info.packageName + screen : screen);
        }
        open(launch);
        print();
        waitForNextScreen(5000);
        print();
        return current();
    }

    /** -Dremote.KEY=value: what Firebase Remote Config's console holds for the app (e.g. remote.home_operation). */
    private static void setRemoteValues() {
        Map<String, String> values = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("remote.")) values.put(name.substring("remote.".length()), System.getProperty(name));
        }
        FirebaseRemoteConfig.setServerValues(values);
        ReflectionHelpers.setStaticField(FirebaseRemoteConfig.class, "instance", null); // a fresh install has fetched nothing yet
    }

    /** -Dinstalled=package,...: other apps installed on the device (e.g. the share target com.instagram.android). */
    private static void installApps() {
        for (String name : System.getProperty("installed", "").split(",")) {
            if (name.isBlank()) continue;
            PackageInfo app = new PackageInfo();
            app.packageName = name.trim();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Presses a view found by id name or text ("name#K": the K-th such on the screen), or the back
     * key, or lets "wait:ms" of the app's time pass, or types "name=text" into a field, or touches
     * "name@x,y" (a point of the view: fractions of its size with a decimal point, else pixels from its
     * top left), then follows any screen it opens.
     */
    public void press(String what) {
        Activity activity = current();
        if (what.startsWith("wait:")) {
            long end = SystemClock.uptimeMillis() + Long.parseLong(what.substring(5));
            while (SystemClock.uptimeMillis() < end && !exited && current() != null) waitForNextScreen(end - SystemClock.uptimeMillis());
            return;
        }
        if (deviceStep(what)) {
            waitForNextScreen(1500);
            return;
        }
        if (what.matches("[\\w#]+=.*")) {
            type(activity, what.substring(0, what.indexOf('=')), what.substring(what.indexOf('=') + 1));
        } else if (what.matches(".+@[\\d.]+,[\\d.]+")) {
            touch(activity, what.substring(0, what.lastIndexOf('@')), what.substring(what.lastIndexOf('@') + 1).split(","));
        } else if ("back".equals(what)) {
            // the key goes to the window in front (a dialog's, if one shows), down then up
            Dialog dialog = ShadowDialog.getLatestDialog();
            backKey(dialog != null && dialog.isShowing() ? dialog : activity);
        } else {
            View target = find(rootOf(activity), what);
            if (target == null) throw new AssertionError("no control '" + what + "' on " + activity.getClass().getSimpleName());
            // a text inside a list cell presses the cell, as a finger on it would
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            target.performClick();
        }
        waitForNextScreen(1500);
    }

    /** Types into a field as the keyboard does: the field takes focus, and its text is replaced, edit by edit. */
    private static void type(Activity activity, String field, String text) {
        View target = find(rootOf(activity), field);
        if (!(target instanceof TextView)) throw new AssertionError("no field '" + field + "' on " + activity.getClass().getSimpleName());
        target.requestFocus();
        Editable typed = ((TextView) target).getEditableText();
        if (typed == null) throw new AssertionError("'" + field + "' takes no typing");
        typed.replace(0, typed.length(), text);
    }

    /**
     * Puts a finger down on a point of a view and lifts it a moment later: the window in front, drawn
     * first as the device draws each frame, takes the touch at that point of the screen.
     */
    private void touch(Activity activity, String name, String[] at) {
        View root = rootOf(activity);
        draw(root);
        View target = find(root, name);
        if (target == null) throw new AssertionError("no control '" + name + "' on " + activity.getClass().getSimpleName());
        int[] location = new int[2];
        target.getLocationInWindow(location); // the window's own coordinates, which its root view takes
        float x = location[0] + (at[0].contains(".") ? Float.parseFloat(at[0]) * target.getWidth() : Float.parseFloat(at[0]));
        float y = location[1] + (at[1].contains(".") ? Float.parseFloat(at[1]) * target.getHeight() : Float.parseFloat(at[1]));
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Draws the window as the device does each frame (Robolectric draws nothing by itself). */
    private static void draw(View root) {
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /**
     * The device's own steps: "push:title|body|link", a push message arrives (the platform creates the
     * app's messaging service named in its manifest and hands it the message, the link as its
     * peldezo.links data); "notification" or "notification#K", a tap on the K-th notification shown
     * (its content intent is sent, and it goes if it cancels itself on a tap); "rotate", the device
     * turns (the screen in front is made anew for the other orientation, as the app handles no
     * configuration change itself).
     */
    private boolean deviceStep(String what) {
        Application app = RuntimeEnvironment.getApplication();
        if (what.startsWith("push:")) {
            String[] message = (what.substring("push:".length()) + "||").split("\\|", -1);
            Intent push = new Intent().putExtra(RemoteMessage.KEY_TITLE, message[0]).putExtra(RemoteMessage.KEY_BODY, message[1]);
            if (!message[2].isEmpty()) push.putExtra("peldezo.links", message[2]);
            String service = app.getPackageManager().resolveService(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                    .setPackage(app.getPackageName()), 0).serviceInfo.name;
            try {
                FirebaseMessagingService.deliver(app, Class.forName(service).asSubclass(FirebaseMessagingService.class), push);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        } else if (what.matches("notification(#\\d+)?")) {
            StatusBarNotification[] shown = app.getSystemService(NotificationManager.class).getActiveNotifications();
            int k = what.contains("#") ? Integer.parseInt(what.substring(what.indexOf('#') + 1)) : 1;
            if (shown.length < k) throw new AssertionError("no notification " + k + " shown");
            Notification tapped = shown[k - 1].getNotification();
            if ((tapped.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                app.getSystemService(NotificationManager.class).cancel(shown[k - 1].getTag(), shown[k - 1].getId());
            }
            try {
                if (tapped.contentIntent != null) tapped.contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                throw new AssertionError(e);
            }
        } else if ("rotate".equals(what)) {
            boolean landscape = app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            RuntimeEnvironment.setQualifiers(landscape ? "+port" : "+land");
            stack.get(stack.size() - 1).configurationChange().visible().topActivityResumed(true).windowFocusChanged(true);
        } else {
            return false;
        }
        return true;
    }

    /** Sends the back key down and up through the window, as the device does; it may end the app's process. */
    private void backKey(Window.Callback window) {
        SecurityManager device = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException exit) {
            exited = true; // System.exit: on a device the process ends here
        } finally {
            System.setSecurityManager(device);
        }
    }

    /**
     * Lets the app's time pass (up to millis) in slices, following the screens it starts and ends,
     * until a new screen has opened and shown a moment (or the time runs out).
     */
    public boolean waitForNextScreen(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        boolean opened = false;
        while (SystemClock.uptimeMillis() < end && !exited) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SLICE));
            runStartedServices();
            if (current() != null) handSurfaces(current().getWindow().getDecorView());
            if (openStarted()) {
                opened = true;
                end = Math.min(end, SystemClock.uptimeMillis() + 10 * SLICE);
            }
            endFinished();
            try {
                Thread.sleep(SLICE); // real time for the app's other threads
            } catch (InterruptedException e) {
                return opened;
            }
        }
        return opened;
    }

    /**
     * A hardware-accelerated window gives a shown texture view its surface when it first draws it
     * (Robolectric draws none): hand it one, as the device does.
     */
    private void handSurfaces(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextureView && view.getWidth() > 0 && view.isHardwareAccelerated()
                && ((TextureView) view).getSurfaceTextureListener() != null && surfaced.add((TextureView) view)) {
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), view.getWidth(), view.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) handSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Runs the services the app started (e.g. the Neurons service that stores and posts events), as
     * Android would: created once, each start handed to the running instance.
     */
    @SuppressWarnings("unchecked")
    private void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) continue;
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Service service = services.get(type.getName());
                if (service == null) services.put(type.getName(), service = Robolectric.buildService(type, intent).create().get());
                service.onStartCommand(intent, 0, ++startId);
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("service " + intent.getComponent().getClassName() + " failed: " + e);
            }
        }
    }

    /** Opens the screens the app started, in the order it started them (the device lists them newest first). */
    private boolean openStarted() {
        if (stack.isEmpty()) return false;
        ShadowActivity device = shadowOf(current());
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = device.getNextStartedActivityForResult()) != null; ) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the same start, in the plain list
            ComponentName component = next.intent.getComponent();
            if (component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) started.add(0, next);
            else System.out.println("\n=== started outside the app: " + summary(next.intent) + " ===");
        }
        Activity by = current();
        for (ShadowActivity.IntentForResult next : started) {
            Activity screen = open(next.intent);
            if (next.requestCode >= 0) asked.put(screen, new Asked(by, next.intent));
        }
        return !started.isEmpty();
    }

    /** An intent (e.g. for another app: a share, a store page): its action, app, type, data and extras, a chooser's target within. */
    private static String summary(Intent intent) {
        StringBuilder out = new StringBuilder(intent.getAction() == null ? "" : intent.getAction());
        if (intent.getComponent() != null) out.append(' ').append(intent.getComponent().flattenToShortString());
        else if (intent.getPackage() != null) out.append(' ').append(intent.getPackage());
        if (intent.getType() != null) out.append(' ').append(intent.getType());
        if (intent.getData() != null) out.append(' ').append(intent.getData());
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                out.append(' ').append(key.replace("android.intent.extra.", "")).append('=')
                        .append(value instanceof Intent ? "[" + summary((Intent) value) + "]" : value);
            }
        }
        return out.toString().trim();
    }

    /**
     * Opens a screen as the device does: the one below pauses, the new one is created, started and
     * resumed and its window shown and focused (the one below loses focus), then the one below stops.
     */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        boolean covered = below != null && below.get().isResumed();
        if (covered) below.pause();
        ActivityController<? extends Activity> screen;
        try {
            screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        stack.add(screen);
        screen.create();
        // a screen that finishes while it is created is never started
        if (screen.get().isFinishing()) {
            System.out.println("\n=== opened and ended at once: " + summary(intent) + " ===");
            stopped.add(screen.get());
            return screen.get();
        }
        screen.start().postCreate(null).resume().visible().topActivityResumed(true);
        if (covered) below.windowFocusChanged(false);
        screen.windowFocusChanged(true);
        if (below != null && !stopped.contains(below.get())) {
            below.stop();
            stopped.add(below.get());
        }
        return screen.get();
    }

    /**
     * Ends the finished screens as the device does: the top one loses focus and pauses, the one below
     * it restarts, gets the result it asked for, resumes and takes focus; the finished one stops and is destroyed.
     */
    private void endFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = stack.get(i);
            Activity done = screen.get();
            if (!done.isFinishing()) continue;
            stack.remove(i);
            if (done.isResumed()) screen.windowFocusChanged(false).pause();
            ActivityController<? extends Activity> next = i == stack.size() && i > 0 ? stack.get(i - 1) : null;
            if (next != null && next.get().isFinishing()) next = null;
            if (next != null && stopped.remove(next.get())) next.restart();
            Asked by = asked.remove(done);
            if (by != null) shadowOf(by.by()).receiveResult(by.intent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            if (next != null && !next.get().isResumed()) next.resume().topActivityResumed(true).windowFocusChanged(true);
            if (!stopped.remove(done)) screen.stop();
            screen.destroy();
        }
    }

    private static View rootOf(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return activity.getWindow().getDecorView();
    }

    /** The view with that id name or text; "name#K" is the K-th of several such, in screen order. */
    public static View find(View root, String what) {
        String[] nameAndK = what.split("#(?=\\d+$)");
        List<View> found = new ArrayList<>();
        collect(root, nameAndK[0], found);
        int k = nameAndK.length > 1 ? Integer.parseInt(nameAndK[1]) : 1;
        return found.size() >= k ? found.get(k - 1) : null;
    }

    private static void collect(View view, String what, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        String name = null;
        if (view.getId() != View.NO_ID) {
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (what.equals(name) || name == null && view.isClickable() && what.equals(view.getClass().getSimpleName())
                || view instanceof TextView && what.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), what, found);
        }
    }

    /** Prints the activity, its visible texts and its controls (by id name). */
    public void print() {
        Activity activity = current();
        if (activity == null) return;
        StringBuilder out = new StringBuilder("\n=== screen: " + activity.getClass().getName() + " ===\n");
        draw(activity.getWindow().getDecorView());
        notifications(out);
        describe(activity.getWindow().getDecorView(), out, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("--- dialog: ").append(dialog.getClass().getName()).append('\n');
            describe(dialog.getWindow().getDecorView(), out, 0);
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsPrinted < toasts.size(); toastsPrinted++) out.append("--- toast: ").append(textOf(toasts.get(toastsPrinted))).append('\n');
        System.out.println(out);
    }

    /** A toast's text, or the texts of its own view. */
    private static String textOf(Toast toast) {
        if (toast.getView() == null) return ReflectionHelpers.getField(Shadow.extract(toast), "text");
        StringBuilder out = new StringBuilder();
        texts(toast.getView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " / " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The notifications shown in the device's status bar, each as its title and text. */
    private static void notifications(StringBuilder out) {
        for (StatusBarNotification shown : RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getActiveNotifications()) {
            Bundle extras = shown.getNotification().extras;
            out.append("--- notification: ").append(extras.getCharSequence(Notification.EXTRA_TITLE)).append(" / ")
                    .append(extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
    }

    private static void describe(View view, StringBuilder out, int depth) {
        if (view.getVisibility() != View.VISIBLE) return;
        String name = null;
        if (view.getId() != View.NO_ID) {
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()).trim() : "";
        boolean control = view.isClickable() || view instanceof CompoundButton;
        if (!text.isEmpty() || control || name != null && !(view instanceof ViewGroup)) {
            out.append("  ".repeat(Math.min(depth, 12)));
            out.append(control ? "[control] " : "").append(view.getClass().getSimpleName());
            if (name != null) out.append(" #").append(name);
            if (!text.isEmpty()) out.append(" \"").append(text).append('"');
            if (view instanceof CompoundButton) out.append(((CompoundButton) view).isChecked() ? " (on)" : " (off)");
            if (view.isAttachedToWindow()) {
                int[] at = new int[2];
                view.getLocationOnScreen(at);
                out.append(" @").append(at[0]).append(',').append(at[1]).append(' ').append(view.getWidth()).append('x').append(view.getHeight());
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out, depth + 1);
        }
    }
}
