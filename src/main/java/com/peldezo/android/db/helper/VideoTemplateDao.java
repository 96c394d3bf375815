/*
 * LitePal access to VideoTemplate rows: lookup by templateId, lists in insertTime order, and a
 * full wipe.
 */
package com.peldezo.android.db.helper;

import com.peldezo.android.db.table.montage.VideoTemplate;

import java.util.List;

import org.litepal.LitePal;

public class VideoTemplateDao extends BaseDao {

    public VideoTemplate query(String templateId){
        return LitePal.where("templateId = ?" ,  templateId + "" ).findFirst(VideoTemplate.class, false);
    }

    public List<VideoTemplate> queryAll(){
        // The oldest inserted templates come first.
        return LitePal.order("insertTime asc").find(VideoTemplate.class);
    }

    public List<VideoTemplate> queryAll(int type){
        // Same order as above, limited to one type value converted to a string.
        return LitePal.where("type=?", type+"").order("insertTime asc").find(VideoTemplate.class);
    }

    public void deleteAll(){
        LitePal.deleteAll(VideoTemplate.class);
    }
}
