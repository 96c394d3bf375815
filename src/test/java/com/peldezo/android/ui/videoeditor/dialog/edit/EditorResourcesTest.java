package com.peldezo.android.ui.videoeditor.dialog.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.peldezo.android.ui.videoeditor.EditorHarness.find;
import static com.peldezo.android.ui.videoeditor.EditorHarness.savedDraft;
import static com.peldezo.android.ui.videoeditor.EditorHarness.settle;
import static com.peldezo.android.ui.videoeditor.EditorHarness.tapItem;
import static com.peldezo.android.ui.videoeditor.EditorHarness.tapMenu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.TestServer;
import com.peldezo.android.lib.common.utils.ZipUtils;
import com.peldezo.android.module.store.manager.StoreProductsManager;
import com.peldezo.android.ui.videoeditor.EditorHarness;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnDataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;


/**
 * The editor's creative resources as a user reaches them: a saved draft of three photo clips
 * opens in EditActivity, a menu item opens the panel, a tap on an item applies it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorResourcesTest {

    @Before
    public void saveDraft() throws Exception {
        TestServer.ensureStarted();
        EditorEffectsTest.freshAppStart();
        EditorHarness.saveDraft();
    }

    @Test
    public void resourcesFromTheServerAreDownloadedAppliedAndSaved() {
        Activity activity = EditorEffectsTest.openWithStore();
        OnDataProvider editor = (OnDataProvider) activity;

        // Filter on a clip: Clips > Filter, tap "Warm" (downloaded from the server), confirm, undo.
        tapMenu(activity, 256);   // Clips
        tapMenu(activity, 320);   // Filter
        FilterListDialog dialog = find(activity.getWindow().getDecorView(), FilterListDialog.class);
        assertNotNull(dialog);
        RecyclerView list = dialog.findViewById(R.id.rv_filters);
        assertEquals(3, list.getAdapter().getItemCount());   // Normal, Warm, Mono
        tapItem(list, 1);          // Warm: downloaded from the server, then previewed on the clip
        settle(() -> editor.getVideoTrack().getNodes().get(0).getFilter() != null);
        assertEquals("1009101", editor.getVideoTrack().getNodes().get(0).getFilter().getId());
        dialog.findViewById(R.id.btn_apply).performClick();
        settle(() -> savedDraft().getVideoTrack(0).getNodes().get(0).getFilter() != null);
        assertEquals("1009101", savedDraft().getVideoTrack(0).getNodes().get(0).getFilter().getId());

        activity.findViewById(R.id.btn_edit_undo).performClick();
        settle(() -> savedDraft().getVideoTrack(0).getNodes().get(0).getFilter() == null);
        assertEquals(null, editor.getVideoTrack().getNodes().get(0).getFilter());
        assertEquals(null, savedDraft().getVideoTrack(0).getNodes().get(0).getFilter());

        // Transition: the first clip, still chosen from Clips (which hides the marks beside it), tapped
        // again; play until the mark between the first and the second clip, drawn on the first clip's
        // right edge, is on screen, and pause; touch it where the track drew it, tap "Push left", confirm.
        RecyclerView track = activity.findViewById(R.id.vtg_track);
        track.getLayoutManager().findViewByPosition(1).performClick();
        activity.findViewById(R.id.btn_edit_play).performClick();
        settle(() -> track.getLayoutManager().findViewByPosition(1).getRight() < track.getWidth() * 3 / 4);
        activity.findViewById(R.id.btn_edit_play).performClick(); // pause there
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        View first = track.getLayoutManager().findViewByPosition(1);
        int[] at = new int[2];
        first.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + first.getWidth(), at[1] + first.getHeight() / 2f, 0));
        }
        settle();
        TransitionListDialog transitions = find(activity.getWindow().getDecorView(), TransitionListDialog.class);
        assertNotNull(transitions);
        list = transitions.findViewById(R.id.rv_transitions);
        assertEquals(2, list.getAdapter().getItemCount());   // none, Push left
        tapItem(list, 1);
        settle(() -> editor.getVideoTrack().getNodes().get(0).getTransition() != null);
        transitions.findViewById(R.id.btn_apply).performClick();
        settle(() -> savedDraft().getVideoTrack(0).getNodes().get(0).getTransition() != null);
        assertEquals("1006701", savedDraft().getVideoTrack(0).getNodes().get(0).getTransition().getTransitionType());

        // Mask on the effect track: Effects > Add, tap the first mask (downloaded), confirm.
        tapMenu(activity, 512);   // Effects
        tapMenu(activity, 528);   // Add effect
        EffectListDialog effects = find(activity.getWindow().getDecorView(), EffectListDialog.class);
        assertNotNull(effects);
        list = effects.findViewById(R.id.rv_effects);
        assertTrue(list.getAdapter().getItemCount() > 0);
        tapItem(list, 0);         // the first mask: downloaded, then added at the playhead
        settle(() -> StoreProductsManager.getInstance().isProductDownload("1008301", "10083", "mask"));
        assertTrue(StoreProductsManager.getInstance().isProductDownload("1008301", "10083", "mask"));
        effects.findViewById(R.id.btn_apply).performClick();
        settle(() -> savedDraft().getEffectTracks() != null && !savedDraft().getEffectTracks().isEmpty()
                && !savedDraft().getEffectTracks().get(0).getNodes().isEmpty());
        assertEquals(1, savedDraft().getEffectTracks().get(0).getNodes().size());
    }

    @Test
    public void aDownloadCutShortIsNotReportedAsUnzipped() throws Exception {
        // A resource zip whose download stopped halfway: its entry ends before its data does.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("filter/lut.png"));
            for (int i = 0; i < 20000; i++) {
                zip.write(String.valueOf(i * 7919).getBytes());
            }
        }
        File dir = Files.createTempDirectory("resource").toFile();
        File cut = new File(dir, "cut.zip");
        Files.write(cut.toPath(), Arrays.copyOf(bytes.toByteArray(), bytes.size() / 2));
        assertFalse(ZipUtils.unZipFile(cut.getPath(), new File(dir, "out").getPath(), true));
    }
}
