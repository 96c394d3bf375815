/*
 * Checks two parts of the ExoPlayer debug screen under Robolectric. The intercept button must
 * start VideoInterceptActivity for a fixed video path with an 8000 ms window, which is read back
 * from the shadow's queue of started intents without that screen running. The DASH and HLS
 * builders must return media sources of their own kinds for loopback URLs.
 */
package com.peldezo.android.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import com.peldezo.android.R;
import com.peldezo.android.module.exoplayer.source.builder.DashMediaSourceBuilder;
import com.peldezo.android.module.exoplayer.source.builder.HlsMediaSourceBuilder;
import com.peldezo.android.ui.videoeditor.VideoInterceptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TestExoPlayerActivityTest {

    @Test
    public void interceptOpensTheTrimScreenOnAnEightSecondWindow() {
        ActivityController<TestExoPlayerActivity> controller = Robolectric.buildActivity(TestExoPlayerActivity.class).setup();
        TestExoPlayerActivity activity = controller.get();
        activity.findViewById(R.id.btn_intercept).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoInterceptActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/storage/emulated/0/DCIM/WeixinWork/video1581647680071.mp4", started.getStringExtra("video_path"));
        // The default of 0 makes a missing extra fail the check instead of matching.
        assertEquals(8000L, started.getLongExtra("video_intercept_duration", 0));
        // Walks the screen through its pause, stop and destroy callbacks in order after the
        // checks.
        controller.pause().stop().destroy();
    }

    @Test
    public void streamBuildersMakeTheirMediaSources() {
        // Only the returned type is checked; the two nulls fill the builder's last two arguments.
        assertTrue(new DashMediaSourceBuilder().build(RuntimeEnvironment.getApplication(),
                Uri.parse("http://127.0.0.1/live.mpd"), "ua", null, null) instanceof DashMediaSource);
        assertTrue(new HlsMediaSourceBuilder().build(RuntimeEnvironment.getApplication(),
                Uri.parse("http://127.0.0.1/live.m3u8"), "ua", null, null) instanceof HlsMediaSource);
    }
}
