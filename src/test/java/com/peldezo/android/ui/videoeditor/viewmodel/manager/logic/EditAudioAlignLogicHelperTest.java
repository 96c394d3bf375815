/*
 * Exercises EditAudioAlignLogicHelper.alignVideoNode with hand-built nodes. One helper builds a
 * music node and another builds back-to-back video clips from boundary times. A third helper
 * compares each AudioAlignBean field by field against the index, timeline span and asset span. The
 * cases cover plain beat alignment, music shifted both on the timeline and within its asset, clip
 * assets too short for their new length, music that doesn't overlap the clips, and a last cut too
 * close to the previous clip's end.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.logic;

import static org.junit.Assert.assertEquals;

import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.ui.videoeditor.bean.AudioAlignBean;
import com.peldezo.android.ui.videoeditor.bean.RhythmCutsItem;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.EditAudioAlignLogicHelper.AlignResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Beat alignment arithmetic: cuts are seconds of the music asset; a cut lands on the timeline at
 * cut * 1000 - music clip start + music start, and each video clip is resized to end there.
 */
@RunWith(RobolectricTestRunner.class)
public class EditAudioAlignLogicHelperTest {

    /**
     * Places the music on the timeline from start to end while its asset plays from clipStart for
     * the same length. For example, music(1000, 5000, 1500) plays asset time 1500..5500 of a 60 s
     * asset.
     */
    private static AudioNode music(long start, long end, long clipStart) {
        AudioNode node = new AudioNode();
        node.setStartTime(start);
        node.setEndTime(end);
        node.setAsset(new BaseAsset("m.mp3", "m.mp3", "audio/mpeg", clipStart, clipStart + end - start, 60_000, "m"));
        return node;
    }

    /**
     * Each neighbouring pair of bounds makes one clip, so n bounds give n - 1 clips. For example,
     * 0, 3000, 6000, 9000 give three 3 s clips, and each plays its asset from 0 for the clip's
     * length out of assetDuration.
     */
    private static List<VideoNode> clips(long assetDuration, long... bounds) {
        List<VideoNode> list = new ArrayList<>();
        for (int i = 0; i + 1 < bounds.length; i++) {
            VideoNode node = new VideoNode();
            node.setStartTime(bounds[i]);
            node.setEndTime(bounds[i + 1]);
            node.setAsset(new BaseAsset("v" + i + ".mp4", "v" + i + ".mp4", "video/mp4", 0, bounds[i + 1] - bounds[i], assetDuration, "v" + i));
            list.add(node);
        }
        return list;
    }

    /**
     * Cut times are in seconds of the music asset and are copied into a mutable list.
     */
    private static RhythmCutsItem beats(Double... cuts) {
        return new RhythmCutsItem(1, "B1", "beat", new ArrayList<>(Arrays.asList(cuts)));
    }

    /**
     * The first two times are the clip's timeline span and the last two are its span within its
     * own asset.
     */
    private static void assertBean(AudioAlignBean bean, int index, long start, long end, long clipStart, long clipEnd) {
        assertEquals(index, bean.getIndex());
        assertEquals(start, bean.getStartTime());
        assertEquals(end, bean.getEndTime());
        assertEquals(clipStart, bean.getClipStartTime());
        assertEquals(clipEnd, bean.getClipEndTime());
    }

    @Test
    public void clipsEndOnTheBeats() {
        // The cuts land at 0, 2000, 4500 and 6000 ms, and the three clips end on the last three.
        // Every asset starts at 0, so the clip end equals the new length, for example 4500 - 2000
        // = 2500 for the second clip.
        AlignResult result = EditAudioAlignLogicHelper.alignVideoNode(beats(0d, 2.0, 4.5, 6.0),
                music(0, 8000, 0), clips(10_000, 0, 3000, 6000, 9000));

        assertEquals(Arrays.asList(0, 1, 2), result.trueResult);
        assertEquals(3, result.resultList.size());
        assertBean(result.resultList.get(0), 0, 0, 2000, 0, 2000);
        assertBean(result.resultList.get(1), 1, 2000, 4500, 0, 2500);
        assertBean(result.resultList.get(2), 2, 4500, 6000, 0, 1500);
    }

    @Test
    public void musicClipStartAndOffsetShiftTheCuts() {
        // music placed at 1000 ms on the timeline, playing its asset from 1500 ms: the 3.5 s cut
        // lands at 3500 - 1500 + 1000 = 3000 ms; the music ends before the 7 s cut, so the last
        // cut is clamped to the music end
        AlignResult result = EditAudioAlignLogicHelper.alignVideoNode(beats(3.5, 5.0, 7.0),
                music(1000, 5000, 1500), clips(10_000, 0, 2000, 4000, 6000, 8000));

        // The first clip ends where the music begins, at 1000. The 5.0 s cut lands at 5000 - 1500
        // + 1000 = 4500. The 7.0 s cut would land at 6500, so the fourth clip stops at the music
        // end, 5000, which gives it 500 ms.
        assertBean(result.resultList.get(0), 0, 0, 1000, 0, 1000);
        assertBean(result.resultList.get(1), 1, 1000, 3000, 0, 2000);
        assertBean(result.resultList.get(2), 2, 3000, 4500, 0, 1500);
        assertBean(result.resultList.get(3), 3, 4500, 5000, 0, 500);
    }

    @Test
    public void tooShortClipIsReportedAndMissingOverlapFails() {
        // Each clip asset here is only 2000 ms long. Clip 0 needs 1000 ms to reach the 1 s cut and
        // aligns, while clips 1 and 2 are reported as errors.
        AlignResult shortClip = EditAudioAlignLogicHelper.alignVideoNode(beats(1.0, 4.0),
                music(0, 8000, 0), clips(2000, 0, 1000, 2000, 3000));
        assertEquals(Arrays.asList(0), shortClip.trueResult);
        assertEquals(Arrays.asList(1, 2), shortClip.errorResult);

        // The music starts at 5000 ms, after the clips' last end at 2000, so nothing aligns: the
        // result type is a failure and the list is empty.
        AlignResult noOverlap = EditAudioAlignLogicHelper.alignVideoNode(beats(1.0, 2.0),
                music(5000, 8000, 0), clips(10_000, 0, 1000, 2000));
        assertEquals(AlignResult.TYPE_ALIGN_FAIL, noOverlap.resultType);
        assertEquals(0, noOverlap.resultList.size());
    }

    @Test
    public void restOfTheMusicGoesToTheNextClipWhenTheLastCutIsTooClose() {
        // the 1.05 s cut is 50 ms after the first clip's end: the second clip takes 1000..8000
        AlignResult result = EditAudioAlignLogicHelper.alignVideoNode(beats(1.0, 1.05),
                music(0, 8000, 0), clips(10_000, 0, 3000, 6000));

        // The 1050 ms cut yields no bean of its own. The second clip stretches to the music end,
        // 7000 ms long, which still fits its 10 s asset.
        assertEquals(2, result.resultList.size());
        assertBean(result.resultList.get(0), 0, 0, 1000, 0, 1000);
        assertBean(result.resultList.get(1), 1, 1000, 8000, 0, 7000);
    }
}
