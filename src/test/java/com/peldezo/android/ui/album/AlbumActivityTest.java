/*
 * Tests the album picker, which is fed by a MediaFolder stub that each test fills with photos and
 * videos. Most tests open the album through Home's add button via fromHome, wait for the grid
 * adapter to hold the expected count, then tap cells. Checks cover the adapter's items, their
 * selection numbers, the activity result and what was saved in the database. waitUntil both idles
 * the main looper and sleeps in real time, because loading and saving run partly on other threads.
 */
package com.peldezo.android.ui.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.VideoProjectService;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.ui.album.model.AlbumItem;
import com.peldezo.android.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.mediastore.MediaFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    /**
     * A fresh stub for each test; its photo and video calls add the files the album then lists.
     */
    private MediaFolder folder;

    @Before
    public void setUp() throws Exception {
        folder = new MediaFolder();
        // Granted on the application shadow so that Home's and the album's storage permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Presses Home's "+" and returns the intent it starts the album with. */
    private static Intent fromHome() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.iv_home_add).performClick();
        // The click may start the album only after asynchronous work, so the intent is peeked
        // without being consumed until one appears, and then taken.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 5_000);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * On each pass: check the condition, fail once past the deadline, else run main-looper tasks
     * due in the next 100 ms of looper time and sleep 20 ms of real time so background threads
     * progress. A condition that already holds returns without idling.
     */
    static void waitUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.rv_album_items);
    }

    /**
     * Collects display names from the grid's AlbumItemGridAdapter and sorts them, so assertions
     * don't depend on the grid's order; a null adapter gives an empty list.
     */
    private static List<String> listed(Activity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = grid(activity).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            names.add(((com.peldezo.android.ui.album.adapter.AlbumItemGridAdapter) adapter).getItem(i).displayName);
        }
        names.sort(null);
        return names;
    }

    /**
     * Measuring and laying out at 1080 by 1920 binds view holders for the positions that fit, so
     * findViewHolderForAdapterPosition has one to return; a position that doesn't fit would give
     * null.
     */
    private static void tap(Activity activity, int position) {
        RecyclerView rv = grid(activity);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits up to 10 s for the adapter to hold exactly expected items, which both waits for
     * loading and checks the count.
     */
    private AlbumActivity openAlbum(Intent intent, int expected) throws InterruptedException {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        waitUntil(() -> grid(album).getAdapter() != null && grid(album).getAdapter().getItemCount() == expected, 10_000);
        return album;
    }

    @Test
    public void albumListsTheMediaPutInTheFolder() throws Exception {
        folder.photo("Camera/beach.png", 160, 120);
        folder.video("Camera/surf.mp4", 320, 240, 4000);
        folder.video("Movies/party.mp4", 640, 360, 8000);
        AlbumActivity album = openAlbum(fromHome(), 3);
        assertEquals(List.of("beach.png", "party.mp4", "surf.mp4"), listed(album));
    }

    @Test
    public void twoItemsAndNextSaveAProjectWithTwoClipsAndOpenTheEditor() throws Exception {
        folder.photo("Camera/beach.png", 160, 120);
        folder.video("Camera/surf.mp4", 320, 240, 4000);
        ActivityController<AlbumActivity> albumScreen = Robolectric.buildActivity(AlbumActivity.class, fromHome()).setup();
        AlbumActivity album = albumScreen.get();
        waitUntil(() -> grid(album).getAdapter() != null && grid(album).getAdapter().getItemCount() == 2, 10_000);
        tap(album, 0);
        tap(album, 1);
        album.findViewById(R.id.iv_next).performClick();
        waitUntil(album::isFinishing, 10_000);
        // the system destroys a finished screen once the next one shows, which may be past the Next timer's next tick
        long shown = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > shown, 5_000);
        // The destroy comes after the wait; a timer tick before it would already have started a
        // second analysis screen, which the assertNull below would catch.
        albumScreen.pause().stop().destroy();
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(DataAnalysisActivity.class.getName(), next.getComponent().getClassName());
        assertNull("the analysis starts once", shadowOf(album).getNextStartedActivity());

        DataAnalysisActivity analysis = Robolectric.buildActivity(DataAnalysisActivity.class, next).setup().get();
        // The analysis screen starts the editor only after its own work, so up to 20 s are
        // allowed.
        waitUntil(() -> shadowOf(analysis).peekNextStartedActivity() != null, 20_000);
        Intent editor = shadowOf(analysis).getNextStartedActivity();
        assertEquals("com.peldezo.android.ui.videoeditor.EditActivity", editor.getComponent().getClassName());
        // The project id comes from the editor intent's "id" extra, and the project is read back
        // to count the clips on its first video track, one per tapped item.
        VideoProject project = DbServiceFactory.createDbService(VideoProjectService.class)
                .queryProject(editor.getLongExtra("id", -1));
        assertNotNull(project);
        List<VideoNode> clips = project.getVideoTracks().get(0).getNodes();
        assertEquals(2, clips.size());
    }

    @Test
    public void singleChoiceReturnsTheChosenItemToItsCaller() throws Exception {
        folder.photo("Camera/beach.png", 160, 120);
        folder.video("Camera/surf.mp4", 320, 240, 4000);
        folder.video("Movies/concert.mp4", 640, 360, 11 * 60_000); // over the caller's 10 minutes
        // as the editor asks for a video to extract music from
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra("flags", AlbumActivity.FLAG_VIDEO).putExtra("single_choice", true)
                .putExtra("for_result", true).putExtra("duration_max", 600_000L)
                .putExtra("source_class", "EditActivity");
        // One item is expected: FLAG_VIDEO leaves out the photo, and the 600000 ms limit leaves
        // out concert.mp4 at 660000 ms, leaving surf.mp4.
        AlbumActivity album = openAlbum(intent, 1);
        assertEquals(List.of("surf.mp4"), listed(album));
        tap(album, 0);
        album.findViewById(R.id.iv_next).performClick();
        waitUntil(album::isFinishing, 10_000);
        // With single_choice and for_result set, the album finishes with RESULT_OK and returns the
        // chosen items as a parcelable list under "items".
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        ArrayList<AlbumItem> items = shadowOf(album).getResultIntent().getParcelableArrayListExtra("items");
        assertEquals(1, items.size());
        assertEquals("surf.mp4", items.get(0).displayName);
    }

    @Test
    public void selectionIsNumberedInTapOrderAndRenumberedWhenOneIsTakenOut() throws Exception {
        folder.photo("Camera/a.png", 160, 120);
        folder.photo("Camera/b.png", 161, 120);
        folder.photo("Camera/c.png", 162, 120);
        AlbumActivity album = openAlbum(fromHome(), 3);
        // Tapping positions 2, 0 and 1 numbers them 1, 2 and 3 in tap order, so read by position
        // the indices are 2, 3, 1.
        tap(album, 2);
        tap(album, 0);
        tap(album, 1);
        com.peldezo.android.ui.album.adapter.AlbumItemGridAdapter adapter =
                (com.peldezo.android.ui.album.adapter.AlbumItemGridAdapter) grid(album).getAdapter();
        assertEquals(List.of(2, 3, 1), List.of(adapter.getItem(0).getSelectedIndex(),
                adapter.getItem(1).getSelectedIndex(), adapter.getItem(2).getSelectedIndex()));
        Thread.sleep(1100); // a cell takes one tap a second
        tap(album, 1); // the focused item: a second tap takes it out
        // Position 1 held number 3, the last; taking it out sets it to 0, which marks an
        // unselected item, and the others keep 2 and 1.
        assertEquals(List.of(2, 0, 1), List.of(adapter.getItem(0).getSelectedIndex(),
                adapter.getItem(1).getSelectedIndex(), adapter.getItem(2).getSelectedIndex()));
    }

    @Test
    public void aSelectionPastTheLimitIsRefused() throws Exception {
        folder.photo("Camera/a.png", 160, 120);
        folder.photo("Camera/b.png", 161, 120);
        folder.photo("Camera/c.png", 162, 120);
        // limit_max 2 allows two selections, so the third tap shows a toast and leaves that item
        // at 0.
        AlbumActivity album = openAlbum(fromHome().putExtra("limit_max", 2), 3);
        tap(album, 0);
        tap(album, 1);
        tap(album, 2);
        // The toast uses a custom view, so its text is read from that view's tv_content.
        android.widget.TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content);
        assertEquals(album.getString(R.string.album_shot_select_can_not_add), toast.getText().toString());
        assertEquals(0, ((com.peldezo.android.ui.album.adapter.AlbumItemGridAdapter) grid(album).getAdapter())
                .getItem(2).getSelectedIndex());
    }

    @Test
    public void aHighlightMarkedOnTheVideoStripIsSavedAndShownOnTheGrid() throws Exception {
        folder.video("Camera/surf.mp4", 320, 240, 4000);
        AlbumActivity album = openAlbum(fromHome(), 1);
        tap(album, 0);
        RecyclerView strip = album.findViewById(R.id.vhv_frame).findViewById(R.id.rv_frames);
        int width = com.peldezo.android.lib.common.utils.DensityUtil.getScreenWidth(album); // the strip spans the screen
        // Laid out at screen width and 150 px high, so the strip has frame children to scroll by.
        strip.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, width, 150);
        album.findViewById(R.id.iv_mark).performClick(); // at 0 s the highlight would start before the video
        shadowOf(Looper.getMainLooper()).idle();
        AlbumItem item = ((com.peldezo.android.ui.album.adapter.AlbumItemGridAdapter) grid(album).getAdapter()).getItem(0);
        // 0 means no highlight is marked; the mark at 0 s was refused.
        assertEquals(0, item.getHasMarked());

        strip.scrollBy(strip.getChildAt(0).getWidth(), 0); // one frame on: 800 ms into the 4 s video
        Thread.sleep(1100); // the mark button takes one tap a second
        album.findViewById(R.id.iv_mark).performClick();
        waitUntil(() -> item.getHasMarked() == 1, 5_000);
        com.peldezo.android.db.service.VideoHighLightService highlights =
                DbServiceFactory.createDbService(com.peldezo.android.db.service.VideoHighLightService.class);
        waitUntil(() -> highlights.findAllHighlight(item.uri.toString()) != null, 5_000); // saved off the main thread
        com.peldezo.android.db.table.montage.VideoHighLightBean saved = highlights.findAllHighlight(item.uri.toString());
        assertEquals(1, saved.getHighLightPoints().size());
        // A scroll of one frame width maps to 800 ms, which is the stored frame time.
        assertEquals(800, saved.getHighLightPoints().get(0).getFrameTime());
    }
}
