/*
 * Loads the device's media albums, and the media inside a chosen album, and exposes the results as
 * LiveData plus bindable flags for the screen's controls. Both loads share one FilterOptions,
 * built lazily from sourceFlag and the size and duration limits. Each load passes LocalMediaLoader
 * a callback that walks the returned cursor and publishes a list. loadAlbums also selects the
 * first non-empty album as currentAlbum. The highlight methods forward to a VideoHighLightService
 * created in initModelData.
 */
package com.peldezo.android.ui.album.viewmodel;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.peldezo.android.R;
import com.peldezo.android.db.service.BaseDbService;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.VideoHighLightService;
import com.peldezo.android.db.table.montage.VideoHighLightBean;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.media.FilterOptions;
import com.peldezo.android.module.media.LocalMediaLoader;
import com.peldezo.android.module.media.entity.Album;
import com.peldezo.android.module.media.listener.OnAlbumCallback;
import com.peldezo.android.ui.album.model.AlbumItem;
import com.peldezo.android.ui.base.BaseViewModel;
import com.peldezo.android.widget.loadingview.LoadState;

import java.util.ArrayList;
import java.util.List;

public class AlbumViewModel extends BaseViewModel {

    // title 选项标题还有 几个 ， 操作按钮的显示 ，操作按钮的状态
    public ObservableField<Boolean> showMuteFullscreen = new ObservableField<>(false);
    public ObservableField<Boolean> enabledNext = new ObservableField<>(false);
    public ObservableField<Boolean> muted = new ObservableField<>(false);
    public ObservableField<Boolean> isFullScreen = new ObservableField<>(true);
    // 显示相册列表
    public ObservableField<Boolean> shownAlbumList = new ObservableField<>(false);

    // 监听的变化状态
    public ObservableField<Integer> albumItemType = new ObservableField<>(0);
    public ObservableField<String> albumName = new ObservableField<>(getResources().getString(R.string.photo_album_all_title));
    /**
     * Read only when filterOptions is first built, so it must be set before the first load for a
     * change to take effect.
     */
    public int sourceFlag = 3;

    public long minDuration = 100;//单个视频最短时长
    public long maxDuration = Long.MAX_VALUE;//单个视频最长时长
    /**
     * 10 * 1024 = 10240; like the other limits, it is copied into filterOptions only once.
     */
    public long minSize = 10 * 1024;
    public long maxSize = Long.MAX_VALUE;
    private FilterOptions filterOptions;
    public MutableLiveData<List<Album>> albumList = new MutableLiveData<>();
    public MutableLiveData<Album> currentAlbum = new MutableLiveData<>();
    public MutableLiveData<List<AlbumItem>> albumItemList = new MutableLiveData<>();
    public MutableLiveData<AlbumItem> currentAlbumItem = new MutableLiveData<>();


    public AlbumViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initModelData() {
        super.initModelData();
        mAlbumMediaEditService = DbServiceFactory.createDbService(VideoHighLightService.class);
    }


    /**
     * Maps sourceFlag to a source type: 1 gives 1, 2 gives 2, and any other value, such as 0 or 5,
     * falls back to 3. It also stores the result in filterOptions, so later loads reuse it.
     */
    private FilterOptions createFilterOptions() {
        int sourceType = 3;
        switch (sourceFlag) {
            case 1:
                sourceType = 1;
                break;
            case 2:
                sourceType = 2;
                break;
        }
        filterOptions = new FilterOptions.Builder()
                .setMinSize(minSize)
                .setMaxSize(maxSize)
                .setMinDuration(minDuration)
                .setMaxDuration(maxDuration)
                .setSourceType(sourceType)
                .build();
        return filterOptions;
    }

    public void loadAlbums(Context context) {
        loadState.setValue(LoadState.LOADING);
        // Built on the first load only; once it is set, later edits to sourceFlag or the limit
        // fields have no effect on this instance's loads.
        if (filterOptions == null) {
            filterOptions = createFilterOptions();
        }

        LocalMediaLoader.init(context).ofAlbum(new OnAlbumCallback() {
            @Override
            public void onAlbumLoad(Cursor data) {
                if (data != null) {
                    // The cursor may arrive already moved, so rewinding to -1 lets the moveToNext
                    // loop start at the first row.
                    if (data.getPosition() != -1) {
                        data.moveToPosition(-1);
                    }
                    List<Album> list = new ArrayList<>();
                    // Stops at the last row or as soon as the cursor is closed.
                    while (!data.isClosed() && data.moveToNext()) {
                        Album album = Album.valueOf(data);
                        if (album.isEmpty()) {
                            continue;
                        }
                        list.add(album);
                    }
                    // setValue must run on the main thread, so this callback is expected to arrive
                    // there; when data is null, nothing is published.
                    albumList.setValue(list);

                    if (!list.isEmpty()) {
                        currentAlbum.setValue(list.get(0));
                    }
                }
            }

            @Override
            public void onAlbumReset() {
                Logger.LOGE("hero","从相册中读取照片 loadAlbums  onAlbumReset" );
            }
        }, filterOptions, true);

    }


    public void loadAlbumItems(Context context, Album targetAlbum) {
        loadState.setValue(LoadState.LOADING);
        if (filterOptions == null) {
            filterOptions = createFilterOptions();
        }
        Logger.LOGE("hero","  从相册中读取照片 loadAlbumItems" );
        LocalMediaLoader.init(context).ofAlbumMedia(new OnAlbumCallback() {

            @Override
            public void onAlbumLoad(Cursor data) {
                Logger.LOGE("hero","  从相册中读取照片 " + data );
                List<AlbumItem> list = new ArrayList<>();
                if (data != null) {
                    if (data.getPosition() != -1) {
                        data.moveToPosition(-1);
                    }
                    while (!data.isClosed() && data.moveToNext()) {
                        // Unlike the album list, no row is skipped here; each row becomes one
                        // AlbumItem.
                        list.add(AlbumItem.valueOf(data));
                    }
                    albumItemList.setValue(list);
                }
            }

            @Override
            public void onAlbumReset() {
                Logger.LOGE("hero","  从相册中读取照片 onAlbumReset" );
            }

        }, targetAlbum, filterOptions, true);


    }

    /**
     * Assigned in initModelData; the four highlight methods below use it directly.
     */
    private VideoHighLightService mAlbumMediaEditService;

    public VideoHighLightBean findVideoHighLight(String globalId) {
        return mAlbumMediaEditService.findAllHighlight(globalId);
    }

    public void updateHighLightAsync(VideoHighLightBean videoHighLightBean, BaseDbService.SaveCallback saveCallback) {
        mAlbumMediaEditService.updateHighLightAsync(videoHighLightBean, saveCallback);
    }

    public boolean updateHighLight(VideoHighLightBean videoHighLightBean) {
        return mAlbumMediaEditService.updateHighLight(videoHighLightBean);
    }

    public void deleteHighLight(VideoHighLightBean videoHighLightBean) {
        mAlbumMediaEditService.deleteHighLight(videoHighLightBean);
    }
}
