/*
 * Stores VideoHighLightBean records keyed by video path, with a blocking save and an async save
 * that reports through BaseDbService.SaveCallback.
 */
package com.peldezo.android.db.helper;

import com.peldezo.android.db.service.BaseDbService;
import com.peldezo.android.db.table.montage.VideoHighLightBean;

import org.litepal.LitePal;

public class VideoHighLightDao extends BaseDao{
    public VideoHighLightBean query(String path){
        // The eager load brings the bean's associated data back with it.
        return LitePal.where("path = ?", path).findFirst(VideoHighLightBean.class, true);
    }

    public boolean update(VideoHighLightBean highLightBean){
        if(highLightBean != null) {
            // Returns LitePal's success flag; a null bean yields false.
            return highLightBean.saveOrUpdate("path = ?", highLightBean.getPath());
        }
        return false;
    }

    public void updateAsync(VideoHighLightBean highLightBean, BaseDbService.SaveCallback callback){
        if(highLightBean != null) {
            // The listener runs once the background save ends. With a null bean no save starts, so
            // the callback is never called.
            highLightBean.saveOrUpdateAsync("path = ?", highLightBean.getPath()).listen(result -> {
                if(callback != null){
                    callback.onFinish(result);
                }
            });
        }
    }

    public void delete(VideoHighLightBean videoHighLightBean){
        if(videoHighLightBean != null) {
            videoHighLightBean.delete();
        }
    }
}
