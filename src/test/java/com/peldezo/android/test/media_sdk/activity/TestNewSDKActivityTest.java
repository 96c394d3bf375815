/*
 * Drives the SDK test screen through its buttons and checks the playing state of the shared
 * MediaSDKManager singleton. Each test writes the montage result file into the application first,
 * builds the activity, and clicks load, play and pause. Because the state changes on the SDK's
 * thread and not inside the click, each change is polled with within. The activity is then taken
 * through pause, stop and destroy.
 */
package com.peldezo.android.test.media_sdk.activity;

import static org.junit.Assert.assertTrue;

import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.manager.MediaSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TestNewSDKActivityTest {

    /**
     * Polls done every 20 ms until it holds or ms milliseconds pass, then returns one final check,
     * so a condition that turns true right at the deadline still counts; ms 5000 allows about 250
     * polls.
     */
    private static boolean within(long ms, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(20);
        return done.getAsBoolean();
    }

    @Test
    public void loadedMontagePlaysAndPausesOnTheSdkThread() throws Exception {
        // Written before the activity is built, so the load click that follows has the montage
        // data in place.
        MontageResultFile.write(RuntimeEnvironment.getApplication());
        ActivityController<TestNewSDKActivity> controller = Robolectric.buildActivity(TestNewSDKActivity.class).setup();
        TestNewSDKActivity activity = controller.get();

        activity.findViewById(R.id.btn_load_lua_data).performClick();
        activity.findViewById(R.id.btn_play).performClick();
        assertTrue(within(5000, () -> MediaSDKManager.getInstance().getStateControl().isPlaying()));
        // the montage's clips last seconds: still playing half a second later (an empty timeline ends at once)
        Thread.sleep(500);
        assertTrue(MediaSDKManager.getInstance().getStateControl().isPlaying());
        activity.findViewById(R.id.btn_pause).performClick();
        assertTrue(within(5000, () -> !MediaSDKManager.getInstance().getStateControl().isPlaying()));
        // Runs the activity through the rest of its lifecycle so each test ends with it destroyed;
        // both tests share the same manager singleton.
        controller.pause().stop().destroy();
    }

    @Test
    public void generatingBeforeLoadingLeavesTheScreenWorking() throws Exception {
        MontageResultFile.write(RuntimeEnvironment.getApplication());
        ActivityController<TestNewSDKActivity> controller = Robolectric.buildActivity(TestNewSDKActivity.class).setup();
        TestNewSDKActivity activity = controller.get();

        // nothing loaded yet: generate does nothing, and the montage still loads and plays after it
        activity.findViewById(R.id.btn_gen_video).performClick();
        activity.findViewById(R.id.btn_load_lua_data).performClick();
        activity.findViewById(R.id.btn_play).performClick();
        assertTrue(within(5000, () -> MediaSDKManager.getInstance().getStateControl().isPlaying()));
        activity.findViewById(R.id.btn_pause).performClick();
        assertTrue(within(5000, () -> !MediaSDKManager.getInstance().getStateControl().isPlaying()));
        controller.pause().stop().destroy();
    }
}
