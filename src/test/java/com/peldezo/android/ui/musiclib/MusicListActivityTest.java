/*
 * End-to-end tests of the music library screen, plus two narrow tests of its list adapter and its
 * analysis dialog. The main test needs the TestServer, the hosted download service and the fetched
 * official music before the activity opens. It then locates the featured list by searching the
 * view tree, taps rows obtained through row, and checks downloaded bytes, playback, the favourite
 * stored in LitePal, the beat data and the music handed to the listener. Every wait goes through
 * await, which moves the main looper's clock forward and also sleeps in real time, because
 * downloads and database work finish on other threads.
 */
package com.peldezo.android.ui.musiclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.peldezo.android.AppLauncher;
import com.peldezo.android.R;
import com.peldezo.android.TestServer;
import com.peldezo.android.db.table.music.MusicInfo;
import com.peldezo.android.module.exoplayer.SimpleAudioPlayer;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.ui.common.dialog.DialogMaker;
import com.peldezo.android.ui.musiclib.adapter.MusicListsAdapter;
import com.peldezo.android.ui.musiclib.model.MusicItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Music library, as a user: open it, go to the featured styles tab, tap a track (it downloads and
 * previews), favourite it, press "use": its beat data are fetched and it becomes the editor's
 * current music, which the editor adds to the project.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {

    /**
     * Polls for up to 20 s. Each round advances the looper's clock by 50 ms and sleeps 20 ms of
     * real time. After the loop it idles once more and returns the condition's final value, so a
     * timeout shows up as a false result that the caller asserts on.
     */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /**
     * Depth-first search over the view tree. A RecyclerView only matches when it has a
     * MusicListsAdapter, is shown, and its list contains an item with exactly this name. Otherwise
     * the search goes into the children in order and returns the first match, or null.
     */
    private static RecyclerView findList(View view, String trackName) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof MusicListsAdapter
                && view.isShown()) {
            MusicListsAdapter adapter = (MusicListsAdapter) ((RecyclerView) view).getAdapter();
            if (adapter.getList() != null) {
                for (MusicItem2 item : adapter.getList()) {
                    if (trackName.equals(item.getName())) return (RecyclerView) view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i), trackName);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row as the screen's window lays the list out (a frame later), as on a device. */
    private static View row(RecyclerView list, int position) {
        // The 50 ms idle lets a pending layout pass run so that the holder exists. A position that
        // has not been laid out gives a null holder, and reading its itemView then throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void previewFavouriteAndUseATrack() throws Exception {
        TestServer.ensureStarted();
        AppLauncher.hostDownloadService();
        MusicDataManager manager = MusicDataManager.getInstance();
        manager.fetchOfficeMusic();
        // Waits until the fetch has stored the official tracks, so the featured tab has data once
        // the screen opens.
        assertTrue(await(() -> manager.queryAvailableMusicList(3).size() == 2));
        IMusicEntity[] chosen = new IMusicEntity[1];
        // what the editor's Music -> Add does before opening the library
        manager.setOnCurrentMusicListener(entity -> chosen[0] = entity);

        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        ViewPager mainPager = activity.findViewById(R.id.vp_music_content);
        // Jumps to page 1 without smooth scrolling, so no scroll animation has to run first.
        mainPager.setCurrentItem(1, false);
        RecyclerView[] list = new RecyclerView[1];
        assertTrue("featured list shows the stand-in track",
                await(() -> (list[0] = findList(activity.getWindow().getDecorView(), "Metronome 100")) != null));
        MusicListsAdapter adapter = (MusicListsAdapter) list[0].getAdapter();
        int position = 0;
        while (!"Metronome 100".equals(adapter.getItem(position).getName())) position++;
        MusicItem2 item = adapter.getItem(position);
        // Registers media info for the track's future file path, with an 8000 ms duration and a
        // preparation delay of 0. Robolectric's media player can then prepare that source and play
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(item.getFilePath())),
                new ShadowMediaPlayer.MediaInfo(8000, 0));

        // the device has free storage for the download
        ShadowStatFs.registerStats(new File(item.getFilePath()).getParentFile(), 1 << 20, 1 << 19, 1 << 19);
        // tap: the track downloads from the server, then plays
        row(list[0], position).performClick();
        // Both conditions are required: bytes on disk and a progress of at least 1, so a partly
        // written file does not pass.
        assertTrue("downloaded", await(() -> new File(item.getFilePath()).length() > 0 && item.getProgress() >= 1f));
        assertTrue("preview plays", await(() -> SimpleAudioPlayer.getInstance(activity).isPlaying()));
        assertEquals(View.VISIBLE, row(list[0], position).findViewById(R.id.btn_use).getVisibility());

        // favourite
        row(list[0], position).findViewById(R.id.iv_favorite).performClick();
        MusicInfo stored = LitePal.where("musicId = ?", item.getId()).findFirst(MusicInfo.class);
        assertTrue(stored.isFavorite());

        // a moment later (taps within 350 ms are dropped) use: beat data are fetched, the screen closes and the track is handed to the editor
        Thread.sleep(400);
        // The looper's clock is moved on by the same 400 ms as the real sleep, so the tap lands
        // past the 350 ms window on both clocks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        row(list[0], position).findViewById(R.id.btn_use).performClick();
        assertTrue("chosen", await(() -> chosen[0] != null));
        assertEquals("Metronome 100", chosen[0].getName());
        // Non-null beat data in the stored row shows that the beat data fetch finished before the
        // track was handed over.
        assertNotNull(LitePal.where("musicId = ?", item.getId()).findFirst(MusicInfo.class).getMirJson());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reselectingARowWhileItDownloadsKeepsUseHidden() throws Exception {
        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        // The adapter is put into a new list added to the content view, so the window lays it out.
        // This test does not depend on the server or the pager.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MusicListsAdapter adapter = new MusicListsAdapter(activity);
        list.setAdapter(adapter);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(list);
        MusicItem2 item = new MusicItem2();
        item.setName("Metronome 100");
        // A progress of 0.5 puts the item mid-download, which makes selecting it show the download
        // animation rather than the use button.
        item.setProgress(0.5f);
        adapter.setList(new ArrayList<>(Collections.singletonList(item)));
        row(list, 0);

        adapter.setSelectedIndex(0);
        assertTrue("download shows", await(() -> row(list, 0).findViewById(R.id.lav_download).getVisibility() == View.VISIBLE));
        // the row is selected again (e.g. after the list above it changed) while still downloading
        adapter.setSelectedIndex(0);
        for (int i = 0; i < 10; i++) { // the download check runs off the main thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // assertNotEquals accepts both INVISIBLE and GONE, so either way of hiding the use button
        // passes.
        assertNotEquals(View.VISIBLE, row(list, 0).findViewById(R.id.btn_use).getVisibility());
    }

    @Test
    public void musicAnalysisDialogPlaysItsAnimationWhenShown() throws Exception {
        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        Dialog dialog = DialogMaker.showMusicAnalysisDialog(activity, false, true);
        shadowOf(Looper.getMainLooper()).idle();
        LottieAnimationView lav = dialog.findViewById(R.id.lav_loading);
        // the animation's data arrive: a play asked for earlier starts now
        lav.setComposition(LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":10,\"h\":10,\"layers\":[]}", null).getValue());
        assertTrue(lav.isAnimating());
    }
}
