/*
 * Drives EditActivity through its menu, list panels, sliders and undo button, then checks what
 * each action leaves in the draft saved to the database, read back through savedDraft. Before each
 * test, static app caches are cleared and a draft is written through EditorHarness.saveDraft.
 * Tests that need downloadable resources open the editor through openWithStore, so the product
 * catalogue is loaded before a panel item is tapped. Most steps wait with settle on a condition,
 * then assert the same condition. Helpers read the saved effect and filter tracks, add a mask and
 * tap a slider at a fraction of its width.
 */
package com.peldezo.android.ui.videoeditor.dialog.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.peldezo.android.ui.videoeditor.EditorHarness.find;
import static com.peldezo.android.AppLauncher.hostDownloadService;
import static com.peldezo.android.ui.videoeditor.EditorHarness.savedDraft;
import static com.peldezo.android.ui.videoeditor.EditorHarness.settle;
import static com.peldezo.android.ui.videoeditor.EditorHarness.tapItem;
import static com.peldezo.android.ui.videoeditor.EditorHarness.tapMenu;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.TestServer;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.module.store.manager.StoreProductsManager;
import com.peldezo.android.module.videoeditor.command.video.VideoNodeUpdateCommand;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.MultiTrackGroup;
import com.peldezo.android.module.videoeditor.multitrack.VideoTrackGroup;
import com.peldezo.android.module.videoeditor.multitrack.bean.TrackNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.MultiTrackAdapter;
import com.peldezo.android.ui.videoeditor.EditorHarness;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnDataProvider;
import com.peldezo.android.widget.BubbleSeekBar;
import com.peldezo.android.widget.docker.MenuDockerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Colour, animation, apply-to-all and the effect track, as a user reaches them in EditActivity:
 * Clips (or Effects) in the menu, then the item, then the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorEffectsTest {

    /**
     * Runs before each test in this order: the test server is started if needed, the static caches
     * are cleared, and the draft is saved. This way the draft is not written under file roots
     * cached by an earlier test's data directory.
     */
    @Before
    public void saveDraft() throws Exception {
        TestServer.ensureStarted();
        freshAppStart();
        EditorHarness.saveDraft();
    }

    /**
     * What a new app process starts without: the store manager's catalogue and the app's cached
     * file roots (each test has its own data dir).
     */
    static void freshAppStart() throws Exception {
        // Nulling these static fields drops the catalogue and the cached roots that an earlier
        // test in the same JVM left behind.
        reset(StoreProductsManager.class, "instance");
        reset(VidaFileConfigs.class, "internalRootDir");
        reset(VidaFileConfigs.class, "internalResourceDir");
    }

    /**
     * getDeclaredField looks only at the named class, not its superclasses, and a misspelt name
     * throws NoSuchFieldException. Passing null as the target object in set works only for static
     * fields.
     */
    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * The editor with the download service hosted and the catalogue loaded.
     */
    static Activity openWithStore() {
        // The download service is hosted and the product load is started before the editor opens.
        // The settle then waits until the product id that the filter tests later download can be
        // queried, meaning the catalogue has loaded.
        hostDownloadService();
        StoreProductsManager.getInstance().loadProducts();
        Activity activity = EditorHarness.open().get();
        settle(() -> StoreProductsManager.getInstance().queryProduct("1009101") != null);
        return activity;
    }

    private static VideoNode savedClip(int index) {
        // Reads the draft as stored, not the editor's live track, so it shows only what has been
        // saved. The index must be below the clip count or get throws.
        return savedDraft().getVideoTrack(0).getNodes().get(index);
    }

    /** A finger put down on the slider's track at the fraction of its width, and lifted. */
    private static void touchSlider(BubbleSeekBar bar, float fraction) {
        // The bar is measured at an exact width of 1000 px with free height and laid out at that
        // size. A fraction then maps straight to pixels, so 0.75 gives x = 750. y sits one pixel
        // above the bottom edge.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 1000, bar.getMeasuredHeight());
        long now = SystemClock.uptimeMillis();
        float x = 1000 * fraction;
        float y = bar.getMeasuredHeight() - 1;
        // Both events share one down time, and the up event comes 50 ms later at the same point,
        // so the touch is a tap, not a drag. The settle lets the resulting update run.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void colourAdjustmentOfAClipIsSavedAndUndone() {
        Activity activity = EditorHarness.open().get();
        tapMenu(activity, 256);   // Clips
        // the Clips row is shown: "Clips" itself is not in it (no other item stands in for it)
        assertNull(((MenuDockerView) activity.findViewById(R.id.mdv_edit_menu)).getMenuItemView(256));
        tapMenu(activity, 336);   // Adjust
        ColorAdjustDialog dialog = find(activity.getWindow().getDecorView(), ColorAdjustDialog.class);
        assertNotNull(dialog);
        touchSlider(dialog.findViewById(R.id.bsb_scale), 0.75f);   // brightness up by about half
        dialog.findViewById(R.id.btn_apply).performClick();
        settle(() -> savedClip(0).getColorMixInfo() != null);
        assertNotNull(savedClip(0).getColorMixInfo());
        // The clip's exposure is checked against 0.4 here. A filter track node in
        // colourOnTheFilterTrackIsAdded is checked against 40 after the same 0.75 slider tap.
        assertTrue(savedClip(0).getColorMixInfo().getExposure() > 0.4f);
        // The second clip staying without colour info shows the change went only to the selected
        // clip.
        assertNull(savedClip(1).getColorMixInfo());

        activity.findViewById(R.id.btn_edit_undo).performClick();
        // Undo must reach the database too: the wait reads the saved draft, not the live track.
        settle(() -> savedClip(0).getColorMixInfo() == null);
        assertNull(savedClip(0).getColorMixInfo());
    }

    @Test
    public void animationOfAClipIsDownloadedAndSaved() {
        Activity activity = openWithStore();
        tapMenu(activity, 256);   // Clips
        tapMenu(activity, 272);   // Animation
        AnimationListDialog dialog = find(activity.getWindow().getDecorView(), AnimationListDialog.class);
        assertNotNull(dialog);
        RecyclerView list = dialog.findViewById(R.id.rv_animations);
        assertEquals(2, list.getAdapter().getItemCount());   // none, Pulse
        tapItem(list, 1);          // Pulse: downloaded from the server, then previewed on the clip
        // There are two waits. The first is for the store to record the download of product
        // 1006601 in group 10066. The second is for the live first clip to get its preview effect.
        // Only then is Apply pressed and the saved copy checked.
        settle(() -> StoreProductsManager.getInstance().isProductDownload("1006601", "10066", "effect"));
        settle(() -> ((OnDataProvider) activity).getVideoTrack().getNodes().get(0).getSpecialEffect() != null);
        dialog.findViewById(R.id.btn_apply).performClick();
        settle(() -> savedClip(0).getSpecialEffect() != null);
        assertEquals("1006601", savedClip(0).getSpecialEffect().getType());
        assertNull(savedClip(1).getSpecialEffect());
    }

    @Test
    public void applyToAllSavesTheChoiceOnEveryClip() {
        Activity activity = openWithStore();
        View screen = activity.getWindow().getDecorView();
        tapMenu(activity, 256);   // Clips
        tapMenu(activity, 320);   // Filter
        FilterListDialog filters = find(screen, FilterListDialog.class);
        tapItem(filters.findViewById(R.id.rv_filters), 1);   // Warm
        settle(() -> StoreProductsManager.getInstance().isProductDownload("1009101", "10091", "filter"));
        filters.findViewById(R.id.btn_all_apply).performClick();
        // The wait is on clip index 2, the last one, which shows apply-to-all reached the end of
        // the track and not just the selected clip.
        settle(() -> savedClip(2).getFilter() != null);

        tapMenu(activity, 336);   // Adjust
        ColorAdjustDialog colours = find(screen, ColorAdjustDialog.class);
        touchSlider(colours.findViewById(R.id.bsb_scale), 0.75f);
        colours.findViewById(R.id.btn_all_apply).performClick();
        settle(() -> savedClip(2).getColorMixInfo() != null);

        tapMenu(activity, 272);   // Animation
        AnimationListDialog animations = find(screen, AnimationListDialog.class);
        tapItem(animations.findViewById(R.id.rv_animations), 1);   // Pulse
        settle(() -> StoreProductsManager.getInstance().isProductDownload("1006601", "10066", "effect"));
        animations.findViewById(R.id.btn_all_apply).performClick();
        settle(() -> savedClip(2).getSpecialEffect() != null);

        ((VideoTrackGroup) activity.findViewById(R.id.vtg_track)).onItemDecorationClick(0);
        settle();
        TransitionListDialog transitions = find(screen, TransitionListDialog.class);
        tapItem(transitions.findViewById(R.id.rv_transitions), 1);   // Push left
        settle(() -> StoreProductsManager.getInstance().isProductDownload("1006701", "10067", "transition"));
        transitions.findViewById(R.id.btn_all_apply).performClick();
        // The wait is on clip 1 because, with three clips, the assertions below expect transitions
        // on clips 0 and 1 only.
        settle(() -> savedClip(1).getTransition() != null);

        // Every one of the three saved clips must carry the filter, the raised exposure and the
        // animation together.
        for (int i = 0; i < 3; i++) {
            VideoNode clip = savedClip(i);
            assertEquals("1009101", clip.getFilter().getId());
            assertTrue(clip.getColorMixInfo().getExposure() > 0.4f);
            assertEquals("1006601", clip.getSpecialEffect().getType());
        }
        // between the clips, not after the last
        assertEquals("1006701", savedClip(0).getTransition().getTransitionType());
        assertEquals("1006701", savedClip(1).getTransition().getTransitionType());
    }

    private static java.util.List<com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode> savedEffects() {
        // Returns the first effect track's nodes, or an empty list when the draft has no effect
        // track, so callers can compare size() without checking for null.
        VideoProject draft = savedDraft();
        return draft.getEffectTracks() == null || draft.getEffectTracks().isEmpty()
                ? java.util.Collections.emptyList() : draft.getEffectTracks().get(0).getNodes();
    }

    /** Effects > Add, the first mask (downloaded), Apply: the mask is added and selected. */
    private static MultiTrackAdapter<?> addMask(Activity activity) {
        tapMenu(activity, 512);   // Effects
        tapMenu(activity, 528);   // Add effect
        EffectListDialog effects = find(activity.getWindow().getDecorView(), EffectListDialog.class);
        tapItem(effects.findViewById(R.id.rv_effects), 0);
        settle(() -> StoreProductsManager.getInstance().isProductDownload("1008301", "10083", "mask"));
        effects.findViewById(R.id.btn_apply).performClick();
        // The wait is for exactly one saved effect, and the assertion after it fails if more were
        // added.
        settle(() -> savedEffects().size() == 1);
        assertEquals(1, savedEffects().size());
        MultiTrackGroup track = activity.findViewById(R.id.mtg_track_group);
        // The adapter is cast through Object to the wildcard type. Callers use it to read node
        // beans and the selected position.
        MultiTrackAdapter<?> adapter = (MultiTrackAdapter<?>) (Object) track.getAdapter();
        assertEquals(0, adapter.getSelectPosition());   // the new effect is selected on the track
        return adapter;
    }

    @Test
    public void effectOnTheTrackIsCopiedMovedAndDeleted() throws Exception {
        Activity activity = openWithStore();
        MultiTrackAdapter<?> adapter = addMask(activity);

        tapMenu(activity, 8224);  // Copy: the copy follows the effect and is selected
        settle(() -> savedEffects().size() == 2);
        assertEquals(2, savedEffects().size());
        // The copy is the second node, at index 1, and has the same effect id as the original.
        assertEquals("1008301", savedEffects().get(1).getEffectId());

        // Move: the track reports the copy held and let go one second later on the timeline.
        TrackNodeBean copy = adapter.getNodeBean(1);
        // start is captured before the shift, so the expected saved start is exactly start + 1000.
        // Both ends move by 1000 ms, which keeps the copy's length.
        long start = copy.getStartTime();
        copy.setStartTime(start + 1000);
        copy.setEndTime(copy.getEndTime() + 1000);
        // The adapter's private listener is read by reflection. Its onItemMoved is called with
        // position 1 and the shifted bean, the same call the track makes when a drag ends.
        Field listener = MultiTrackAdapter.class.getDeclaredField("onItemOperatedListener");
        listener.setAccessible(true);
        ((MultiTrackAdapter.OnItemOperatedListener) listener.get(adapter)).onItemMoved(1, copy);
        settle(() -> savedEffects().get(1).getStartTimeInMill() == start + 1000);
        assertEquals(start + 1000, savedEffects().get(1).getStartTimeInMill());

        tapMenu(activity, 8240);  // Delete the selected copy
        // Delete acts on the selected node, the copy, so one effect remains.
        settle(() -> savedEffects().size() == 1);
        assertEquals(1, savedEffects().size());
    }

    @Test
    public void effectOnTheTrackIsReplacedByACollage() {
        Activity activity = openWithStore();
        addMask(activity);

        tapMenu(activity, 8208);  // Replace
        EffectListDialog effects = find(activity.getWindow().getDecorView(), EffectListDialog.class);
        assertNotNull(effects);
        com.google.android.material.tabs.TabLayout tabs = effects.findViewById(R.id.tab_category);
        assertEquals(2, tabs.getTabCount());   // SHAPES (masks), GRID (collages)
        // Selecting tab index 1 switches the list to the second category before its first item is
        // tapped.
        tabs.getTabAt(1).select();
        settle();
        tapItem(effects.findViewById(R.id.rv_effects), 0);   // Two rows: downloaded, then previewed
        settle(() -> StoreProductsManager.getInstance().isProductDownload("1008401", "10084", "split_screen"));
        effects.findViewById(R.id.btn_apply).performClick();
        // Replace keeps a single effect: the wait is for the id at index 0 to become 1008401, and
        // the count stays at 1.
        settle(() -> "1008401".equals(savedEffects().get(0).getEffectId()));
        assertEquals(1, savedEffects().size());
        assertEquals("1008401", savedEffects().get(0).getEffectId());
    }

    private static java.util.List<com.peldezo.android.module.videoeditor.meta_data.filter.FilterNode> savedTrackFilters() {
        VideoProject draft = savedDraft();
        // Same pattern as savedEffects, for the first filter track: an empty list when the draft
        // has none.
        return draft.getFilterTracks() == null || draft.getFilterTracks().isEmpty()
                ? java.util.Collections.emptyList() : draft.getFilterTracks().get(0).getNodes();
    }

    @Test
    public void filterOnTheFilterTrackIsAddedReplacedAndDeleted() {
        Activity activity = openWithStore();
        tapMenu(activity, 768);   // Filters
        tapMenu(activity, 784);   // Filter: adds one at the playhead
        FilterListDialog dialog = find(activity.getWindow().getDecorView(), FilterListDialog.class);
        tapItem(dialog.findViewById(R.id.rv_filters), 1);   // Warm (downloaded)
        settle(() -> StoreProductsManager.getInstance().isProductDownload("1009101", "10091", "filter"));
        dialog.findViewById(R.id.btn_apply).performClick();
        settle(() -> savedTrackFilters().size() == 1);
        assertEquals("1009101", savedTrackFilters().get(0).getId());

        tapMenu(activity, 785);   // Replace the selected filter
        dialog = find(activity.getWindow().getDecorView(), FilterListDialog.class);
        assertNotNull(dialog);
        tapItem(dialog.findViewById(R.id.rv_filters), 2);   // Mono (downloaded)
        // Mono is a second product in the same group, 10091, so its download is waited on
        // separately from Warm's.
        settle(() -> StoreProductsManager.getInstance().isProductDownload("1009102", "10091", "filter"));
        dialog.findViewById(R.id.btn_apply).performClick();
        settle(() -> "1009102".equals(savedTrackFilters().get(0).getId()));
        // Replacing changes the id in place, and the track still holds one filter.
        assertEquals(1, savedTrackFilters().size());
        assertEquals("1009102", savedTrackFilters().get(0).getId());

        tapMenu(activity, 786);   // Delete
        settle(() -> savedTrackFilters().isEmpty());
        assertTrue(savedTrackFilters().isEmpty());
    }

    @Test
    public void colourOnTheFilterTrackIsAdded() {
        // Opened without the store, because a colour adjustment needs no download.
        Activity activity = EditorHarness.open().get();
        tapMenu(activity, 768);   // Filters
        tapMenu(activity, 800);   // Adjust: adds one at the playhead
        ColorAdjustDialog dialog = find(activity.getWindow().getDecorView(), ColorAdjustDialog.class);
        assertNotNull(dialog);
        touchSlider(dialog.findViewById(R.id.bsb_scale), 0.75f);
        dialog.findViewById(R.id.btn_apply).performClick();
        // Each part of the condition guards the next: the track list may be null or empty, and the
        // first track may have no node until the apply is saved.
        settle(() -> savedDraft().getColorMixTracks() != null && !savedDraft().getColorMixTracks().isEmpty()
                && !savedDraft().getColorMixTracks().get(0).getNodes().isEmpty());
        assertTrue(savedDraft().getColorMixTracks().get(0).getNodes().get(0).getExposure() > 40);
    }

    /** A cut that only moves the first clip's window into its source, undone, keeps the colour on the track. */
    @Test
    public void colourOnTheFilterTrackStaysWhenACutInPlaceIsUndone() {
        Activity activity = EditorHarness.open().get();
        OnDataProvider editor = (OnDataProvider) activity;
        tapMenu(activity, 768);   // Filters
        tapMenu(activity, 800);   // Adjust: adds one at the playhead
        ColorAdjustDialog dialog = find(activity.getWindow().getDecorView(), ColorAdjustDialog.class);
        touchSlider(dialog.findViewById(R.id.bsb_scale), 0.75f);
        dialog.findViewById(R.id.btn_apply).performClick();
        // The colour track must hold exactly one entry before the cut, so the count after undo is
        // compared against a known value.
        settle(() -> editor.getColorTrackData() != null && editor.getColorTrackData().size() == 1);
        assertEquals(1, editor.getColorTrackData().size());

        // The cut is built on a copy of clip 0, so the live node is unchanged until the command
        // runs. Both the clip start and end move 500 ms later, which shifts the window into the
        // source without changing its length.
        VideoNode clip = (VideoNode) editor.getVideoNode(0).copy();
        clip.getAsset().setClipStartTime(clip.getAsset().getClipStartTimeInMill() + 500);
        clip.getAsset().setClipEndTime(clip.getAsset().getClipEndTimeInMill() + 500);
        VideoNodeUpdateCommand cut = new VideoNodeUpdateCommand("cut");
        cut.setNode(0, clip, (AudioNode) editor.getAudioNode(1, 0).copy());
        // execute and save run directly, not through the UI, and undo is then pressed on the
        // editor's button. The checks read the live colour data, not the saved draft.
        cut.execute();
        cut.save();
        activity.findViewById(R.id.btn_edit_undo).performClick();
        settle();
        assertNotNull("the colour track after undo", editor.getColorTrackData());
        assertEquals(1, editor.getColorTrackData().size());
    }
}
