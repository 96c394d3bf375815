/*
 * Runs the montage library's Java side against the shipped scripts under Robolectric. setUp copies
 * the scripts and prepares the core. It also unlocks and clears both singleton data managers, so
 * no media or shots from an earlier test remain. mir builds a synthetic music-analysis string,
 * which MontageScriptsTest also reuses, and media makes empty files described by MediaBean. One
 * test feeds three media and a five-bar track through genDynamicVideo and MediaDataConvert; the
 * other checks shot replacement and removal in MontageDataManager.
 */
package com.peldezo.lib.montage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;

import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.file.AssetPrepareHelper;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.convert.MediaDataConvert;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.bean.MontageResult;
import com.peldezo.lib.montage.bean.function.FMusicInfo;
import com.peldezo.lib.montage.bean.java.LHighlight;
import com.peldezo.lib.montage.bean.lua.MShotItem;
import com.peldezo.lib.montage.data.MontageDataManager;
import com.peldezo.lib.montage.data.MontageDataManagerNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MontageFunctionManagerTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        // Each of the two managers below is unlocked before clearAll, and the test then starts
        // with both empty.
        context = RuntimeEnvironment.getApplication();
        // The app copies the scripts off the main thread, as its asset task does.
        Thread copy = new Thread(() -> new AssetPrepareHelper().prepareSync(context));
        copy.start();
        copy.join();
        MontageCoreManager.getInstance(context).prepareMontage();
        MontageDataManager.getInstance().unlockData();
        MontageDataManager.getInstance().clearAll();
        MontageDataManagerNew.getInstance().unlockData();
        MontageDataManagerNew.getInstance().clearAll();
    }

    /** A bar every 2 s: beats every 0.5 s, four beats (five with the next bar's first) a bar. */
    static String mir(int bars) {
        StringBuilder beats = new StringBuilder();
        StringBuilder barJson = new StringBuilder();
        // The flat beat list runs from 0 to bars * 4 inclusive in 0.5 s steps, so mir(2) gives
        // nine beats: 0, 0.5, …, 4.0.
        for (int i = 0; i <= bars * 4; i++) {
            beats.append(i == 0 ? "" : ",").append(i * 0.5);
        }
        // Bar b lists five beats from b * 2 to b * 2 + 2, so its last beat is the next bar's
        // first. For example, bar 1 is 2, 2.5, 3, 3.5, 4. A single section spans 0 to bars * 2
        // seconds.
        for (int b = 0; b < bars; b++) {
            barJson.append(b == 0 ? "" : ",").append("{\"energy\":0.01,\"beats\":[");
            for (int i = 0; i <= 4; i++) {
                barJson.append(i == 0 ? "" : ",").append(b * 2 + i * 0.5);
            }
            barJson.append("]}");
        }
        return "{\"beats\":[" + beats + "],\"bars\":[" + barJson + "],\"sections\":[{\"start\":0,\"end\":"
                + bars * 2 + ",\"energy\":0.01}]}";
    }

    /**
     * Creates an empty file and points both the file and source URIs at it. The bean records
     * 1280x720 and the given duration whatever the file holds.
     */
    static MediaBean media(File dir, String name, String mime, long durationMs) throws Exception {
        File file = new File(dir, name);
        file.createNewFile();
        MediaBean bean = new MediaBean();
        bean.setFileUri(Uri.fromFile(file));
        bean.setSourceFileUri(Uri.fromFile(file));
        bean.setMime(mime);
        bean.setWidth(1280);
        bean.setHeight(720);
        bean.setDuration(durationMs);
        bean.setCreateTime(1000);
        return bean;
    }

    @Test
    public void threeMediaWithATrackBecomeAProjectWhoseClipsFollowTheBarCuts() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("montage").toFile();
        MediaBean[] medias = {media(dir, "a.jpg", "image/jpeg", 0), media(dir, "b.mp4", "video/mp4", 10000),
                media(dir, "c.jpg", "image/jpeg", 0)};
        for (MediaBean bean : medias) {
            // The media goes into both managers, but its shots are stored only in
            // MontageDataManager, under the media's URI.
            MontageDataManager.getInstance().addMedia(bean.getFileUri(), bean);
            MontageDataManagerNew.getInstance().addMedia(bean.getFileUri(), bean);
            List<MShotItem> shots = MontageCoreManager.getInstance(context).genShotItems(bean, null, null);
            MontageDataManager.getInstance().addShotItems(bean.getFileUri(), shots);
        }
        FMusicInfo music = new FMusicInfo();
        music.id = "/music/track.mp3";
        music.MIRInfo = mir(5);
        // Five 2 s bars cover 10 s of analysis, which matches this duration.
        music.duration = 10;
        music.volume = 1;

        // With 2 s bars, the cuts fall every 2000 ms. The three clips therefore take 0..2000,
        // 2000..4000 and 4000..6000 in media order.
        MontageResult result = MontageFunctionManager.genDynamicVideo(context, 3, false, "16 : 9", "bar", music);
        VideoProject project = MediaDataConvert.convertData(result);

        List<VideoNode> clips = project.getVideoTrack(0).getNodes();
        assertEquals(3, clips.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(i * 2000L, clips.get(i).getStartTimeInMill());
            assertEquals(i * 2000L + 2000L, clips.get(i).getEndTimeInMill());
            assertEquals(medias[i].getSourceFileUri().toString(), clips.get(i).getAsset().getPath());
        }
        // The 10 s track is trimmed to the clips: it ends at 6000 ms, which is also the project's
        // duration.
        AudioNode track = project.getAudioTrack(0).getAudioNodes().get(0);
        assertEquals("/music/track.mp3", track.getAsset().getPath());
        assertEquals(6000L, track.getEndTimeInMill());
        assertEquals(6000L, project.getDurationMill());
    }

    @Test
    public void shotsReplacedOnAMediaLeaveWithItWhenItIsRemoved() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("montage").toFile();
        MediaBean video = media(dir, "b.mp4", "video/mp4", 10000);
        MontageDataManager data = MontageDataManager.getInstance();
        data.addMedia(video.getFileUri(), video);
        // Two marked highlights give two shots; made anew without them, one shot of the whole video.
        data.addShotItems(video.getFileUri(), MontageCoreManager.getInstance(context).genShotItems(video, null,
                Arrays.asList(new LHighlight(2, 4), new LHighlight(6, 8))));
        // A second addShotItems for the same URI replaces the two highlight shots rather than
        // adding to them, so the count is 1.
        data.addShotItems(video.getFileUri(), MontageCoreManager.getInstance(context).genShotItems(video, null, null));
        assertEquals(1, data.getShotItemCount());

        // Removing the media also removes the shots stored under its URI, leaving no current shot
        // items.
        data.removeMedia(video.getFileUri());
        assertNull(data.getCurShotItems());
    }
}
