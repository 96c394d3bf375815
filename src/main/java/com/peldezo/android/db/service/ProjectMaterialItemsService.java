/*
 * Converts numeric project ids to strings and forwards material-item reads, writes and deletes to
 * ProjectMaterialItemsDao.
 */
package com.peldezo.android.db.service;

import com.peldezo.android.db.helper.ProjectMaterialItemsDao;
import com.peldezo.android.db.table.montage.ProjectMaterialItem;

public class ProjectMaterialItemsService extends BaseDbService{

    private ProjectMaterialItemsDao daoHelper;

     ProjectMaterialItemsService(){
        daoHelper = new ProjectMaterialItemsDao();
    }



    /**
     * 根据工程 ID 查询分镜素材信息
     */
    public ProjectMaterialItem queryAllProjectMaterial(long projectId){
        // Returns at most one item: the first match, or null.
        return daoHelper.query(projectId + "");
    }


    /**
     * 更新分镜信息
     */
    public void updateProjectMaterial(ProjectMaterialItem projectMaterialItem){
        daoHelper.update(projectMaterialItem);
    }

    public int deleteProjectMaterial(long projectId) {
        // Returns the count of rows deleted.
        return daoHelper.deleteAll(projectId + "");
    }

}
