package com.peldezo.android.ui.videoeditor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.module.videoeditor.manager.MediaSDKManager;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.widget.docker.MenuDockerView;

import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The editor as a user reaches it, shared by the editor's tests: a saved draft of three
 * two-second photo clips (with their original sound track) opens in EditActivity.
 */
public final class EditorHarness {

    public static final long DRAFT_ID = 1_700_000_000_000L;

    private EditorHarness() {
    }

    /** Saves the draft that {@link #open()} opens. */
    public static void saveDraft() throws Exception {
        List<VideoNode> videoNodes = new ArrayList<>();
        List<AudioNode> audioNodes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            String uri = Uri.fromFile(photo).toString();
            VideoNode video = new VideoNode();
            video.setAsset(new BaseAsset(uri, uri, "image/png", 89000, 91000, 180000, uri + "_" + i));
            video.setShotId(VideoNode.createShotId(uri, i, 89f, 91f));
            video.setStartTime(i * 2000L);
            video.setEndTime(i * 2000L + 2000L);
            videoNodes.add(video);
            AudioNode audio = new AudioNode();
            audio.setAsset(new BaseAsset(uri, uri, "audio/*", 89000, 91000, 180000, uri + "_" + i));
            audio.setType(1);
            audio.setIndex(i);
            audio.setVolume(0.5f);
            audio.setStartTime(i * 2000L);
            audio.setEndTime(i * 2000L + 2000L);
            audioNodes.add(audio);
        }
        VideoTrack videoTrack = new VideoTrack();
        videoTrack.setNodes(videoNodes);
        List<VideoTrack> videoTracks = new ArrayList<>();
        videoTracks.add(videoTrack);
        AudioTrack original = new AudioTrack();
        original.setAudioType(1);
        original.setAudioNodes(audioNodes);
        List<AudioTrack> audioTracks = new ArrayList<>();
        audioTracks.add(original);

        VideoProject project = new VideoProject();
        project.setCreateTime(DRAFT_ID);
        project.setUpdateTime(DRAFT_ID);
        project.setDisplayName("draft");
        project.setAspectRatio(AspectRatio.RATIO_9_16.getValue());
        project.setVersionCode(36);
        project.setVideoTracks(videoTracks);
        project.setAudioTracks(audioTracks);
        project.setDuration(6000);
        project.save();
    }

    /** Opens the saved draft in the editor, as Home does, and hands the preview its surface. */
    public static ActivityController<EditActivity> open() {
        // An earlier test's editor is never left, and leaving it releases the engine (a singleton
        // that outlives the test): release it here, so this editor starts on a new one as in the app.
        MediaSDKManager.getInstance().unregisterCallback();
        MediaSDKManager.getInstance().destroySDK();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("id", DRAFT_ID)
                .putExtra("source_page", 0);
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        settle();
        // The device hands the preview its surface once the texture view is on screen.
        android.view.TextureView preview = controller.get().findViewById(R.id.ctv_edit_preview);
        if (!preview.isAvailable()) {
            preview.getSurfaceTextureListener().onSurfaceTextureAvailable(
                    new android.graphics.SurfaceTexture(0), preview.getWidth(), preview.getHeight());
        }
        settle();
        return controller;
    }

    /** Lets the main looper (with briefly delayed messages) and the editor's worker threads run until done. */
    public static void settle(BooleanSupplier until) {
        settle(until, 20_000);
    }

    /** Lets the app run a while: the work a tap starts has ended by then. */
    public static void settle() {
        settle(() -> false, 5000);
    }

    private static void settle(BooleanSupplier until, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (until.getAsBoolean()) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static VideoProject savedDraft() {
        return LitePal.where("createTime = ?", String.valueOf(DRAFT_ID)).findFirst(VideoProject.class);
    }

    public static void tapMenu(Activity activity, int itemId) {
        MenuDockerView menu = activity.findViewById(R.id.mdv_edit_menu);
        View item = menu.getMenuItemView(itemId);
        assertNotNull("menu item " + itemId, item);
        item.performClick();
        settle();
    }

    /** Lays a list out on a phone-wide panel and taps the item at the position. */
    public static void tapItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position, holder);
        holder.itemView.performClick();
        settle();
    }

    /** The first shown view of the type under the root (the editor's bottom panels). */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
