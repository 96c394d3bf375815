/*
 * Gives static, stateless access to database queries for projects, video templates and project
 * shots. Each method creates the service it needs from DbServiceFactory, makes a single call and
 * returns the result directly. The class holds no fields, so calls can come in any order.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.data;

import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.ProjectShotItemsService;
import com.peldezo.android.db.service.VideoProjectService;
import com.peldezo.android.db.service.VideoTemplateService;
import com.peldezo.android.db.table.montage.ProjectShotItems;
import com.peldezo.android.db.table.montage.VideoTemplate;
import com.peldezo.android.db.table.videoeditor.VideoProject;

import java.util.List;

public class SimpleEditorDataHelper {
    /**
     * The private constructor blocks instances; every member is static.
     */
    private SimpleEditorDataHelper() {
    }

    public static VideoProject loadVideoProject(long projectId) {
        // A fresh service is requested on each call instead of being cached, unlike
        // EditDataHelper.
        VideoProjectService lVideoProjectService = DbServiceFactory.createDbService(VideoProjectService.class);
        return lVideoProjectService.queryProject(projectId);
    }

    public static void updateProject(VideoProject project) {
        VideoProjectService lVideoProjectService = DbServiceFactory.createDbService(VideoProjectService.class);
        lVideoProjectService.updateProject(project);

    }

    /**
     * The idx argument is passed unchanged to queryAllTemplates; this helper applies no range
     * check.
     */
    public static List<VideoTemplate> loadVideoTemplates(int idx) {
        VideoTemplateService templateService = DbServiceFactory
                .createDbService(VideoTemplateService.class);
        return templateService.queryAllTemplates(idx);
    }

    /**
     * Looks up one template by its path string and returns whatever queryTemplate returns for that
     * path.
     */
    public static VideoTemplate findVideoTemplate(String path) {
        VideoTemplateService templateService = DbServiceFactory
                .createDbService(VideoTemplateService.class);
        return templateService.queryTemplate(path);
    }

    public static ProjectShotItems queryAllProjectShot(long projectId) {
        ProjectShotItemsService itemsService = DbServiceFactory
                .createDbService(ProjectShotItemsService.class);
        return itemsService.queryAllProjectShot(projectId);
    }
}
