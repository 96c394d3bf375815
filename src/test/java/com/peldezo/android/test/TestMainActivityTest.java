/*
 * Checks that the main debug list has one row per screen, in the order of the screens array, and
 * that clicking row i starts screens[i].
 */
package com.peldezo.android.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.peldezo.android.test.media_sdk.activity.TestMediaSdkActivity;
import com.peldezo.android.test.media_sdk.activity.TestNewSDKActivity;
import com.peldezo.android.test.new_video_editor.activity.TestVideoEditorViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestMainActivityTest {

    @Test
    public void eachRowOpensItsDebugScreen() {
        TestMainActivity activity = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        Class<?>[] screens = {TestViewPagerActivity.class, TestMontageActivity.class, TestVideoEditorViewActivity.class,
                TestMediaSdkActivity.class, TestNewSDKActivity.class, TestAiActivity.class, TestExoPlayerActivity.class,
                TestGlSurfaceViewAnimation.class, TestAudioMixActivity.class, TestLocalMediaActivity.class,
                TestPlayerActivity.class, TestGrowingIOActivity.class, TestMusicDataManagerActivity.class};
        ListView list = activity.getListView();
        // Comparing the counts first makes an added or dropped row fail here, rather than as a
        // shifted class name inside the loop.
        assertEquals(screens.length, list.getAdapter().getCount());

        for (int i = 0; i < screens.length; i++) {
            shadowOf(list).performItemClick(i);
            // getNextStartedActivity takes the oldest intent off the shadow's queue, so each pass
            // reads the intent its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
