/*
 * Reads, writes and deletes ProjectShotItems rows keyed by a projectId string through LitePal;
 * writes print their failures instead of throwing.
 */
package com.peldezo.android.db.helper;

import com.peldezo.android.db.table.montage.ProjectShotItems;

import java.util.List;

import org.litepal.LitePal;

public class ProjectShotItemsDao extends BaseDao{

    public ProjectShotItems query(String projectId){
        // Returns the first match without its associations, or null if none matches.
        return LitePal.where("projectId = ?" , projectId).findFirst(ProjectShotItems.class, false);
    }

    public List<ProjectShotItems> queryAll(String projectId){
        return LitePal.where("projectId = ?" , projectId).order("projectId desc").find(ProjectShotItems.class);
    }

    public int deleteAll(String projectId){
        // Returns how many rows were removed.
        return LitePal.deleteAll(ProjectShotItems.class ,"projectId = ?", projectId);
    }

    public void update(ProjectShotItems projectShotItems){
        if(projectShotItems != null) {
            try {
                // saveOrUpdate updates the rows that match the projectId, or inserts this object
                // when none match.
                projectShotItems.saveOrUpdate("projectId = ? ", projectShotItems.getProjectId() + "");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
