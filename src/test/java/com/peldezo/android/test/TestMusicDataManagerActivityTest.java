/*
 * Checks that the music screen's check button stores a beat analysis for a fixed track path. With
 * TestServer running, starting the screen fetches the music list, and the test waits until music
 * id 101 can be queried. It then saves a new row (id 201, type 3) at the fixed path with that
 * entry's md5, clicks check, and waits for a positive tempo on the row. Finally it expects
 * non-empty MIR data and a tempo of 100.
 */
package com.peldezo.android.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peldezo.android.R;
import com.peldezo.android.TestServer;
import com.peldezo.android.db.table.music.MusicInfo;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TestMusicDataManagerActivityTest {

    /** The track the screen's check button analyses (a fixed path on the device). */
    private static final String TRACK = "/data/user/0/com.peldezo.android/app_vida/resource/music/files_music/2e3827432dbe9595e16e2479020a9f7f/cd175f2f18d3089f257fc5228a4fc1.m4a";

    /**
     * Polls the condition for up to 20 s, running main-looper work and sleeping 20 ms between
     * checks. On timeout it returns without error, so the asserts that follow report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Queries LitePal afresh on each call, so values saved by the analysis after the row was
     * created are seen.
     */
    private static MusicInfo stored(String filePath) {
        return LitePal.where("filePath = ?", filePath).findFirst(MusicInfo.class);
    }

    @Test
    public void checkStoresTheBeatAnalysisOfTheTrack() throws Exception {
        TestServer.ensureStarted();
        TestMusicDataManagerActivity activity = Robolectric.buildActivity(TestMusicDataManagerActivity.class).setup().get();
        // the screen's start fetched the official list; the fixed track is the metronome downloaded to that path
        await(() -> MusicDataManager.getInstance().queryMusic("101") != null);
        MusicInfo official = LitePal.where("musicId = ?", "101").findFirst(MusicInfo.class);
        MusicInfo track = new MusicInfo();
        track.setMusicId("201");
        track.setType(3);
        track.setName("Metronome 100 (cached)");
        // The new row reuses the fetched entry's md5 but points at the fixed path the check button
        // reads.
        track.setMd5(official.getMd5());
        track.setFilePath(TRACK);
        track.save();

        activity.findViewById(R.id.btn_check).performClick();
        // A positive tempo is taken as the sign that the analysis was written back to the row.
        await(() -> stored(TRACK).getTempo() > 0);

        MusicInfo analysed = stored(TRACK);
        assertFalse(analysed.getMirJson().isEmpty());
        assertFalse(analysed.getAdjustedMir().isEmpty());
        assertEquals(100, analysed.getTempo());
    }
}
