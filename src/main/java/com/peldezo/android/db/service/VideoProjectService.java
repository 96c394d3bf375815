/*
 * Service facade over VideoProjectDao that finds projects by createTime, lists them with the
 * newest update first, saves them and deletes them.
 */
package com.peldezo.android.db.service;

import com.peldezo.android.db.helper.VideoProjectDao;
import com.peldezo.android.db.table.videoeditor.VideoProject;

import java.util.List;

public class VideoProjectService extends BaseDbService {
    private VideoProjectDao daoHelper;

    VideoProjectService() {
        daoHelper = new VideoProjectDao();
    }

    /**
     * 根据创建时间查询工程
     */
    public VideoProject queryProject(long createTime) {
        return daoHelper.query(createTime);
    }

    /**
     * 查询所有的项目信息，根据updateTime 降序排列
     */
    public List<VideoProject> queryProjectsByUpdateTime(){
        return daoHelper.queryAll();
    }

    /**
     * 更新整个工程，如果不存在就保存入库
     */
    public void updateProject(VideoProject videoProject) {
        // Saves or updates the project by createTime; errors are printed, not thrown.
        daoHelper.updateProject(videoProject);
    }

    public void deleteProject(VideoProject videoProject) {
        // videoProject must not be null; a project that was never saved is left alone, so nothing
        // is deleted.
        if(videoProject.isSaved()) {
            videoProject.delete();
        }
    }

}
