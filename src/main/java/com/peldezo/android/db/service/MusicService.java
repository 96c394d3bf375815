/*
 * Service wrapper around MusicDao. Reads pass straight through to the DAO, while batch saves and
 * updates go to LitePal directly and print any exception instead of throwing it.
 */
package com.peldezo.android.db.service;

import com.peldezo.android.db.helper.MusicDao;
import com.peldezo.android.db.table.music.MusicInfo;

import java.util.List;

import org.litepal.LitePal;

public class MusicService extends BaseDbService{

    private MusicDao daoHelper;

     /**
      * The constructor is package-private, so instances are created from inside this package.
      */
     MusicService(){
        daoHelper = new MusicDao();
    }

    public void saveList(List<MusicInfo> list){
        if(list != null){
            try{
                // Inserts every item in the list; a null list is ignored.
                LitePal.saveAll(list);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void update(MusicInfo musicInfo){
        if(musicInfo != null){
            try{
                // Keyed by musicId: an existing row with that id is updated, otherwise this object
                // is inserted.
                musicInfo.saveOrUpdate("musicId = ?",musicInfo.getMusicId());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public MusicInfo query(String musicId) {
        return daoHelper.query(musicId);
    }

    public MusicInfo queryByPath(String path){
        return daoHelper.queryByPath(path);
    }

    public List<MusicInfo> queryList(int type){
        // A type of zero or less returns all music here, while the ordered queries below treat it
        // as any positive type.
        return daoHelper.queryList(type);
    }

    public List<MusicInfo> queryOrderList(int type, String order, boolean desc){
        return daoHelper.queryOrderList(type, order, desc);
    }

    public List<MusicInfo> queryOrderList(int type, String order, boolean desc, int size){
        return daoHelper.queryOrderList(type, order, desc, size);
    }

    public int deleteAll(int type){
        return daoHelper.deleteAll(type);
    }
}
