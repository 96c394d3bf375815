package com.peldezo.android.module.videoeditor.multitrack.logic;

import android.app.Application;

import static org.junit.Assert.assertEquals;

import com.peldezo.android.module.videoeditor.multitrack.bean.VideoNodeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The timeline arithmetic: 180 px a second, 30 frames a second, 6 px a frame, and the trim
 * limits of an edge drag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackCalHelperTest {

    @Test
    public void timePixelAndFrameScales() {
        assertEquals(180, TrackCalHelper.timeToPx(1000));
        assertEquals(1000, TrackCalHelper.pxToTime(180));
        assertEquals(45, TrackCalHelper.timeToFrame(1510));
        assertEquals(1500, TrackCalHelper.frameToTime(45));
        assertEquals(TrackCalHelper.timeToPx(1000), TrackCalHelper.frameToPx(30));
        // px to frame rounds to the nearest frame: 8 px is 1.33 frames, 9 px is 1.5 frames.
        assertEquals(1, TrackCalHelper.pxToFrame(8));
        assertEquals(2, TrackCalHelper.pxToFrame(9));
    }

    @Test
    public void timelineAndSourceTimesOfATrimmedClip() {
        VideoNodeBean clip = clip(2000, 6000, 10000);
        clip.setStartTime(500);
        // 1000 ms into the timeline is 500 ms into the clip, i.e. 2500 ms into the source.
        assertEquals(2500, TrackCalHelper.axisToNodeTime(1000, clip));
        assertEquals(1000, TrackCalHelper.nodeToAxisTime(2500, clip));
    }

    @Test
    public void leftEdgeDragIsHeldBetweenSourceStartAndTheShortestClip() {
        VideoNodeBean clip = clip(1000, 3000, 10000);
        // 90 px at 180 px/s moves the start 500 ms.
        assertEquals(500, TrackCalHelper.calCanDragTime(true, clip, 90));
        // Far to the right: the clip keeps 100 ms (start may reach 2900).
        assertEquals(1900, TrackCalHelper.calCanDragTime(true, clip, 10_000));
        // Far to the left: the start stops at the beginning of the source.
        assertEquals(-1000, TrackCalHelper.calCanDragTime(true, clip, -10_000));
        assertEquals(0, TrackCalHelper.calCanDragTime(true, clip(0, 3000, 10000), -50));
    }

    @Test
    public void rightEdgeDragIsHeldBetweenTheShortestClipAndSourceEnd() {
        VideoNodeBean clip = clip(1000, 3000, 4000);
        assertEquals(1000, TrackCalHelper.calCanDragTime(false, clip, 10_000));
        assertEquals(-1900, TrackCalHelper.calCanDragTime(false, clip, -10_000));
        assertEquals(0, TrackCalHelper.calCanDragTime(false, clip(1000, 4000, 4000), 30));
    }

    private static VideoNodeBean clip(long clipStart, long clipEnd, long sourceDuration) {
        VideoNodeBean bean = new VideoNodeBean();
        bean.setClipStartTime(clipStart);
        bean.setClipEndTime(clipEnd);
        bean.setResourceDuration(sourceDuration);
        return bean;
    }
}
