package com.peldezo.android.ui.videoeditor.dialog.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.peldezo.android.R;
import com.peldezo.android.TestServer;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.module.store.manager.StoreProductsManager;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.ui.videoeditor.EditActivity;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnDataProvider;
import com.peldezo.android.widget.docker.MenuDockerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The editor's creative resources as a user reaches them: a saved draft of three photo clips
 * opens in EditActivity, a menu item opens the panel, a tap on an item applies it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorResourcesTest {

    private long draftId;

    @Before
    public void saveDraft() throws Exception {
        TestServer.ensureStarted();
        // a fresh app start: the store manager (a singleton) loads the catalogue again
        java.lang.reflect.Field instance = StoreProductsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        draftId = 1_700_000_000_000L;
        List<VideoNode> videoNodes = new ArrayList<>();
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
        }
        VideoTrack videoTrack = new VideoTrack();
        videoTrack.setNodes(videoNodes);
        List<VideoTrack> videoTracks = new ArrayList<>();
        videoTracks.add(videoTrack);
        VideoProject project = new VideoProject();
        project.setCreateTime(draftId);
        project.setUpdateTime(draftId);
        project.setDisplayName("draft");
        project.setAspectRatio(AspectRatio.RATIO_9_16.getValue());
        project.setVersionCode(36);
        project.setVideoTracks(videoTracks);
        project.setDuration(6000);
        project.save();
    }

    /**
     * The device's part in a download: FileDownloader's service runs in its own process there;
     * here the test creates it and hands its binder to the app's bind request.
     */
    private static void hostDownloadService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        // and a disk with room for the files
        org.robolectric.shadows.ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir().getParentFile(), 1 << 20, 1 << 19, 1 << 19);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class), service.onBind(intent));
    }

    private Activity open() {
        hostDownloadService();
        // the catalogue the splash screen loads at start
        StoreProductsManager.getInstance().loadProducts();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("id", draftId).putExtra("source_page", 0);
        Activity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        settle();
        android.view.TextureView preview = activity.findViewById(R.id.ctv_edit_preview);
        if (!preview.isAvailable()) {
            preview.getSurfaceTextureListener().onSurfaceTextureAvailable(
                    new android.graphics.SurfaceTexture(0), preview.getWidth(), preview.getHeight());
        }
        settle(() -> StoreProductsManager.getInstance().queryProduct("1009101") != null);
        return activity;
    }

    private static void settle(BooleanSupplier until) {
        long end = System.currentTimeMillis() + 5000;
        do {
            // lets posted and briefly delayed messages (download progress) through
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));

            if (until.getAsBoolean()) break;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle() {
        settle(() -> false);
    }

    private VideoProject savedDraft() {
        return LitePal.where("createTime = ?", String.valueOf(draftId)).findFirst(VideoProject.class);
    }

    private static void tapMenu(Activity activity, int itemId) {
        MenuDockerView menu = activity.findViewById(R.id.mdv_edit_menu);
        View item = menu.getMenuItemView(itemId);
        assertNotNull("menu item " + itemId, item);
        item.performClick();
        settle();
    }

    private static void tapItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position, holder);
        holder.itemView.performClick();
        settle();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    /**
     * One editing session (FileDownloader's service and the app's file paths live as long as the
     * app, so the three downloads share one app start).
     */
    public void resourcesFromTheServerAreDownloadedAppliedAndSaved() {
        Activity activity = open();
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

        // Transition: the mark between the first and the second clip, tap "Push left", confirm.
        com.peldezo.android.module.videoeditor.multitrack.VideoTrackGroup track = activity.findViewById(R.id.vtg_track);
        track.onItemDecorationClick(0);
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
}
