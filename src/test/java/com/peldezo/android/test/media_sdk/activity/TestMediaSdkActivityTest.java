/*
 * Exercises the media SDK debug screen and the piece progress screen under Robolectric. Most tests
 * first write a montage result with MontageResultFile, then use startLoaded, which builds the
 * screen and clicks its load button so the screen reads that file. Each test drives one button or
 * dialog and checks toasts, dialog state, drawn pixels or what MediaSDKManager reports, then ends
 * by pausing, stopping and destroying the controller. MediaSDKManager is reached through
 * getInstance, so its state outlives a screen, which the teardown test relies on.
 */
package com.peldezo.android.test.media_sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.manager.MediaSDKManager;
import com.peldezo.android.module.videoeditor.media.TimeLineManager;
import com.peldezo.android.test.new_video_editor.activity.TestPieceProgressActivity;
import com.peldezo.android.test.new_video_editor.dialog.UpdateNodeDialog;
import com.peldezo.lib.montage.bean.MontageResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestMediaSdkActivityTest {

    /** The screen started, with the montage file written beforehand loaded into it. */
    private static ActivityController<TestMediaSdkActivity> startLoaded() {
        ActivityController<TestMediaSdkActivity> controller = Robolectric.buildActivity(TestMediaSdkActivity.class).setup();
        controller.get().findViewById(R.id.btn_load_lua_data).performClick();
        // Runs the work the load posts to the main looper, so the screen is filled before the
        // caller's checks.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void loadedMontagePlaysAndItsClipsShowAsPieces() throws Exception {
        MontageResult montage = MontageResultFile.write(RuntimeEnvironment.getApplication());
        ActivityController<TestMediaSdkActivity> controller = startLoaded();
        TestMediaSdkActivity activity = controller.get();

        View pieces = activity.findViewById(R.id.ppv_video_progress);
        // createBitmap needs the view to be laid out with a non-zero width and height, which setup
        // provides.
        Bitmap drawn = Bitmap.createBitmap(pieces.getWidth(), pieces.getHeight(), Bitmap.Config.ARGB_8888);
        pieces.draw(new Canvas(drawn));
        int runs = 0;
        // Counts runs of drawn pixels along the middle row. A run starts where a drawn pixel sits
        // at x 0 or follows a transparent one. For example, pixels 0 0 1 1 0 1 give 2 runs, one
        // per clip piece.
        for (int x = 0, y = drawn.getHeight() / 2; x < drawn.getWidth(); x++) {
            if (drawn.getPixel(x, y) != 0 && (x == 0 || drawn.getPixel(x - 1, y) == 0)) runs++;
        }
        assertEquals(2, montage.renderItems.size());
        assertEquals(2, runs);

        activity.findViewById(R.id.btn_play).performClick();
        // The pause icon must be hidden on the click itself, before any looper time passes.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_video_pause).getVisibility());
        // 200 ms of main-looper time lets playback start before the SDK state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(MediaSDKManager.getInstance().getStateControl().isPlaying());
        activity.findViewById(R.id.btn_pause).performClick();
        controller.pause().stop().destroy();
    }

    @Test
    public void effectOnANodeIndexThatIsNoNumberAsksForThePosition() throws Exception {
        MontageResultFile.write(RuntimeEnvironment.getApplication());
        ActivityController<TestMediaSdkActivity> controller = startLoaded();
        TestMediaSdkActivity activity = controller.get();

        activity.findViewById(R.id.btn_effect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_node_index)).setText("first");
        RecyclerView effects = dialog.findViewById(R.id.rv_list);
        // Position 2 of the effect list is clicked while the node index is not a number. The
        // dialog must stay open and show the exact toast.
        effects.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("请输入要添加特效的位置", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        controller.pause().stop().destroy();
    }

    @Test
    public void generatingBeforeAProjectIsLoadedAsksForOne() throws Exception {
        ActivityController<TestMediaSdkActivity> controller = Robolectric.buildActivity(TestMediaSdkActivity.class).setup();
        TestMediaSdkActivity activity = controller.get();

        // No montage file has been loaded, so generating audio answers with a toast at once. The
        // same text, trailing space included, is expected for video.
        activity.findViewById(R.id.btn_gen_audio).performClick();
        assertEquals("请先载入数据哟 ", ShadowToast.getTextOfLatestToast());

        // reset clears the recorded toasts, so the loop below can tell when the video path posts
        // its own.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_gen_video).performClick();
        // The dialog taken right after the click is the waiting dialog, which must be dismissed
        // once the toast appears.
        Dialog waiting = ShadowDialog.getLatestDialog();
        // Polls up to 50 times at 100 ms, 5 s in all, idling the main looper each time, because
        // the video path posts its toast from work that finishes later.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("请先载入数据哟 ", ShadowToast.getTextOfLatestToast());
        assertFalse(waiting.isShowing());
        controller.pause().stop().destroy();
    }

    @Test
    public void updateNodeOnAOneClipProjectEditsThatClipsFrames() throws Exception {
        // One photo gives one render item, so the node dialog works on that single clip.
        MontageResult montage = MontageResultFile.write(RuntimeEnvironment.getApplication(), "a.jpg");
        ActivityController<TestMediaSdkActivity> controller = startLoaded();
        TestMediaSdkActivity activity = controller.get();
        assertEquals(1, montage.renderItems.size());

        activity.findViewById(R.id.btn_node).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateNodeDialog);
        assertTrue(dialog.isShowing());
        // This is the end frame shown before confirming; the reopened dialog must show the same
        // value.
        String end = ((EditText) dialog.findViewById(R.id.et_end)).getText().toString();

        // confirmed as it stands, the clip keeps its end frame
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Reopening shows the node state that the confirm left in place.
        activity.findViewById(R.id.btn_node).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(end, ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_end)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void switchedNodeStaysOneOfTheProjectsNodes() throws Exception {
        MontageResultFile.write(RuntimeEnvironment.getApplication());
        ActivityController<TestMediaSdkActivity> controller = startLoaded();
        TestMediaSdkActivity activity = controller.get();

        // the first of the two clips moved behind the second, then the dialog opened again
        activity.findViewById(R.id.btn_sort).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_font)).setText("1");
        ((EditText) dialog.findViewById(R.id.et_back)).setText("0");
        // Confirms a move from position 1 to position 0 in the sort dialog.
        dialog.findViewById(R.id.btn_confirm).performClick();
        activity.findViewById(R.id.btn_sort).performClick();
        // The reopened dialog's tv_max label must still show 2, the project's clip count, so the
        // move neither dropped nor duplicated a node.
        assertEquals("节点数:2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_max)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void screenEffectsChosenAndClearedReachTheSdk() throws Exception {
        MontageResultFile.write(RuntimeEnvironment.getApplication());
        ActivityController<TestMediaSdkActivity> controller = startLoaded();
        TestMediaSdkActivity activity = controller.get();

        // X2 on the first clip, then "无" on it, then X3 on the second clip
        activity.findViewById(R.id.btn_screen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is fetched once and used for all three picks, so it must stay open between
        // clicks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each pair is a node index and then a list position. Position 0 on node 0 must remove its
        // X2, leaving only X3 in the export.
        String[][] picks = {{"0", "1"}, {"0", "0"}, {"1", "2"}};
        for (String[] pick : picks) {
            ((EditText) dialog.findViewById(R.id.et_node_index)).setText(pick[0]);
            ((RecyclerView) dialog.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(Integer.parseInt(pick[1])).itemView.performClick();
            // Lets each pick's posted work run before the next pick is entered.
            shadowOf(Looper.getMainLooper()).idle();
        }

        // what the SDK holds, as its export describes it
        File out = new File(activity.getCacheDir(), "screen_effects.txt");
        // startGenVideo writes the SDK's description to this cache path, and the file is then read
        // back as text.
        MediaSDKManager.getInstance().setWritePath(out.getPath());
        MediaSDKManager.getInstance().startGenVideo();
        // Waits up to 5 s for the file to appear, then 200 ms more so writing can finish before
        // the read.
        for (int i = 0; i < 50 && !out.exists(); i++) Thread.sleep(100);
        Thread.sleep(200);
        String held = new String(Files.readAllBytes(out.toPath()));
        // held is passed as the failure message, so a failed check prints the whole export.
        assertTrue(held, held.contains("type=collageX3"));
        assertFalse(held, held.contains("type=collageX2"));
        controller.pause().stop().destroy();
    }

    @Test
    public void closedOtherThanByTheBackKeyTheScreenLetsGoOfTheSdk() throws Exception {
        MontageResultFile.write(RuntimeEnvironment.getApplication());
        ActivityController<TestMediaSdkActivity> controller = startLoaded();
        // The screen is closed through its lifecycle callbacks, not the back key, before the SDK
        // event arrives.
        controller.pause().stop().destroy();

        // the SDK reports a preview's end: the closed screen does not start it again
        TimeLineManager.createTimeLine().onPlayEnd();
        // Not playing afterwards shows that nothing left by the destroyed screen restarted the
        // preview.
        assertFalse(MediaSDKManager.getInstance().getStateControl().isPlaying());
    }

    @Test
    public void pieceProgressFillsTheTestNodesUpToTheFrameSought() {
        TestPieceProgressActivity activity = Robolectric.buildActivity(TestPieceProgressActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_input)).setText("6");
        // Seeks to the frame typed into et_input, here 6.
        activity.findViewById(R.id.btn_seek).performClick();
        View pieces = activity.findViewById(R.id.view_piece_progress);
        Bitmap drawn = Bitmap.createBitmap(pieces.getWidth(), pieces.getHeight(), Bitmap.Config.ARGB_8888);
        pieces.draw(new Canvas(drawn));
        int played = 0, left = 0;
        // Only pixels that are exactly Color.RED or Color.WHITE along the middle row are counted;
        // any other colour counts as neither.
        for (int x = 0, y = drawn.getHeight() / 2; x < drawn.getWidth(); x++) {
            if (drawn.getPixel(x, y) == Color.RED) played++;
            if (drawn.getPixel(x, y) == Color.WHITE) left++;
        }
        // frame 6 of the nodes' 12 frames: part of the bar drawn as played, the rest not
        assertTrue(played > 0);
        assertTrue(left > 0);
    }
}
