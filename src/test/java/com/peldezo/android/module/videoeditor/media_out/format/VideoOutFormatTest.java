/*
 * Each test builds VideoOutFormat directly or calls the static MediaOutFormat helpers, then
 * compares the numbers they produce. Frame size depends on the AspectRatio and the custom ratio.
 * The bit rate and frame rate depend on the VideoType and the high-frame-rate flag.
 */
package com.peldezo.android.module.videoeditor.media_out.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The export's output format (VideoSaveViewModel2 builds VideoOutFormat(STANDARD, project ratio,
 * custom ratio)): frame size from the aspect ratio, even sides, bit rate and frame rate by quality.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoOutFormatTest {

    @Test
    public void standardExport_takes1080pSizeOfTheRatio_10MbitAt30fps() {
        // AspectRatio.valueOf(0) with a custom ratio of 9/16 gives a 1080 x 1920 portrait frame.
        VideoOutFormat portrait = new VideoOutFormat(MediaOutFormat.VideoType.STANDARD, AspectRatio.valueOf(0), 9 / 16f);
        assertEquals(1080, portrait.width);
        assertEquals(1920, portrait.height);
        // 10 * 1024 * 1024 = 10485760 bits per second.
        assertEquals(10 * 1024 * 1024, portrait.bitRate);
        assertEquals(30, portrait.frameRate);

        VideoOutFormat square = new VideoOutFormat(MediaOutFormat.VideoType.STANDARD, AspectRatio.RATIO_1_1, 1f);
        assertEquals(1080, square.width);
        assertEquals(1080, square.height);
    }

    @Test
    public void originalRatio_fitsTheLongSideTo1920_andRoundsSidesDownToEven() {
        // landscape 1.7: 1920 x 1129.4 -> 1129 -> 1128
        VideoOutFormat wide = new VideoOutFormat(MediaOutFormat.VideoType.STANDARD, AspectRatio.RATIO_ORIGINAL, 1.7f);
        assertEquals(1920, wide.width);
        assertEquals(1128, wide.height);
        // portrait 0.75: 1440 x 1920
        VideoOutFormat tall = new VideoOutFormat(MediaOutFormat.VideoType.STANDARD, AspectRatio.RATIO_ORIGINAL, 0.75f);
        assertEquals(1440, tall.width);
        assertEquals(1920, tall.height);
        // no ratio given: 16:9
        VideoOutFormat none = new VideoOutFormat(MediaOutFormat.VideoType.STANDARD, null, 1f);
        assertEquals(1920, none.width);
        assertEquals(1080, none.height);
    }

    @Test
    public void bitRateAndFps_dependOnQualityAndHighFps() {
        // (int)(1.25 * 1048576) = 1310720 bps for SMAll at normal frame rate.
        assertEquals((int) (1.25 * 1024 * 1024), MediaOutFormat.getVideoBitRate(MediaOutFormat.VideoType.SMAll, false));
        // Turning on high frame rate raises SMAll to 3 MiB and FILM from 20 to 50 MiB.
        assertEquals(3 * 1024 * 1024, MediaOutFormat.getVideoBitRate(MediaOutFormat.VideoType.SMAll, true));
        assertEquals(20 * 1024 * 1024, MediaOutFormat.getVideoBitRate(MediaOutFormat.VideoType.FILM, false));
        assertEquals(50 * 1024 * 1024, MediaOutFormat.getVideoBitRate(MediaOutFormat.VideoType.FILM, true));
        // High frame rate keeps SMAll at 30 fps but gives FILM 60 fps.
        assertEquals(30, MediaOutFormat.getVideoFps(MediaOutFormat.VideoType.SMAll, true));
        assertEquals(60, MediaOutFormat.getVideoFps(MediaOutFormat.VideoType.FILM, true));
    }
}
