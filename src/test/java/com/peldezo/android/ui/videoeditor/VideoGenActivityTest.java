/*
 * Stores a two-clip 16:9 project and points a folder-backed media store provider at a "gallery"
 * directory through a system property. It then runs VideoGenActivity on that project. The test
 * pumps the main looper until an activity is started, then checks that it is the share screen and
 * checks the copy's folder, file name, contents and aspect ratio.
 */
package com.peldezo.android.ui.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.VideoProjectService;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.mediastore.FolderMediaStore;

/**
 * Export of a saved two-clip draft: the renderer writes the video at the path the screen gives
 * it, the screen copies it into the gallery and opens the share screen with the copy.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoGenActivityTest {

    @Test
    public void exportOfATwoClipDraft_landsInTheGallery_andOpensTheShareScreen() throws Exception {
        File gallery = new File(Environment.getExternalStorageDirectory(), "gallery");
        // The property is set before the provider is registered under the "media" authority.
        System.setProperty(FolderMediaStore.DIR_PROPERTY, gallery.getAbsolutePath());
        Robolectric.setupContentProvider(FolderMediaStore.class, "media");

        VideoProject draft = new VideoProject();
        draft.setCreateTime(1700000000000L);
        draft.setDisplayName("two clips");
        draft.setAspectRatio(4); // 16:9
        List<VideoNode> nodes = new ArrayList<>();
        nodes.add(clip("/sdcard/DCIM/a.mp4", 0, 1000));
        nodes.add(clip("/sdcard/DCIM/b.mp4", 1000, 2000));
        VideoTrack track = new VideoTrack();
        track.setNodes(nodes);
        draft.setVideoTracks(new ArrayList<>(Collections.singletonList(track)));
        draft.calculateTotalTime();
        DbServiceFactory.createDbService(VideoProjectService.class).updateProject(draft);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoGenActivity.class)
                .putExtra("id", draft.getCreateTime())
                .putExtra("source_page", 2);
        ActivityController<VideoGenActivity> controller = Robolectric.buildActivity(VideoGenActivity.class, intent).setup();

        Intent share = null;
        // There are at most 200 rounds of 50 ms sleep plus 50 ms of looper time, so about 10 s of
        // real time. The first activity started ends the loop and must be the share screen.
        for (int i = 0; i < 200 && share == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            share = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertNotNull("the share screen was not opened", share);
        assertEquals(VideoShareActivity.class.getName(), share.getComponent().getClassName());

        File copy = new File(share.getStringExtra("video_path"));
        // The copy lands in Movies under external storage, and its name must match Peldezo_
        // followed by digits and .mp4.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Movies").getAbsolutePath(), copy.getParent());
        assertTrue(copy.getName().matches("Peldezo_\\d+\\.mp4"));
        // the renderer's output: what it was given to render
        String written = new String(Files.readAllBytes(copy.toPath()));
        assertTrue(written, written.contains("a.mp4") && written.contains("b.mp4"));
        // 16/9f is about 1.778 and is compared within 0.01. A missing extra reads as 0 and fails.
        assertEquals(16 / 9f, share.getFloatExtra("aspect_ratio", 0), 0.01f);
    }

    /**
     * The asset spans 0 to end - start. For example, clip(b, 1000, 2000) gives a 1000 ms asset
     * placed at 1000 to 2000 on the timeline.
     */
    private static VideoNode clip(String path, long start, long end) {
        VideoNode node = new VideoNode();
        node.setAsset(new BaseAsset(path, path, "video/mp4", 0, end - start, end - start, null));
        node.setStartTime(start);
        node.setEndTime(end);
        return node;
    }
}
