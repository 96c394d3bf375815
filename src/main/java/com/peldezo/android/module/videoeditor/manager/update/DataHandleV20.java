/*
 * Upgrades a project to version 20 by registering one material entry for each distinct asset path
 * on video track 0. The first node with a given non-empty path gets a generated material id on its
 * asset and a MediaMaterialBean built from that asset. The collected items are stored through
 * ProjectMaterialItemsService, keyed by the project's creation time. The step returns false, so
 * later version steps still run.
 */
package com.peldezo.android.module.videoeditor.manager.update;

import android.net.Uri;
import android.text.TextUtils;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.ProjectMaterialItemsService;
import com.peldezo.android.db.table.montage.ProjectMaterialItem;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.lib.montage.data.MediaMaterialBean;
import com.peldezo.lib.montage.data.MediaMaterialItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 20 版本项目升级
 */
class DataHandleV20 extends ADataHandler {
    @Override
    protected boolean isHandle(VideoProject project) {
        return project.getVersionCode() < 20;
    }

    @Override
    protected boolean handleData(VideoProject project) {
        Logger.LOGE(TAG, " 升级到20版本哟");
        updateVideoNode(project);
        project.setVersionCode(20);
        return false;
    }

    private void updateVideoNode(VideoProject project) {
        VideoTrack videoTrack = project.getVideoTrack(0);
        if (videoTrack != null) {
            if (videoTrack.getNodes() != null) {
                // The project's creation time is what gets passed on as the project id for the
                // stored material record.
                updateNodes(project.getCreateTime(), videoTrack.getNodes());
            }
        }
    }

    private void updateNodes(long projectId, List<VideoNode> nodeList) {
        if (nodeList == null || nodeList.isEmpty()) {
            return;
        }

        // Paths already seen, so a path that appears on several nodes yields a single material
        // item.
        List<String> pathCache = new ArrayList<>();

        List<MediaMaterialItem> mediaMaterialItems = new ArrayList<>();

        for (VideoNode node : nodeList) {
            BaseAsset baseAsset = node.getAsset();
            // Nodes without an asset are skipped and produce no material item.
            if (baseAsset == null) {
                continue;
            }
            String path = baseAsset.getPath();

            // Only the first node with a given path gets a material id; later nodes with the same
            // path keep whatever id they had. A null path is skipped because the emptiness check
            // fails for it.
            if (!pathCache.contains(path) && !TextUtils.isEmpty(path)) {

                // The id is the path plus the current time in milliseconds, e.g. /v/a.mp4 at time
                // 1700 gives /v/a.mp4_1700. Distinct paths stay distinct even within the same
                // millisecond.
                String materialId = path + "_" + System.currentTimeMillis();
                baseAsset.setMaterialId(materialId);
                MediaMaterialBean mediaMateria = createMaterialBean(baseAsset);
                mediaMaterialItems.add(new MediaMaterialItem(materialId, mediaMateria));
                pathCache.add(path);
            }
        }

        // Reached even when every node was skipped, in which case the record is written with an
        // empty item list.
        ProjectMaterialItem projectMaterialItem = new ProjectMaterialItem();
        projectMaterialItem.setMediaMaterialItems(mediaMaterialItems);
        projectMaterialItem.setProjectId(projectId);

        DbServiceFactory.createDbService(ProjectMaterialItemsService.class).updateProjectMaterial(projectMaterialItem);

    }

    /**
     * Copies mime, size, duration and both paths from the asset. The display name and added date
     * are read through the source path, parsed as a URI, when the asset has one.
     */
    private MediaMaterialBean createMaterialBean(BaseAsset baseAsset) {
        MediaMaterialBean mediaMaterialBean = new MediaMaterialBean();
        mediaMaterialBean.setMime(baseAsset.getMime());
        mediaMaterialBean.setHeight(baseAsset.getOriginalHeight());
        mediaMaterialBean.setSourceFileUri(baseAsset.getSourcePath());
        mediaMaterialBean.setFileUri(baseAsset.getPath());
        mediaMaterialBean.setDuration(baseAsset.getDurationInMill());
        if (!TextUtils.isEmpty(baseAsset.getSourcePath())) {
            Uri uri = Uri.parse(baseAsset.getSourcePath());
            mediaMaterialBean.setDisplayName(FileUtils.getFileName(VidaApplication.getContext(), uri));
            mediaMaterialBean.setCreateTime(FileUtils.getFileAddedDate(VidaApplication.getContext(), uri));
        }
        mediaMaterialBean.setWidth(baseAsset.getOriginalWidth());
        return mediaMaterialBean;
    }

}
