/*
 * Finds, lists and saves VideoProject rows, using createTime as the key that identifies a project.
 */
package com.peldezo.android.db.helper;

import com.peldezo.android.db.table.videoeditor.VideoProject;

import java.util.List;

import org.litepal.LitePal;

public class VideoProjectDao extends BaseDao {
    public VideoProject query(long createTime) {
        return LitePal.where("createTime = ?", "" + createTime).findFirst(VideoProject.class, false);
    }

    public List<VideoProject> queryAll() {
        // The most recently updated projects come first.
        return LitePal.order("updateTime desc").find(VideoProject.class);
    }

    public void updateProject(VideoProject videoProject) {
        if (videoProject != null) {
            try {
                // fetchData runs before the write; any exception from either call is printed and
                // swallowed.
                videoProject.fetchData();
                videoProject.saveOrUpdate("createTime = ?", "" + videoProject.getCreateTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
