/*
 * Each test talks to TestServer and waits on asynchronous work with await, which keeps running the
 * main looper until a condition holds. The first test starts the official-list fetch and reads the
 * list back through the same manager queries. The second test writes a click WAV, saves it through
 * the MusicDataManager singleton and fetches the upload keys. It then retries checkAndFetchMirData
 * until the upload succeeds, checks the row the test reads back from the database, parses its
 * adjusted beat data into cuts, and passes those cuts with three clips to alignVideoNode.
 */
package com.peldezo.android.module.videoeditor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peldezo.android.TestServer;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.table.music.MusicInfo;
import com.peldezo.android.module.aws.AWSS3Util;
import com.peldezo.android.module.videoeditor.manager.music.OnFileTransferListener;
import com.peldezo.android.module.videoeditor.manager.music.OnMusicMirCallback;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.music.ExtractedMusicEntity;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.ui.videoeditor.bean.RhythmCutsItem;
import com.peldezo.android.ui.videoeditor.helper.MusicRhythmHelper;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.EditAudioAlignLogicHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The music library's data against the stand-in server: the official list lands in the database,
 * and a user's track is uploaded to the bucket, its beat data (MIR) come back, are decrypted and
 * give beat cuts that the editor's alignment puts the clip ends on.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicDataManagerTest {

    /**
     * Polls for up to 20 s, running the main looper's pending tasks every 20 ms so callbacks
     * posted there can fire. A timeout is silent; the assertions that follow are what fail. The
     * final idle runs anything posted after the condition became true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 4 s of 16-bit mono 44.1 kHz with a click every half second from 0.25 s. */
    public static File writeClickTrack(File file) throws IOException {
        // 4 s at 44100 Hz gives 176400 mono samples.
        int rate = 44100, samples = rate * 4;
        // 44-byte WAV header plus 2 bytes per 16-bit sample: 44 + 352800 = 352844 bytes. WAV
        // fields are little-endian.
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the 352800
        // data bytes.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        // fmt chunk: size 16, format 1 (PCM), 1 channel, sample rate, byte rate rate*2 = 88200,
        // block align 2, 16 bits per sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate)
                .putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // A click is 400 samples (about 9 ms) at amplitude 20000, starting at sample 11025
            // (0.25 s) and repeating every 22050 samples (0.5 s). That gives clicks at 0.25, 0.75,
            // ... 3.75 s, eight in all.
            b.putShort((short) (i >= rate / 4 && (i - rate / 4) % (rate / 2) < 400 ? 20000 : 0));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    @Test
    public void officialListIsStored() throws Exception {
        TestServer.ensureStarted();
        MusicDataManager manager = MusicDataManager.getInstance();
        manager.fetchOfficeMusic();
        // The fetch is asynchronous, so the test waits until the query returns both expected
        // entries before asserting.
        await(() -> manager.queryAvailableMusicList(3).size() == 2);

        List<IMusicEntity> official = manager.queryAvailableMusicList(3);
        assertEquals(2, official.size());
        IMusicEntity metronome = manager.queryMusic("101");
        assertEquals("Metronome 100", metronome.getName());
        assertEquals(100, metronome.getTempo());
        assertTrue(metronome.getLink().endsWith("/files/music/metronome_100.wav"));
    }

    @Test
    public void userTrackBeatsArriveAndClipsEndOnThem() throws Exception {
        TestServer.ensureStarted();
        File track = writeClickTrack(new File(VidaApplication.getContext().getFilesDir(), "clicks.wav"));
        ExtractedMusicEntity entity = new ExtractedMusicEntity();
        entity.setDisplayName("clicks");
        entity.setPath(track.getAbsolutePath());
        entity.setMime("audio/wav");
        entity.setDuration(4000);
        MusicDataManager manager = MusicDataManager.getInstance();
        // Saved synchronously, so the track is already in the manager's storage when the beat
        // request below starts.
        manager.saveMusicSync(entity);

        // the home screen's preparation fetches the upload keys; until they arrive "use" reports -101
        AWSS3Util.getInstance().initClientAndFetchAwsKeys();
        // One-element arrays let the anonymous listeners write results that the test thread reads.
        String[] mir = new String[1];
        int[] state = new int[1];
        OnFileTransferListener transfer = new OnFileTransferListener() {
            @Override
            public void onFileTransferProgress(float progress) {
            }

            @Override
            public void onFileTransferState(int transferState, Throwable throwable) {
                // Only the last reported state is kept; the loop below treats 1 as a finished
                // upload.
                state[0] = transferState;
            }
        };
        OnMusicMirCallback mirCallback = new OnMusicMirCallback() {
            @Override
            public void onMusicMirRequest() {
            }

            @Override
            public void onMusicMirResult(String mirJson) {
                mir[0] = mirJson;
            }
        };
        // Up to 50 tries, each reset to 0 and waited on until any state is reported. The loop
        // stops once state is 1 or beat data has arrived, which covers early attempts made before
        // the keys are ready.
        for (int attempt = 0; attempt < 50 && state[0] != 1 && mir[0] == null; attempt++) {
            state[0] = 0;
            manager.checkAndFetchMirData(track.getAbsolutePath(), transfer, mirCallback);
            await(() -> state[0] != 0);
        }
        // The beat data may arrive after the successful upload state, so the test waits for it
        // separately.
        await(() -> mir[0] != null);

        assertEquals("the track went to the bucket", 1, state[0]);
        assertNotNull(mir[0]);
        // The row is found by the same absolute path given to the entity and to
        // checkAndFetchMirData.
        MusicInfo stored = LitePal.where("filePath = ?", track.getAbsolutePath()).findFirst(MusicInfo.class);
        assertEquals(mir[0], stored.getMirJson());
        assertFalse(stored.getAdjustedMir().isEmpty());
        assertEquals(120, stored.getTempo());

        // stand-in tempo 120: a beat every 0.5 s from the first click (the cut list starts at the
        // second beat: the first bar is taken from the music start)
        Map<String, RhythmCutsItem> rhythms = MusicRhythmHelper.parseMusicRhythms(VidaApplication.getContext(), stored.getAdjustedMir());
        List<Double> beats = rhythms.get(MusicRhythmHelper.RHYTHM_BEATS).getCuts();
        // Beats fall every 0.5 s from 0.25 s, but the list starts at 0.75 s. Six entries run from
        // 0.75 s to 3.25 s.
        assertEquals(6, beats.size());
        for (int i = 0; i < beats.size(); i++) {
            // Entry i is expected at 0.75 + 0.5*i seconds within 20 ms; for example, entry 2
            // should be at 1.75 s.
            assertEquals(0.75 + 0.5 * i, beats.get(i), 0.02);
        }

        // The music node spans the whole 4000 ms track, and its asset carries the stored music id.
        AudioNode music = new AudioNode();
        music.setStartTime(0);
        music.setEndTime(4000);
        music.setAsset(new BaseAsset(track.getPath(), track.getPath(), "audio/wav", 0, 4000, 4000, stored.getMusicId()));
        List<VideoNode> clips = new ArrayList<>();
        // Three back-to-back 1300 ms clips (0–1300, 1300–2600, 2600–3900). None of their ends sits
        // on a beat at first, and each 10 s source leaves room to stretch or trim.
        for (int i = 0; i < 3; i++) {
            VideoNode clip = new VideoNode();
            clip.setStartTime(i * 1300L);
            clip.setEndTime((i + 1) * 1300L);
            clip.setAsset(new BaseAsset("v.mp4", "v.mp4", "video/mp4", 0, 1300, 10_000, "v" + i));
            clips.add(clip);
        }
        EditAudioAlignLogicHelper.AlignResult aligned = EditAudioAlignLogicHelper.alignVideoNode(
                new RhythmCutsItem(1, "B1", MusicRhythmHelper.RHYTHM_BEATS, new ArrayList<>(beats)), music, clips);
        assertEquals(3, aligned.trueResult.size());
        // The last clip is left out of this check. Beats are in seconds and clip ends in
        // milliseconds, so b*1000 is compared with a tolerance of 1 ms.
        for (int i = 0; i < aligned.resultList.size() - 1; i++) {
            long end = aligned.resultList.get(i).getEndTime();
            assertTrue("clip " + i + " ends on a beat: " + end, beats.stream().anyMatch(b -> Math.abs(b * 1000 - end) <= 1));
        }
    }
}
