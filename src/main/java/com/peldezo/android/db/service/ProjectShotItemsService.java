/*
 * Converts numeric project ids to strings and forwards shot-item reads, writes and deletes to
 * ProjectShotItemsDao.
 */
package com.peldezo.android.db.service;

import com.peldezo.android.db.helper.ProjectShotItemsDao;
import com.peldezo.android.db.table.montage.ProjectShotItems;

public class ProjectShotItemsService extends BaseDbService {

    private ProjectShotItemsDao daoHelper;

     ProjectShotItemsService(){
        daoHelper = new ProjectShotItemsDao();
    }



    /**
     * 根据工程 ID 查询分镜信息
     */
    public ProjectShotItems queryAllProjectShot(long projectId){
        // Gives at most one record, the first match without its associations, or null.
        return daoHelper.query(projectId + "");
    }


    /**
     * 更新分镜信息
     */
    public void updateProjectShot(ProjectShotItems projectShotItems){
        daoHelper.update(projectShotItems);
    }

    public void deleteProjectShot(long projectId) {
        // The deleted row count from the DAO is dropped here.
        daoHelper.deleteAll(projectId + "");
    }


}
