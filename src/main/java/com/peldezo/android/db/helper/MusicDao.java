/*
 * Reads and deletes MusicInfo rows through LitePal, filtering on the type column, where a
 * non-positive type means that no single type is chosen.
 */
package com.peldezo.android.db.helper;

import com.peldezo.android.db.table.music.MusicInfo;

import java.util.List;

import org.litepal.LitePal;

public class MusicDao extends BaseDao {
    public List<MusicInfo> queryList(int type) {
        // A type of zero or less returns every row, whatever its type.
        if (type <= 0) {
            return LitePal.findAll(MusicInfo.class);
        } else {
            return LitePal.where("type = ?", "" + type).find(MusicInfo.class);
        }
    }

    public List<MusicInfo> queryOrderList(int type, String order, boolean desc) {
        if (type <= 0) {
            // Here a non-positive type keeps only rows with a positive type, unlike queryList. The
            // order argument names a column, and desc appends " desc", so "name" with true sorts
            // by "name desc".
            return LitePal.where("type > 0").order(order+(desc?" desc":"")).find(MusicInfo.class);
        } else {
            return LitePal.where("type = ?", "" + type).order(order+(desc?" desc":"")).find(MusicInfo.class);
        }
    }

    public List<MusicInfo> queryOrderList(int type, String order, boolean desc, int size) {
        if (type <= 0) {
            return LitePal.where("type > 0").order(order+(desc?" desc":"")).limit(size).find(MusicInfo.class);
        } else {
            return LitePal.where("type = ?", "" + type).order(order+(desc?" desc":"")).limit(size).find(MusicInfo.class);
        }
    }

    public MusicInfo query(String musicId){
        return LitePal.where("musicId = ?" , musicId).findFirst(MusicInfo.class);
    }
    public MusicInfo queryByPath(String path){
        return LitePal.where("filePath = ?" , path).findFirst(MusicInfo.class);
    }

    public int deleteAll(int type){
        // Returns the number of rows LitePal removed for that type.
        return LitePal.deleteAll(MusicInfo.class,"type = ? ", type+"");
    }
}
