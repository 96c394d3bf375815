/*
 * Persists editor project data on the looper passed to the constructor. saveProject,
 * saveShortItems and saveMaterialItems each replace any still-queued request of their own type,
 * and handleMessage runs the matching database write. Project rows are stamped with a fresh update
 * time, shot items are read from MontageDataManager at write time, and material items are rebuilt
 * from the first video track's nodes. Shot and material rows are keyed by the project's creation
 * time. After every message, the optional Callback is invoked with it on the same looper.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.ProjectMaterialItemsService;
import com.peldezo.android.db.service.ProjectShotItemsService;
import com.peldezo.android.db.service.VideoProjectService;
import com.peldezo.android.db.table.montage.ProjectMaterialItem;
import com.peldezo.android.db.table.montage.ProjectShotItems;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.track.VideoTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.lib.montage.data.MediaMaterialItem;
import com.peldezo.lib.montage.data.MontageDataManager;
import com.peldezo.lib.montage.data.MontageDataManagerNew;

import java.util.ArrayList;
import java.util.List;

import static com.peldezo.android.lib.common.utils.Logger.LOGE;

public class ProjectDBHandler extends Handler {

    public static final String TAG = ProjectDBHandler.class.getSimpleName();

    public static final int TYPE_SAVE_PROJECT = 0;
    public static final int TYPE_SAVE_SHOT_ITEMS = 1;
    public static final int TYPE_SAVE_MATERIAL_ITEMS = 2;

    /**
     * The services are created once per handler and used only from handleMessage.
     */
    private final VideoProjectService projectService = DbServiceFactory.createDbService(VideoProjectService.class);
    private final ProjectShotItemsService shotItemsService = DbServiceFactory.createDbService(ProjectShotItemsService.class);
    private final ProjectMaterialItemsService materialsItemService = DbServiceFactory.createDbService(ProjectMaterialItemsService.class);
    /**
     * Handler.Callback notified after every message has been handled; its return value is ignored.
     */
    protected Callback callback;

    public ProjectDBHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = callback;
    }

    public void saveProject(VideoProject videoProject) {
        // Only the newest pending save of each type stays queued, so rapid edits lead to one write
        // per type.
        removeMessages(TYPE_SAVE_PROJECT);
        Message message = Message.obtain();
        message.what = TYPE_SAVE_PROJECT;
        message.obj = videoProject;
        sendMessage(message);
    }

    public void saveShortItems(VideoProject videoProject) {
        removeMessages(TYPE_SAVE_SHOT_ITEMS);
        Message message = Message.obtain();
        message.what = TYPE_SAVE_SHOT_ITEMS;
        // The project object itself is queued, so the write sees any changes made to it before the
        // message runs.
        message.obj = videoProject;
        sendMessage(message);
    }

    public void saveMaterialItems(VideoProject videoProject) {
        removeMessages(TYPE_SAVE_MATERIAL_ITEMS);
        Message message = Message.obtain();
        message.what = TYPE_SAVE_MATERIAL_ITEMS;
        // The material save queues videoProject.copy() rather than the live object.
        message.obj = videoProject.copy();
        sendMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case TYPE_SAVE_PROJECT:
                saveProjectImpl((VideoProject) msg.obj);
                break;
            case TYPE_SAVE_SHOT_ITEMS:
                saveShotItemsImpl((VideoProject) msg.obj);
                break;
            case TYPE_SAVE_MATERIAL_ITEMS:
                saveMaterialItemsImpl((VideoProject) msg.obj);
                break;
        }
        // Runs for every message, including ones whose save returned early.
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    private void saveProjectImpl(VideoProject videoProject) {
        if (videoProject == null) return;
        long start = System.currentTimeMillis();
        // The update time is set just before writing, when the message runs, not when the save was
        // requested.
        videoProject.setUpdateTime(System.currentTimeMillis());
        projectService.updateProject(videoProject);
        long end = System.currentTimeMillis();
        LOGE(TAG, "  存储数据库结束了哟 耗时=" + (end - start) + "，videoProject1=" + videoProject.getCreateTime());
    }

    private void saveShotItemsImpl(VideoProject videoProject) {
        long start = System.currentTimeMillis();
        if (videoProject == null) return;
        // The project argument only supplies the key. The shot list comes from MontageDataManager
        // as it stands when the message runs, not when it was queued.
        List mediaShotItems = MontageDataManager.getInstance().getMediaShotItems();
        ProjectShotItems projectShotItems = new ProjectShotItems();
        // The project id is the creation time, the same key the material save uses.
        projectShotItems.setProjectId(videoProject.getCreateTime());
        projectShotItems.setMediaShotItems(mediaShotItems);
        shotItemsService.updateProjectShot(projectShotItems);
        long end = System.currentTimeMillis();
        LOGE(TAG, "  镜头存储结束 耗时=" + (end - start) + ",thread=" + Thread.currentThread() + ",mediaShotItems=" + mediaShotItems);
    }

    private void saveMaterialItemsImpl(VideoProject videoProject) {
        long start = System.currentTimeMillis();
        VideoTrack videoTrack = videoProject.getVideoTrack(0);
        // Without a first track, or with no nodes, no update is issued at all.
        if (videoTrack == null || videoTrack.getNodes() == null) return;
        List<VideoNode> nodes = videoTrack.getNodes();
        if (nodes.isEmpty()) return;
        List<MediaMaterialItem> items = new ArrayList<>();
        for (VideoNode node : nodes) {
            BaseAsset asset = node.getAsset();
            // Nodes without an asset are skipped.
            if (asset == null) continue;
            String materialId = asset.getMaterialId();
            MediaMaterialItem materialItem = MontageDataManagerNew.getInstance().getMaterialItem(materialId);
            // contains compares with equals, so each material appears once, in first-seen order.
            // The check is a linear scan per node.
            if (!items.contains(materialItem)) {
                items.add(materialItem);
            }
        }
        ProjectMaterialItem projectMaterialItems = new ProjectMaterialItem();
        projectMaterialItems.setProjectId(videoProject.getCreateTime());
        projectMaterialItems.setMediaMaterialItems(items);
        materialsItemService.updateProjectMaterial(projectMaterialItems);
        for (MediaMaterialItem item : items) {
            LOGE(TAG, " 有效的素材数据 " + item);
        }
        long end = System.currentTimeMillis();
        LOGE(TAG, "  素材存储结束 耗时=" + (end - start) + ",thread=" + Thread.currentThread() + ",projectId=" + videoProject.getCreateTime());

    }
}
