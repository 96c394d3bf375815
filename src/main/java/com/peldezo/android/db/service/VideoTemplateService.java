/*
 * Looks up, lists, saves and deletes VideoTemplate records, reading through VideoTemplateDao and
 * writing through LitePal's model methods.
 */
package com.peldezo.android.db.service;

import com.peldezo.android.db.helper.VideoTemplateDao;
import com.peldezo.android.db.table.montage.VideoTemplate;

import java.util.List;

public class VideoTemplateService extends BaseDbService {

    private VideoTemplateDao daoHelper;

    VideoTemplateService() {
        daoHelper = new VideoTemplateDao();
    }

    /**
     * 根据模板 ID 查询模板
     */
    public VideoTemplate queryTemplate(String templateId) {
        return daoHelper.query(templateId);
    }

    public List<VideoTemplate> queryAllTemplates() {
        return daoHelper.queryAll();
    }

    public List<VideoTemplate> queryAllTemplates(int type) {
        return daoHelper.queryAll(type);
    }

    public void updateTemplate(VideoTemplate template) {
        if (template != null) {
            // Matches on templateId to update or insert; unlike the other services here, this
            // method does not catch exceptions.
            template.saveOrUpdate("templateId = ?", template.getTemplateId() + "");
        }
    }

    public void deleteTemplate(VideoTemplate template) {
        // template must not be null; a template that was never saved is skipped.
        if (template.isSaved()) {
            template.delete();
        }
    }

    public void deleteAllTemplate() {
        // Removes every template row, regardless of type.
        daoHelper.deleteAll();
    }
}
