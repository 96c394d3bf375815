/*
 * Checks that clicking the back view on the video list screen finishes the activity.
 */
package com.peldezo.android.test.media_sdk.activity;

import static org.junit.Assert.assertTrue;

import com.peldezo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestVideoListActivityTest {

    @Test
    public void backClosesTheList() {
        TestVideoListActivity activity = Robolectric.buildActivity(TestVideoListActivity.class).setup().get();
        activity.findViewById(R.id.tv_back).performClick();
        // isFinishing is true as soon as finish() has been called, even though the activity has
        // not been destroyed.
        assertTrue(activity.isFinishing());
    }
}
