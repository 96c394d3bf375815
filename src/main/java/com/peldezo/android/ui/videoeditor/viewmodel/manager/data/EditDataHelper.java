/*
 * Wraps two database services so the editor can load a VideoProject and its ProjectMaterialItem by
 * project id. Each instance creates both services once in its constructor and reuses them for
 * every query.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.data;

import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.ProjectMaterialItemsService;
import com.peldezo.android.db.service.VideoProjectService;
import com.peldezo.android.db.table.montage.ProjectMaterialItem;
import com.peldezo.android.db.table.videoeditor.VideoProject;

public class EditDataHelper {
    /**
     * These are set once in the constructor and never reassigned, so every query on this helper
     * goes through the same service objects.
     */
    private final VideoProjectService projectService;
    private final ProjectMaterialItemsService materialItemsService;

    /**
     * Both services come from DbServiceFactory. Any cost of creating them is paid once per
     * EditDataHelper, not once per query.
     */
    public EditDataHelper() {
        projectService = DbServiceFactory.createDbService(VideoProjectService.class);
        materialItemsService = DbServiceFactory.createDbService(ProjectMaterialItemsService.class);
    }

    public VideoProject loadVideoProject(long projectId) {
        return projectService.queryProject(projectId);
    }

    public ProjectMaterialItem queryAllProjectMaterial(long projectId) {
        return materialItemsService.queryAllProjectMaterial(projectId);
    }
}
