/*
 * Builds in-memory projects with one video track of two clips that share a path, at a chosen
 * version code. The first test checks which versions checkProjectUpdate flags. The second runs
 * updateVideoProject on a version 18 project, then checks the version, each clip's material id,
 * and the project materials stored under the project's create time.
 */
package com.peldezo.android.module.videoeditor.manager.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.ProjectMaterialItemsService;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The chain that brings an old project's data up to version 26.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectDataUpdateManagerTest {

    @Test
    public void onlyProjectsBelowVersion26NeedAnUpdate() {
        // 18 and 24 are both below the threshold; 26 is the target version itself, so it is not
        // flagged.
        assertTrue(ProjectDataUpdateManager.getInstance().checkProjectUpdate(project(18)));
        assertTrue(ProjectDataUpdateManager.getInstance().checkProjectUpdate(project(24)));
        assertFalse(ProjectDataUpdateManager.getInstance().checkProjectUpdate(project(26)));
    }

    @Test
    public void aVersion18ProjectIsBroughtToVersion26() {
        VideoProject old = project(18);
        VideoProject updated = ProjectDataUpdateManager.getInstance().updateVideoProject(old);

        assertEquals(26, updated.getVersionCode());
        // Version 20: one material per distinct clip path, stored for the project.
        BaseAsset first = updated.getVideoTrack(0).getNodes().get(0).getAsset();
        BaseAsset second = updated.getVideoTrack(0).getNodes().get(1).getAsset();
        // The first clip's material id is its path followed by an underscore and a suffix that is
        // not checked here.
        assertTrue(first.getMaterialId().startsWith("/sdcard/DCIM/a.mp4_"));
        // The second clip repeats the first clip's path and is left without a material id.
        assertEquals(null, second.getMaterialId());
        // 3000L is the createTime set in project(), which keys the stored materials.
        assertNotNull(DbServiceFactory.createDbService(ProjectMaterialItemsService.class).queryAllProjectMaterial(3000L));
    }

    private static VideoProject project(int versionCode) {
        VideoTrack track = new VideoTrack();
        // Both nodes share one path so that the per-path handling in the version 20 step is
        // exercised.
        track.setNodes(Arrays.asList(node("/sdcard/DCIM/a.mp4"), node("/sdcard/DCIM/a.mp4")));
        VideoProject project = new VideoProject();
        project.setCreateTime(3000L);
        project.setDisplayName("Old");
        project.setVersionCode(versionCode);
        project.setVideoTracks(Collections.singletonList(track));
        return project;
    }

    /**
     * Only path, source path and mime are set; times and ids keep their defaults.
     */
    private static VideoNode node(String path) {
        BaseAsset asset = new BaseAsset();
        asset.setPath(path);
        asset.setSourcePath(path);
        asset.setMime("video/mp4");
        VideoNode node = new VideoNode();
        node.setAsset(asset);
        return node;
    }
}
