/*
 * Robolectric tests of the video editor. EditorHarness.saveDraft writes a draft before every test,
 * and EditorHarness.open opens it. Touch input is built from raw MotionEvent sequences: scrub
 * drags the timeline, slide moves a seek bar, and pinch builds one- or two-finger events for the
 * preview. Track reorders, trims and ending cards are driven directly through VideoTrackGroup's
 * callbacks. After each step, settle (optionally with a condition) lets the editor's work finish.
 * The checks read both the live state through OnDataProvider and the draft saved to the database
 * through savedDraft, and several tests run undo and redo. Album picks run AlbumActivity and hand
 * its result back to the editor by hand.
 */
package com.peldezo.android.ui.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.peldezo.android.R;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnDataProvider;

import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import static com.peldezo.android.ui.videoeditor.EditorHarness.open;
import static com.peldezo.android.ui.videoeditor.EditorHarness.savedDraft;
import static com.peldezo.android.ui.videoeditor.EditorHarness.settle;
import static com.peldezo.android.ui.videoeditor.EditorHarness.tapMenu;

/**
 * The editor as a user drives it: a saved draft of three two-second photo clips opens in
 * EditActivity, and each edit goes through the app's own commands and is saved to the draft.
 */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Before
    public void saveDraft() throws Exception {
        // Running in @Before means each test starts from the same freshly saved draft, regardless
        // of what earlier tests saved.
        EditorHarness.saveDraft();
    }

    /** Drags the timeline sideways by the given pixels (negative = towards later times). */
    private static void scrub(Activity activity, int dx) {
        View timeline = activity.findViewById(R.id.hsc_container);
        // All events share this down time. Each event time is derived from it, so the gesture
        // reads as a single drag.
        long t = android.os.SystemClock.uptimeMillis();
        float y = timeline.getHeight() / 2f;
        float x = timeline.getWidth() / 2f;
        timeline.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // With dx of -200 there are ten moves to x-20, x-40, and so on to x-200, 200 ms apart. The
        // up comes at t+4000 on x-200, so the drag travels 20 px per 200 ms.
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            timeline.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 200, android.view.MotionEvent.ACTION_MOVE, x + dx * i / (float) steps, y, 0));
        }
        timeline.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 4000, android.view.MotionEvent.ACTION_UP, x + dx, y, 0));
        settle();
    }

    @Test
    public void splitThenUndoRestoresItAndRedoSplitsAgain() {
        Activity activity = open().get();
        OnDataProvider editor = (OnDataProvider) activity;
        scrub(activity, -200);
        // The playhead has to land strictly between frames 6 and 54. If the scrub ends elsewhere,
        // the test fails here instead of at the split.
        assertTrue("playhead inside the first clip: " + editor.getCurrentFrame(), editor.getCurrentFrame() > 6 && editor.getCurrentFrame() < 54);
        tapMenu(activity, 256);   // Clips: selects the clip under the playhead
        tapMenu(activity, 416);   // Split
        // A split turns one clip into two, so the track goes from 3 nodes to 4.
        settle(() -> editor.getVideoTrack().getNodes().size() == 4);
        assertEquals(4, editor.getVideoTrack().getNodes().size());
        // The saved draft is awaited separately from the live track, because the check has to see
        // the split written to the database.
        settle(() -> savedDraft().getVideoTrack(0).getNodes().size() == 4);
        assertEquals(4, savedDraft().getVideoTrack(0).getNodes().size());

        activity.findViewById(R.id.btn_edit_undo).performClick();
        settle(() -> editor.getVideoTrack().getNodes().size() == 3);
        assertEquals(3, editor.getVideoTrack().getNodes().size());
        // After undo, the first clip is one 2000 ms node again, as it was before the split.
        assertEquals(2000, editor.getVideoTrack().getNodes().get(0).getDurationInMill());

        activity.findViewById(R.id.btn_edit_redo).performClick();
        settle(() -> editor.getVideoTrack().getNodes().size() == 4);
        assertEquals(4, editor.getVideoTrack().getNodes().size());
        // Splitting keeps the total length: 3 clips of 2000 ms give 6000 ms before and after the
        // split.
        assertEquals(6000, editor.getVideoDuration());
    }

    @Test
    public void playRunsThePreviewAndPauseStopsIt() {
        Activity activity = open().get();
        OnDataProvider editor = (OnDataProvider) activity;
        activity.findViewById(R.id.btn_edit_play).performClick();
        settle(() -> editor.getCurrentFrame() > 10);
        assertTrue("frame " + editor.getCurrentFrame(), editor.getCurrentFrame() > 10);
        activity.findViewById(R.id.btn_edit_play).performClick();
        settle();
        // The frame is read after the pause and compared after one more settle. An unchanged frame
        // shows that playback stopped rather than merely slowed.
        int paused = editor.getCurrentFrame();
        settle();
        assertEquals(paused, editor.getCurrentFrame());
    }

    @Test
    public void deleteRemovesTheClipFromTheSavedDraft() {
        Activity activity = open().get();
        OnDataProvider editor = (OnDataProvider) activity;
        tapMenu(activity, 256);   // Clips: selects the clip under the playhead (the first)
        tapMenu(activity, 368);   // Delete
        settle(() -> savedDraft().getVideoTrack(0).getNodes().size() == 2);
        assertEquals(2, savedDraft().getVideoTrack(0).getNodes().size());
        // Deleting one of three 2000 ms clips leaves 4000 ms.
        assertEquals(4000, editor.getVideoDuration());
    }

    @Test
    public void copyDuplicatesTheClipInTheSavedDraft() {
        Activity activity = open().get();
        OnDataProvider editor = (OnDataProvider) activity;
        tapMenu(activity, 256);
        tapMenu(activity, 400);   // Copy
        settle(() -> savedDraft().getVideoTrack(0).getNodes().size() == 4);
        List<VideoNode> nodes = savedDraft().getVideoTrack(0).getNodes();
        assertEquals(4, nodes.size());
        // The copy is inserted right after the original, so index 0 and index 1 share one asset
        // path.
        assertEquals(nodes.get(0).getAsset().getPath(), nodes.get(1).getAsset().getPath());
    }

    @Test
    public void endingCardIsAddedAndItsTitleEditedAndSaved() {
        Activity activity = open().get();
        OnDataProvider editor = (OnDataProvider) activity;
        // The "add ending" item at the end of the video track.
        com.peldezo.android.module.videoeditor.multitrack.VideoTrackGroup track = activity.findViewById(R.id.vtg_track);
        // The track's handler is called directly instead of tapping the add-ending item.
        track.onItemAddEnding();
        settle(() -> editor.getLastVideoNode().isEnding());
        assertTrue(editor.getLastVideoNode().isEnding());
        settle(() -> savedDraft().getVideoTrack(0).getNodes().size() == 4);
        // The ending is appended as the fourth node, marked by the shot id "-1".
        assertEquals("-1", savedDraft().getVideoTrack(0).getNodes().get(3).getShotId());

        // Tap the card in the middle of the preview: the ending editor opens.
        View preview = activity.findViewById(R.id.ctv_edit_preview);
        long t = android.os.SystemClock.uptimeMillis();
        // Only a down event is sent. The ending editor has to open on that touch alone.
        preview.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN,
                preview.getWidth() / 2f, preview.getHeight() / 2f, 0));
        settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(opened);
        assertEquals(EditEndingActivity.class.getName(), opened.intent.getComponent().getClassName());

        // The ending editor is built from the Intent the editor started, so it receives the same
        // extras the editor sent.
        ActivityController<? extends Activity> ending = Robolectric.buildActivity(EditEndingActivity.class, opened.intent).setup();
        ((android.widget.EditText) ending.get().findViewById(R.id.et_title)).setText("Summer 2026");
        ending.get().findViewById(R.id.btn_ending_save).performClick();
        settle();
        assertTrue(ending.get().isFinishing());
        // Robolectric does not route results between activities, so the ending screen's result
        // code and Intent are delivered to the editor here.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(ending.get()).getResultCode(), shadowOf(ending.get()).getResultIntent());
        // The null check on the extended info comes first, because that info is absent until the
        // result has been applied.
        settle(() -> {
            VideoNode last = savedDraft().getVideoTrack(0).getNodes().get(3);
            return last.getExtendedInfo() != null && "Summer 2026".equals(last.getExtendedInfo().getEndingTitle());
        });
        assertEquals("Summer 2026", savedDraft().getVideoTrack(0).getNodes().get(3).getExtendedInfo().getEndingTitle());
    }

    @Test
    public void aspectRatioChosenInThePanelIsSaved() {
        Activity activity = open().get();
        tapMenu(activity, 2304);   // Ratio: opens the canvas ratio panel
        androidx.recyclerview.widget.RecyclerView ratios = activity.findViewById(R.id.rv_ratios);
        assertNotNull(ratios);
        // The position is taken as the ratio's index in AspectRatio.values(), so this relies on
        // the panel listing every ratio in declaration order.
        int square = java.util.Arrays.asList(AspectRatio.values()).indexOf(AspectRatio.RATIO_1_1);
        // Scrolling first makes sure the holder at that position is bound.
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        ratios.scrollToPosition(square);
        settle();
        androidx.recyclerview.widget.RecyclerView.ViewHolder item = ratios.findViewHolderForAdapterPosition(square);
        assertNotNull(item);
        item.itemView.performClick();
        settle();
        activity.findViewById(R.id.btn_apply).performClick();
        // Picking the item alone is not expected to save anything. The draft's aspect ratio is
        // awaited only after Apply.
        settle(() -> savedDraft().getAspectRatio() == AspectRatio.RATIO_1_1.getValue());
        assertEquals(AspectRatio.RATIO_1_1.getValue(), savedDraft().getAspectRatio());
    }

    @Test
    public void muteSilencesTheClipsOriginalSoundInTheSavedDraft() {
        Activity activity = open().get();
        activity.findViewById(R.id.mcv_mute).performClick();
        // The draft's audio track 1 is where the mute is expected to land.
        settle(() -> savedDraft().getAudioTrack(1).isMute());
        assertTrue(savedDraft().getAudioTrack(1).isMute());
    }

    @Test
    public void reorderByDragIsSaved() {
        Activity activity = open().get();
        String first = editorClipPath(savedDraft(), 0);
        String second = editorClipPath(savedDraft(), 1);
        // What the video track's drag helper reports when the first clip is dropped after the second.
        com.peldezo.android.module.videoeditor.multitrack.VideoTrackGroup track = activity.findViewById(R.id.vtg_track);
        // The move is reported as the drag helper would report it: a start on holder 0, then an
        // end moving position 0 to 1.
        track.onItemMoveStart(0, track.findViewHolderForAdapterPosition(0), 0f, 0);
        track.onItemMoveEnd(0, 1);
        // The test waits until the original first path is at index 1 in the saved draft, and then
        // checks both positions.
        settle(() -> first.equals(editorClipPath(savedDraft(), 1)));
        assertEquals(second, editorClipPath(savedDraft(), 0));
        assertEquals(first, editorClipPath(savedDraft(), 1));
    }

    @Test
    public void reorderRedoneClearsTheTransitionAgain() {
        // The second clip has a transition into the third.
        VideoProject draft = savedDraft();
        List<com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack> tracks = draft.getVideoTracks();
        com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect push = new com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect();
        push.setTransitionType("push_left");
        push.setName("Push left");
        push.setStartTime(3500);
        push.setEndTime(4000);
        tracks.get(0).getNodes().get(1).setTransition(push);
        draft.setVideoTracks(tracks);
        // Saving before open() makes the editor load the draft with the transition already in
        // place.
        draft.save();
        Activity activity = open().get();
        OnDataProvider editor = (OnDataProvider) activity;
        assertNotNull(editor.getVideoNode(1).getTransition());
        // The first clip dropped after the second: the second clip, now first, loses its transition.
        com.peldezo.android.module.videoeditor.multitrack.VideoTrackGroup track = activity.findViewById(R.id.vtg_track);
        track.onItemMoveStart(0, track.findViewHolderForAdapterPosition(0), 0f, 0);
        track.onItemMoveEnd(0, 1);
        settle();
        // After the swap, the old second clip sits at index 0 and must have lost its transition.
        assertNull(editor.getVideoNode(0).getTransition());

        activity.findViewById(R.id.btn_edit_undo).performClick();
        // Undo has to put the transition back on the clip at index 1. Redo then has to clear it
        // again.
        settle(() -> editor.getVideoNode(1).getTransition() != null);
        assertNotNull(editor.getVideoNode(1).getTransition());
        activity.findViewById(R.id.btn_edit_redo).performClick();
        settle();
        assertNull(editor.getVideoNode(0).getTransition());
    }

    @Test
    public void theSelectedClipDraggedAfterTheNextIsTheOneDeleted() {
        Activity activity = open().get();
        String first = editorClipPath(savedDraft(), 0);
        String second = editorClipPath(savedDraft(), 1);
        tapMenu(activity, 256);   // Clips: selects the first clip
        com.peldezo.android.module.videoeditor.multitrack.VideoTrackGroup track = activity.findViewById(R.id.vtg_track);
        track.onItemMoveStart(0, track.findViewHolderForAdapterPosition(0), 0f, 0);
        track.onItemMoveEnd(0, 1);
        settle(() -> first.equals(editorClipPath(savedDraft(), 1)));
        // Delete acts on the selection, which followed the clip to index 1. The clip that was
        // second before the move is therefore the one kept at index 0.
        tapMenu(activity, 368);   // Delete: removes the selected clip, now the second one
        settle(() -> savedDraft().getVideoTrack(0).getNodes().size() == 2);
        assertEquals(second, editorClipPath(savedDraft(), 0));
        assertEquals(2, savedDraft().getVideoTrack(0).getNodes().size());
    }

    private static String editorClipPath(VideoProject project, int index) {
        return project.getVideoTrack(0).getNodes().get(index).getAsset().getPath();
    }

    /** Drags a panel's slider from its thumb to the given fraction of its track, as a finger does. */
    private static void slide(com.peldezo.android.widget.BubbleSeekBar bar, float fraction) {
        // y is the bottom pixel row. x is the left padding plus the fraction of the width between
        // the paddings. For example, a width of 1000 with 50 px padding on each side gives 50 +
        // 0.8 × 900 = 770 for 0.8.
        float y = bar.getHeight() - 1, x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = android.os.SystemClock.uptimeMillis();
        // Only a down and an up are sent at the same x, with no moves in between. The bar has to
        // jump to the touched point.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void clipVolumeSetInThePanelIsSavedAndUndone() {
        Activity activity = open().get();
        tapMenu(activity, 256);   // Clips: selects the first clip
        tapMenu(activity, 352);   // Volume: opens the volume panel at the clip's 50
        com.peldezo.android.widget.BubbleSeekBar bar = activity.findViewById(R.id.bsb_volume);
        // The panel opens with the bar at 50, so the later 0.5 after undo is the starting value.
        assertEquals(50, Math.round(bar.getProgress()));
        slide(bar, 0.8f);
        assertEquals(80, Math.round(bar.getProgress()));
        // the bar as drawn: filled from its left end to the thumb at 80 %, the track grey beyond
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        bar.draw(new android.graphics.Canvas(drawn));
        // Pixels are sampled on the bottom row at 70% and 90% of the full width, one on each side
        // of the thumb at 80%.
        assertTrue(drawn.getPixel(bar.getWidth() * 7 / 10, bar.getHeight() - 1) != android.graphics.Color.GRAY);
        assertEquals(android.graphics.Color.GRAY, drawn.getPixel(bar.getWidth() * 9 / 10, bar.getHeight() - 1));
        activity.findViewById(R.id.btn_confirm).performClick();
        // A bar value of 80 is saved as a volume of 0.8. The wait compares floats exactly, while
        // the assert allows 0.001.
        settle(() -> savedDraft().getAudioTrack(1).getAudioNodes().get(0).getVolume() == 0.8f);
        assertEquals(0.8f, savedDraft().getAudioTrack(1).getAudioNodes().get(0).getVolume(), 0.001f);

        activity.findViewById(R.id.btn_edit_undo).performClick();
        // One undo restores the clip's original 0.5.
        settle(() -> savedDraft().getAudioTrack(1).getAudioNodes().get(0).getVolume() == 0.5f);
        assertEquals(0.5f, savedDraft().getAudioTrack(1).getAudioNodes().get(0).getVolume(), 0.001f);
    }

    @Test
    public void transformFillScalesTheClipInTheSavedDraft() {
        Activity activity = open().get();
        tapMenu(activity, 2560);   // Transform: marks the clip under the playhead, opens the scale panel
        activity.findViewById(R.id.ll_full).performClick();   // Fill the 9:16 canvas with the square photo
        settle();
        activity.findViewById(R.id.btn_apply).performClick();
        settle(() -> savedDraft().getVideoTrack(0).getNodes().get(0).getPictureInfo() != null);
        float scale = savedDraft().getVideoTrack(0).getNodes().get(0).getPictureInfo().getScale();
        // 1.5 is only a lower bound for the fill scale, so the exact value is not checked.
        assertTrue("scale " + scale, scale > 1.5f);
    }

    @Test
    public void transformAppliedToAllFromTheSecondClipIsUndone() {
        Activity activity = open().get();
        OnDataProvider editor = (OnDataProvider) activity;
        scrub(activity, -600);
        // Scrubbing 600 px puts the playhead between frames 50 and 100, which the test treats as
        // inside the second clip.
        assertTrue("playhead inside the second clip: " + editor.getCurrentFrame(), editor.getCurrentFrame() > 50 && editor.getCurrentFrame() < 100);
        tapMenu(activity, 2560);   // Transform: the second clip's scale panel
        activity.findViewById(R.id.ll_full).performClick();
        settle();
        activity.findViewById(R.id.btn_all_apply).performClick();
        // The first clip's picture info is awaited, which shows that apply-to-all reached a clip
        // other than the selected second one.
        settle(() -> savedDraft().getVideoTrack(0).getNodes().get(0).getPictureInfo() != null);
        activity.findViewById(R.id.btn_edit_undo).performClick();
        settle();
        // A single undo has to take back the change on all three clips, so apply-to-all counts as
        // one step. The check reads the live track.
        for (int i = 0; i < 3; i++) {
            assertEquals("clip " + i, 1f, editor.getVideoTrack().getNodes().get(i).getPictureInfo().getScale(), 0.001f);
        }
    }

    @Test
    public void draggingTheSelectedClipInThePreviewMovesItInTheSavedDraft() {
        Activity activity = open().get();
        tapMenu(activity, 256);   // Clips: selects the first clip, which makes the preview movable
        View preview = activity.findViewById(R.id.fl_edit_preview);
        // With x at half the width, the move to x + x/2 shifts the finger by a quarter of the
        // preview width. The saved lr is expected to be 0.5.
        float x = preview.getWidth() / 2f, y = preview.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        preview.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, x + x / 2, y, 0));
        preview.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x + x / 2, y, 0));
        settle(() -> savedDraft().getVideoTrack(0).getNodes().get(0).getPictureInfo() != null);
        assertEquals(0.5f, savedDraft().getVideoTrack(0).getNodes().get(0).getPictureInfo().getLr(), 0.01f);
    }

    @Test
    public void pinchingTheSelectedClipInThePreviewScalesItAndUndoTakesItBack() {
        Activity activity = open().get();
        tapMenu(activity, 256);   // Clips: selects the first clip, which makes the preview movable
        View preview = activity.findViewById(R.id.fl_edit_preview);
        float w = preview.getWidth();
        // The fingers start at the centre ± w/8, which is w/4 apart.
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_DOWN, preview, w / 8));
        // ACTION_POINTER_DOWN with 1 << 8 puts pointer index 1 into the action's index bits, so
        // the second finger is the one going down.
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), preview, w / 8));
        // Each move adds w/16 to the half distance, up to w/8 + 5w/16 = 7w/16. The spread grows
        // from w/4 to 7w/8, a factor of 3.5.
        for (int i = 1; i <= 5; i++) preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, preview, w / 8 + i * w / 16));
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_UP | (1 << 8), preview, 7 * w / 16));
        preview.dispatchTouchEvent(pinch(MotionEvent.ACTION_UP, preview, 7 * w / 16));
        settle(() -> savedDraft().getVideoTrack(0).getNodes().get(0).getPictureInfo() != null);
        // 1.2 is only a lower bound, so the test does not depend on exactly how the spread maps to
        // scale.
        assertTrue(savedDraft().getVideoTrack(0).getNodes().get(0).getPictureInfo().getScale() > 1.2f);
        // lifting a finger ends the pinch: one step, which undo takes back
        activity.findViewById(R.id.btn_edit_undo).performClick();
        settle(() -> savedDraft().getVideoTrack(0).getNodes().get(0).getPictureInfo().getScale() == 1f);
        assertEquals(1f, savedDraft().getVideoTrack(0).getNodes().get(0).getPictureInfo().getScale(), 0.001f);
    }

    /** Two fingers (one on down and up) on the view's middle line, half apart either side of its centre. */
    private static MotionEvent pinch(int action, View view, float half) {
        // DOWN and UP carry one pointer. Every other action carries two: pointer 0 on the left and
        // pointer 1 on the right, at the same height.
        int n = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ? 1 : 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = view.getWidth() / 2f + (i == 0 ? -half : half);
            at[i].y = view.getHeight() / 2f;
        }
        long t = android.os.SystemClock.uptimeMillis();
        // The arguments after the coordinates are metaState and buttonState 0, x and y precision
        // 1, then deviceId, edgeFlags, source and flags, all 0.
        return MotionEvent.obtain(t, t, action, n, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void trimByDraggingTheClipsEndIsSaved() {
        Activity activity = open().get();
        OnDataProvider editor = (OnDataProvider) activity;
        tapMenu(activity, 256);   // Clips: selects the first clip, which shows its trim handles
        // What the track's drag helper reports while the first clip's right handle is dragged left.
        com.peldezo.android.module.videoeditor.multitrack.VideoTrackGroup track = activity.findViewById(R.id.vtg_track);
        // Five reports of -10 px each, 50 px in total. The drag end then commits the trim as one
        // edit.
        for (int i = 0; i < 5; i++) {
            track.onItemDrag(1, -10f, false, true);
        }
        track.onItemDragEnd(1, false);
        settle(() -> savedDraft().getVideoTrack(0).getNodes().get(0).getDurationInMill() < 2000);
        long trimmed = savedDraft().getVideoTrack(0).getNodes().get(0).getDurationInMill();
        assertTrue("duration " + trimmed, trimmed > 0 && trimmed < 2000);
        // The total is the two untouched 2000 ms clips plus the trimmed length.
        assertEquals(4000 + trimmed, editor.getVideoDuration());
    }

    /** The album the editor opened for result: taps the items, confirms, and hands the result back. */
    private static List<com.peldezo.android.ui.album.model.AlbumItem> pickInAlbum(Activity editor, int... positions) {
        // Storage permissions are granted on the application before the album is built, so it can
        // read the media store.
        shadowOf(editor.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
        assertNotNull(opened);
        assertEquals(com.peldezo.android.ui.album.AlbumActivity.class.getName(), opened.intent.getComponent().getClassName());
        Activity album = Robolectric.buildActivity(com.peldezo.android.ui.album.AlbumActivity.class, opened.intent).setup().get();
        androidx.recyclerview.widget.RecyclerView grid = album.findViewById(R.id.rv_album_items);
        settle(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // The grid is measured and laid out at 1080 by 1920 by hand, so holders exist for the
        // positions the test clicks.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        for (int position : positions) {
            grid.findViewHolderForAdapterPosition(position).itemView.performClick();
            settle();
        }
        album.findViewById(R.id.iv_next).performClick();
        settle(album::isFinishing);
        // The album's result is passed to the editor by hand, and the picked items are read from
        // its "items" extra.
        shadowOf(editor).receiveResult(opened.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        return shadowOf(album).getResultIntent().getParcelableArrayListExtra("items");
    }

    @Test
    public void replaceSwapsTheClipForTheOnePickedInTheAlbum() throws Exception {
        // A 160 by 120 photo is put in the media folder before the editor opens, so the album
        // lists it at position 0.
        new stubs.mediastore.MediaFolder().photo("Camera/beach.png", 160, 120);
        Activity activity = open().get();
        tapMenu(activity, 256);   // Clips: selects the first clip
        tapMenu(activity, 384);   // Replace: opens the album for one item
        // The picked item's URI string is what the clip's asset path is expected to become.
        String picked = pickInAlbum(activity, 0).get(0).uri.toString();
        settle(() -> picked.equals(editorClipPath(savedDraft(), 0)));
        assertEquals(picked, editorClipPath(savedDraft(), 0));
        // Replace keeps the clip count at 3.
        assertEquals(3, savedDraft().getVideoTrack(0).getNodes().size());
    }

    @Test
    public void clipsPickedInTheAlbumAreAddedToTheSavedDraft() throws Exception {
        stubs.mediastore.MediaFolder folder = new stubs.mediastore.MediaFolder();
        folder.photo("Camera/beach.png", 160, 120);
        folder.photo("Camera/dunes.png", 120, 160);
        Activity activity = open().get();
        OnDataProvider editor = (OnDataProvider) activity;
        activity.findViewById(R.id.iv_video_add).performClick();   // the "+" at the track's end
        settle();
        pickInAlbum(activity, 0, 1);
        // Three clips plus two picked photos gives 5 nodes.
        settle(() -> savedDraft().getVideoTrack(0).getNodes().size() == 5);
        assertEquals(5, savedDraft().getVideoTrack(0).getNodes().size());
        // Only a longer total than the original 6000 ms is checked, not the exact length of each
        // added photo.
        assertTrue("duration " + editor.getVideoDuration(), editor.getVideoDuration() > 6000);
    }

    @Test
    public void draftOpensInTheEditor() {
        Activity activity = open().get();
        OnDataProvider editor = (OnDataProvider) activity;
        assertNotNull(activity);
        // This is the baseline every other test starts from: three clips and 6000 ms in all.
        assertEquals(3, editor.getVideoTrack().getNodes().size());
        assertEquals(6000, editor.getVideoDuration());
    }
}
