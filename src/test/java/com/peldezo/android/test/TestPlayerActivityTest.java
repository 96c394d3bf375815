/*
 * Starts the player screen with a video_path extra. It checks that the path appears in
 * tv_video_path and that the play and pause buttons move the PlayerView2 state to STATE_PLAYING
 * and then STATE_PAUSED.
 */
package com.peldezo.android.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.peldezo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lib.peldezo.video.PlayerControlLayout;
import lib.peldezo.video.PlayerView2;

@RunWith(RobolectricTestRunner.class)
public class TestPlayerActivityTest {

    @Test
    public void playThenPauseTheGivenVideo() {
        // The extra must be on the intent before buildActivity, because setup creates the screen
        // with this intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestPlayerActivity.class)
                .putExtra("video_path", "/sdcard/DCIM/clip.mp4");
        ActivityController<TestPlayerActivity> controller = Robolectric.buildActivity(TestPlayerActivity.class, intent).setup();
        TestPlayerActivity activity = controller.get();
        PlayerView2 player = activity.findViewById(R.id.pv_player);
        assertEquals("/sdcard/DCIM/clip.mp4", ((TextView) activity.findViewById(R.id.tv_video_path)).getText().toString());

        activity.findViewById(R.id.btn_play).performClick();
        // There is no looper idling between a click and its check, so each state change must
        // happen during the click itself.
        assertEquals(PlayerControlLayout.STATE_PLAYING, player.getState());
        activity.findViewById(R.id.btn_pause).performClick();
        assertEquals(PlayerControlLayout.STATE_PAUSED, player.getState());
        controller.destroy();
    }
}
