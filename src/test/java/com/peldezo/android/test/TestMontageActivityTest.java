/*
 * Drives the montage debug screen under Robolectric. The first test copies the montage scripts on
 * a joined thread, prepares the core, and empties the shared montage data. It then registers a 6 s
 * 1280x720 AVC track for the screen's fixed video, clicks add and lock, and waits for the "test"
 * task to finish before checking for one shot inside 0..6 s. The second test clicks add with no
 * track registered and expects the failure toast.
 */
package com.peldezo.android.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.file.AssetPrepareHelper;
import com.peldezo.lib.montage.MontageCoreManager;
import com.peldezo.lib.montage.bean.lua.MShotItem;
import com.peldezo.lib.montage.data.MontageDataManager;
import com.peldezo.lib.montage.task.MontageTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestMontageActivityTest {

    /** The first of the screen's fixed videos on the device. */
    private static final String VIDEO = "/storage/emulated/0/tencent/MicroMsg/WeiXin/wx_camera_1574557272410.mp4";

    @Test
    public void addedVideoIsPreparedIntoAShotOfTheMontageData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the montage scripts are ready, as the home screen's asset task leaves them
        Thread copy = new Thread(() -> new AssetPrepareHelper().prepareSync(context));
        // The join waits for the copy to finish, so prepareMontage below finds the scripts in
        // place.
        copy.start();
        copy.join();
        MontageCoreManager.getInstance(context).prepareMontage();
        // The data manager is a process-wide singleton. Unlocking and clearing it keeps shots left
        // by earlier work out of the single shot the test expects.
        MontageDataManager.getInstance().unlockData();
        MontageDataManager.getInstance().clearAll();
        MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
        video.setLong(MediaFormat.KEY_DURATION, 6_000_000L);
        // The track has no samples; only its format is given. Its duration of 6,000,000 µs = 6 s
        // is the bound the shot check uses.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, Uri.parse(VIDEO)), video, new byte[0]);

        TestMontageActivity activity = Robolectric.buildActivity(TestMontageActivity.class).setup().get();
        activity.findViewById(R.id.btn_add_task).performClick();
        activity.findViewById(R.id.btn_lock_task).performClick();

        long end = System.currentTimeMillis() + 20_000;
        // Loops while the task named "test" runs, for up to 20 s, idling the main looper between
        // checks.
        while (MontageTaskManager.getInstance().isRunning("test") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the video's shot (picked near its middle) is in the montage data, within the video's 6 s
        List<MShotItem> shots = MontageDataManager.getInstance().getCurShotItems();
        assertEquals(1, shots.size());
        assertTrue(shots.get(0).startTime >= 0 && shots.get(0).endTime <= 6f && shots.get(0).endTime > shots.get(0).startTime);
    }

    @Test
    public void addWithTheVideoMissingShowsAToast() {
        TestMontageActivity activity = Robolectric.buildActivity(TestMontageActivity.class).setup().get();
        activity.findViewById(R.id.btn_add_task).performClick();
        // No track is registered for the fixed video in this test, so adding fails at once. The
        // text must match exactly, including the full-width comma.
        assertEquals("create media bean fail，the media bean is null", ShadowToast.getTextOfLatestToast());
    }
}
