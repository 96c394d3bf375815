/*
 * Checks that building the home view model and initialising its data, against the local test
 * server, moves the stored music version from 1 to 2. The test then polls that stored value until
 * the background work finishes or 20 seconds pass.
 */
package com.peldezo.android.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peldezo.android.TestServer;
import com.peldezo.android.ui.home.utils.HomeSharedPreUtil;
import com.peldezo.android.ui.home.viewmodel.HomeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /** Home's update check reads the server's music version, fetches the official list and keeps that version. */
    @Test
    public void aNewMusicVersionFetchesTheOfficialListAndIsKept() throws Exception {
        TestServer.ensureStarted();
        HomeSharedPreUtil.getInstance().setLastMusicVersion("1");
        new HomeViewModel(RuntimeEnvironment.getApplication()).initModelData();

        long end = System.currentTimeMillis() + 20_000;
        // Each pass drains the main looper so callbacks posted there can run, then sleeps briefly
        // so work on other threads can advance.
        while (!"2".equals(HomeSharedPreUtil.getInstance().getLastMusicVersion()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("2", HomeSharedPreUtil.getInstance().getLastMusicVersion());
    }
}
