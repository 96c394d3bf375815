/*
 * Looks up, writes and deletes the ProjectMaterialItem row tied to a projectId string through
 * LitePal.
 */
package com.peldezo.android.db.helper;

import com.peldezo.android.db.table.montage.ProjectMaterialItem;

import org.litepal.LitePal;

public class ProjectMaterialItemsDao  extends BaseDao{

    public ProjectMaterialItem query(String projectId){
        // This is a lazy find, so associated models are not loaded; it returns only the first
        // match, or null.
        return LitePal.where("projectId = ?" , projectId).findFirst(ProjectMaterialItem.class, false);
    }

    public void update(ProjectMaterialItem projectMaterialItem){
        if(projectMaterialItem != null) {
            try {
                // Updates the row with this projectId, or inserts one if none matches; any failure
                // is only printed.
                projectMaterialItem.saveOrUpdate("projectId = ? ", projectMaterialItem.getProjectId() + "");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public int deleteAll(String projectId){
        return LitePal.deleteAll(ProjectMaterialItem.class ,"projectId = ?", projectId);
    }
}
