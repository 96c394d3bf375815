package com.peldezo.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import stubs.mediastore.FolderMediaStore;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): launches the launcher activity under Robolectric, the app's
 * host here, prints the screen that shows, then presses the controls named in -Dpress
 * (comma-separated view id names, texts, or "back"), following each screen that opens, and prints
 * every screen on the way. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void run() {
        start();
        String press = System.getProperty("press", "");
        for (String step : press.split(",")) {
            if (step.trim().isEmpty()) continue;
            System.out.println("\n>>> press " + step.trim());
            press(step.trim());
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
     * A service made anew takes FileDownloader's message route, which leads to the app's tasks.
     */
    public static void hostDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        for (File dir : new File[]{Environment.getExternalStorageDirectory(), app.getExternalFilesDir(null),
                app.getFilesDir().getParentFile(), app.getCacheDir()}) {
            ShadowStatFs.registerStats(dir, 1 << 20, 1 << 19, 1 << 19);
        }
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service)
                .create().get().onBind(service);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** Launches the launcher activity, waits for the splash to move on, and prints each screen. */
    public Activity start() {
        TestServer.ensureStarted();
        // the user allows what the app asks for (storage, notifications)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        hostDownloadService();
        // the device's media store: the photos and videos of the folder -Dpeldezo.media.dir names
        if (System.getProperty(FolderMediaStore.DIR_PROPERTY) != null) {
            Robolectric.setupContentProvider(FolderMediaStore.class, "media");
            stubs.mediastore.TrackFeeder.install(); // and its media framework: the tracks of the files the app opens
        }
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

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Presses a view found by id name or text, or the back key, then follows any screen it opens. */
    public void press(String what) {
        Activity activity = current();
        if ("back".equals(what)) {
            activity.onBackPressed();
        } else {
            View target = find(rootOf(activity), what);
            if (target == null) throw new AssertionError("no control '" + what + "' on " + activity.getClass().getSimpleName());
            // a text inside a list cell presses the cell, as a finger on it would
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            target.performClick();
        }
        waitForNextScreen(1500);
    }

    /** Runs the main looper until a new activity is started (or the time runs out) and builds it. */
    public boolean waitForNextScreen(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // device time passes with real time, so delayed posts run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            runStartedServices();
            boolean opened = false;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) continue;
                open(next);
                opened = true;
            }
            if (opened) {
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
            dropFinished();
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the services the app started (e.g. the Neurons service that stores and posts events), as Android would. */
    @SuppressWarnings("unchecked")
    private void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) continue;
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("service " + intent.getComponent().getClassName() + " failed: " + e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        dropFinished();
    }

    private void dropFinished() {
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
            if (stack.get(i).get().isFinishing()) stack.remove(i);
        }
    }

    private static View rootOf(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return activity.getWindow().getDecorView();
    }

    public static View find(View view, String what) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() != View.NO_ID) {
            try {
                if (what.equals(view.getResources().getResourceEntryName(view.getId()))) return view;
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView && what.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Prints the activity, its visible texts and its controls (by id name). */
    public void print() {
        Activity activity = current();
        StringBuilder out = new StringBuilder("\n=== screen: " + activity.getClass().getName() + " ===\n");
        describe(activity.getWindow().getDecorView(), out, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("--- dialog: ").append(dialog.getClass().getName()).append('\n');
            describe(dialog.getWindow().getDecorView(), out, 0);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) out.append("--- toast: ").append(toast).append('\n');
        System.out.println(out);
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
        if (!text.isEmpty() || (name != null && (control || !(view instanceof ViewGroup)))) {
            out.append("  ".repeat(Math.min(depth, 12)));
            out.append(control ? "[control] " : "").append(view.getClass().getSimpleName());
            if (name != null) out.append(" #").append(name);
            if (!text.isEmpty()) out.append(" \"").append(text).append('"');
            if (view instanceof CompoundButton) out.append(((CompoundButton) view).isChecked() ? " (on)" : " (off)");
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out, depth + 1);
        }
    }
}
