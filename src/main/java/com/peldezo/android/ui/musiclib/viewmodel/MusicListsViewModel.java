/*
 * Turns a tab key of the form "id-mainId" into a list of music items and publishes it to
 * musicList. The lambda given to ObservableFactory.map, together with Schedulers.io(), parses the
 * key and picks entities from MusicDataManager: newest by addTime, featured or category entries,
 * or favorites by updateTime. The featured, category and favorite branches keep only available
 * entities. Each chosen entity is copied into a MusicItem2, and SimpleObserver then sets loadState
 * and posts the list.
 */
package com.peldezo.android.ui.musiclib.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.peldezo.android.module.rxjava.ObservableFactory;
import com.peldezo.android.module.rxjava.SimpleObserver;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.ui.base.BaseViewModel;
import com.peldezo.android.ui.musiclib.model.MusicItem2;
import com.peldezo.android.widget.loadingview.LoadState;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MusicListsViewModel extends BaseViewModel {
    /**
     * Set with postValue, so it can be updated from any thread. A load that yields nothing leaves
     * it holding its previous list.
     */
    public MutableLiveData<List<MusicItem2>> musicList = new MutableLiveData<>();

    public MusicListsViewModel(Application application) {
        super(application);
    }

    /**
     * Examples: "0-1" selects the newest list with first query argument 1, "1-0" the featured
     * entries, "1-4" category 4, and "2-0" the favorites, where mainId is ignored.
     */
    public void loadMusicList(String tab) {
        MusicDataManager musicDataManager = MusicDataManager.getInstance();
        ObservableFactory.map(this, tab, argument -> {
            // A null or empty tab gives an empty array, so idArr[0] throws inside the try and both
            // values stay 0, which selects the newest list with first argument 2. "1" sets id to 1
            // and leaves mainId 0. A non-numeric part stops parsing there, leaving it and any
            // later value at 0.
            String[] idArr = TextUtils.isEmpty(argument) ? new String[0] : argument.split("-");
            int id = 0;
            int mainId = 0;
            try {
                id = Integer.parseInt(idArr[0]);
                mainId = Integer.parseInt(idArr[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<MusicItem2> result = new ArrayList<>();
            List<IMusicEntity> musicEntities = new ArrayList<>();
            // An id other than 0, 1 or 2, or a mainId not listed for its id, ends in
            // IllegalArgumentException thrown from inside the mapping function.
            if (id == 0) {
                //最新音乐
                if (mainId == 0) {
                    musicEntities = musicDataManager.queryMusicList(2, "addTime", true, -1);
                } else if (mainId == 1) {
                    musicEntities = musicDataManager.queryMusicList(1, "addTime", true, -1);
                } else {
                    throw new IllegalArgumentException("The argument value is not exist");
                }
            } else if (id == 1) {
                //曲风
                switch (mainId) {
                    // mainId 0 keeps entities whose feature is 1. mainId 1 through 6 keep those
                    // whose category equals mainId. Both read the same full query, ordered by
                    // "musicId+0".
                    case 0:
                        List<IMusicEntity> musics = musicDataManager.queryMusicList(3, "musicId+0", true, -1);
                        for (IMusicEntity entity : musics) {
                            if (entity.getFeature() == 1 && entity.isAvailable()) {
                                musicEntities.add(entity);
                            }
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        List<IMusicEntity> categoryMusics = musicDataManager.queryMusicList(3, "musicId+0", true, -1);
                        for (IMusicEntity entity : categoryMusics) {
                            if (entity.getCategory() == mainId && entity.isAvailable()) {
                                musicEntities.add(entity);
                            }
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("The argument value is not exist");
                }
            } else if (id == 2) {
                //favorite
                List<IMusicEntity> musics = musicDataManager.queryMusicList(-1, "updateTime", true, -1);
                // Favorites come from the query with first argument -1, ordered by updateTime.
                for (IMusicEntity entity : musics) {
                    if (entity.isFavorite() && entity.isAvailable()) {
                        musicEntities.add(entity);
                    }
                }
            } else {
                throw new IllegalArgumentException("The argument value is not exist");
            }

            // Fields are copied in query order. The cover comes from the webp cover, and progress
            // is fixed at 1.0F.
            for (IMusicEntity detail : musicEntities) {
                MusicItem2 item = new MusicItem2();
                item.setId(detail.getId());
                item.setType(detail.getType());
                item.setName(detail.getName());
                item.setSinger(detail.getSinger());
                item.setMime(detail.getMime());
                item.setCover(detail.getCover_webp());
                item.setLink(detail.getLink());
                item.setFilePath(detail.getFilePath());
                item.setDuration(detail.getDuration());
                item.setProgress(1.0F);
                item.setFavorite(detail.isFavorite());
                result.add(item);
            }
            return result;
        }, Schedulers.io(), new SimpleObserver<List<MusicItem2>>() {
            @Override
            public void onSuccess(List<MusicItem2> musicItem) {
                // CONTENT is set first and replaced by EMPTY when the list is null or empty. Only
                // a non-empty list reaches musicList.
                loadState.setValue(LoadState.CONTENT);
                if (musicItem == null || musicItem.isEmpty()) {
                    loadState.setValue(LoadState.EMPTY);
                } else {
                    musicList.postValue(musicItem);
                }
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
    }
}
