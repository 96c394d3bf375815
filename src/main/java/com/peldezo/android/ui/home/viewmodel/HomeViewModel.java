/*
 * Backs the home screen. initModelData fills LiveData with four preview asset paths and a start
 * index of 0, registers this object as the music data listener, starts the update check and the
 * AWS key fetch, and records the first installed version code. The remaining methods run
 * background work when callers ask for it: a one-time import of device audio, launching
 * AppAssetInitTask, rebuilding the auto template, deleting temp files, clearing montage state and
 * loading drafts. checkUpdate and onOfficeMusicsLoad share checkUpdateResponse. The first keeps
 * the server response and may ask MusicDataManager to refetch official music, and the second saves
 * the versions once that load succeeds.
 */
package com.peldezo.android.ui.home.viewmodel;

import android.app.Application;
import android.content.pm.PackageManager;
import android.database.Cursor;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.api.PeldezoApi;
import com.peldezo.android.api.bean.CheckUpdateResponse;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.VideoProjectService;
import com.peldezo.android.db.service.VideoTemplateService;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.file.FileClearHelper;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.http.RespCallback;
import com.peldezo.android.lib.common.http.RetrofitError;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.thread.ThreadPool;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.aws.AWSS3Util;
import com.peldezo.android.module.media.FilterOptions;
import com.peldezo.android.module.media.LocalMediaLoader;
import com.peldezo.android.module.media.entity.AudioItem;
import com.peldezo.android.module.media.listener.OnAlbumCallback;
import com.peldezo.android.module.rxjava.ObservableFactory;
import com.peldezo.android.module.rxjava.SimpleObserver;
import com.peldezo.android.module.template.VideoTemplateManager;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.manager.music.OnMusicDataListener;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.module.videoeditor.music.LocalMusicEntity;
import com.peldezo.android.ui.base.BaseViewModel;
import com.peldezo.android.ui.home.utils.HomeSharedPreUtil;
import com.peldezo.android.ui.musiclib.model.MusicLibSharedPreUtil;
import com.peldezo.android.util.LanguageUtils;
import com.peldezo.android.widget.loadingview.LoadState;
import com.peldezo.lib.montage.data.MontageDataManager;
import com.peldezo.lib.montage.data.MontageDataManagerNew;
import com.peldezo.lib.montage.task.MontageTaskManager;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.litepal.parser.LitePalParser;

public class HomeViewModel extends BaseViewModel implements OnMusicDataListener {
    //AES文件
    public MutableLiveData<List<String>> aesVideo = new MutableLiveData<>();

    /**
     * Starts at 0 in initModelData, and nothing else in this class changes it.
     */
    public MutableLiveData<Integer> currentIndex = new MutableLiveData<>();

    //草稿列表
    public MutableLiveData<List<VideoProject>> videoProjectList = new MutableLiveData<>();

    /**
     * Set only by a non-null checkUpdate response. While it is null, onOfficeMusicsLoad saves no
     * versions.
     */
    private CheckUpdateResponse checkUpdateResponse;

    /**
     * Created in initModelData, so queryVideoProjectList must not run before initModelData.
     */
    private VideoProjectService projectService;

    public HomeViewModel(Application application) {
        super(application);
    }

    @Override
    public void initModelData() {
        //TODO 首页预览视频放哪里，后台还是本地
        List<String> aes = new ArrayList<>();
        aes.add("aes/home_add1.json");
        aes.add("aes/home_add2.json");
        aes.add("aes/home_add3.json");
        aes.add("aes/home_add4.json");
        // setValue must run on the main thread, so initModelData is expected to be called there.
        aesVideo.setValue(aes);

        projectService = DbServiceFactory.createDbService(VideoProjectService.class);
        currentIndex.setValue(0);
        // Registered before checkUpdate so that a music fetch started by the update check reports
        // back to onOfficeMusicsLoad.
        MusicDataManager.getInstance().setOnMusicDataListener(this);
        checkUpdate();

        AWSS3Util.getInstance().initClientAndFetchAwsKeys();
        //记录本机第一次安装应用时的版本号,如果本地没有值说明是第一次安装应用
        if(HomeSharedPreUtil.getInstance().getFirstVersionCode() == -1){
            try {
                // If the package lookup throws, nothing is saved and the value stays -1, so the
                // next initModelData tries again.
                HomeSharedPreUtil.getInstance().saveFirstVersionCode(getApplicationContext().getPackageManager()
                        .getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing once the local-audio flag is true. Otherwise it first syncs the music info held
     * in the database, then posts initLocalAudios to the activity's UI thread from the sync
     * callback.
     */
    public synchronized void prepareLocalAudios(FragmentActivity activity) {


        if (!MusicLibSharedPreUtil.getInstance().getInitLocalAudio()) {
            Logger.LOGE_ONLINE(TAG," prepareLocalAudios 检查线上 thread="+ Thread.currentThread());
            //1 先同步数据库中的音乐信息，再扫描本地音乐
            MusicDataManager.getInstance().syncDbMusicInfo(() -> {
                Logger.LOGE_ONLINE(TAG," syncDbMusicInfo 检查线上 thread="+ Thread.currentThread());
                activity.runOnUiThread(() -> {
                    Logger.LOGE_ONLINE(TAG,"runOnUiThread 检查线上 thread="+ Thread.currentThread());
                    initLocalAudios(activity);
                    Logger.LOGE_ONLINE(TAG,"initLocalAudios 检查线上 thread="+ Thread.currentThread());
                });
            });
        }
    }

    private void initLocalAudios(FragmentActivity activity) {
        //查找本地音乐信息
        FilterOptions options = new FilterOptions.Builder()
                .setMinDuration(1000L) //音乐时长至少1s
                .build();
        // Queries device audio through the activity, keeping only items of at least 1000 ms.
        LocalMediaLoader.init(activity).ofAudio(new OnAlbumCallback() {
            @Override
            public void onAlbumLoad(Cursor cursor) {
                // Checks the flag again because a scan may have finished since prepareLocalAudios
                // checked it.
                if (MusicLibSharedPreUtil.getInstance().getInitLocalAudio()) {
                    return;
                }
                // The cursor is read on the disk-IO executor and closed in finally, whether the
                // loop ends normally, returns early or throws.
                ArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
                    try {
                        if (cursor == null || cursor.isClosed()) {
                            return;
                        }
                        // Existing records matched by deleteAll(1) are removed before the rescan.
                        // An early return inside the loop leaves them deleted with nothing saved
                        // in their place.
                        MusicDataManager.getInstance().deleteAll(1);
                        if (cursor.getPosition() != -1) {
                            // Rewinds to before the first row so that moveToNext starts at row 0
                            // even if the loader already moved the cursor.
                            cursor.moveToPosition(-1);
                        }
                        List<IMusicEntity> audios = new ArrayList<>();
                        while (!cursor.isClosed() && cursor.moveToNext()) {
                            // The scan stops once the activity is gone. Nothing is saved, and the
                            // flag stays false so the next prepareLocalAudios imports again.
                            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                                return;
                            }
                            AudioItem item = AudioItem.valueOf(cursor);
                            LocalMusicEntity musicEntity = new LocalMusicEntity();
                            musicEntity.setId(item.id);
                            String musicName = FileUtils.getFileName(item.displayName);
                            musicEntity.setDisplayName(musicName);
                            // The path stored is the item's content URI as a string, not a file
                            // path.
                            musicEntity.setPath(item.uri.toString());
                            musicEntity.setMime(item.mimeType);
                            musicEntity.setDuration(item.duration);
                            musicEntity.setAlbumId(item.albumId);
                            musicEntity.setArtist(item.artist);
                            audios.add(musicEntity);
                        }
                        MusicDataManager.getInstance().saveMusicList(audios);
                        // The flag is set only after saveMusicList returns. An exception there
                        // leaves it false, so the import runs again next time.
                        MusicLibSharedPreUtil.getInstance().saveInitLocalAudio(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                });

            }
            @Override
            public void onAlbumReset() {
            }
        }, options);

    }

    /**
     * Holds the most recently submitted task. Each call to prepareAssetDataNew replaces it, so
     * cancelAssetInit reaches only the latest one.
     */
    private AppAssetInitTask assetInitTask;
    /**
     * 在线程池中初始化应用资源
     */
    public synchronized void prepareAssetDataNew() {
        Logger.LOGE_ONLINE(TAG," prepareAssetDataNew start");
        assetInitTask = new AppAssetInitTask();
        ThreadPool.instance().submit(assetInitTask);
    }

    public void cancelAssetInit() {
        if (assetInitTask != null) {
            // Does nothing if prepareAssetDataNew was never called.
            ThreadPool.instance().cancel(assetInitTask);
        }
    }

    /**
     * Changed only through updateInitState. AtomicBoolean makes a value set on one thread visible
     * to readers on any other.
     */
    private final AtomicBoolean initFinished = new AtomicBoolean(false);


    public boolean isInit() {
        return initFinished.get();
    }

    public void updateInitState(boolean finished) {
        initFinished.set(finished);
    }

    /**
     * 更新自动美化模版
     */
    public void updateAutoTemplate() {
        // Writes the rebuilt auto template to the database on the io scheduler, and both success
        // and failure are ignored.
        ObservableFactory.map(HomeViewModel.this, "", s -> {
            DbServiceFactory.createDbService(VideoTemplateService.class).updateTemplate(VideoTemplateManager.getInstance().createAutoTemplate());
            return true;
        }, Schedulers.io(), new SimpleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onFail(Throwable t) {
            }
        });
    }

    public void clearTempFiles() {
        // On the io scheduler, deletes the temp thumbnail directory and the PCM directory, then
        // clears the SD card cache. Results and errors are ignored.
        ObservableFactory.map(HomeViewModel.this, model -> {
            //2、清除缩略图和音频的临时文件
            Logger.LOGE("hero", "  当前应用的线程 thread=" + Thread.currentThread());
            long time0 = System.currentTimeMillis();
            String thumbnailTempDir = new VidaFileConfigs()
                    .withInternal(getApplicationContext())
                    .createDir(true).getTempVideoThumbnailDir();
            FileUtils.deleteDir(new File(thumbnailTempDir));

            String audioTempDir = new VidaFileConfigs()
                    .withInternal(getApplicationContext())
                    .createDir(true).getTempPcmDir();
            FileUtils.deleteDir(new File(audioTempDir));
            Logger.LOGE("hero", "  删除本地文件 耗时 " + (System.currentTimeMillis() - time0));
            //3、清除sd卡内的缓存文件
            FileClearHelper.clearSDFile(VidaApplication.getContext());
            return null;
        }, Schedulers.io(), new SimpleObserver<Object>() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFail(Throwable t) {

            }
        });
    }

    /**
     * The tag is used only for logging. Both montage data managers and the pending task list are
     * cleared at once.
     */
    public void clearMontageData(String tag) {
        Logger.LOGE("EditViewModel", "  首页，开始 清理剪辑数据哟  clearMontageData tag=" + tag);
        MontageDataManager.getInstance().clearAll();
        MontageDataManagerNew.getInstance().clearAll();
        MontageTaskManager.getInstance().clearTask();
    }


    public void queryVideoProjectList(boolean isNeedLoading) {
        if (isNeedLoading) {
            loadState.setValue(LoadState.LOADING);
        }
        // The query runs on a fresh thread, sorted by update time, and the outcome is delivered to
        // the observer below.
        ObservableFactory.map(HomeViewModel.this, "", s -> projectService.queryProjectsByUpdateTime(),
                Schedulers.newThread(), new SimpleObserver<List<VideoProject>>() {
            @Override
            public void onSuccess(List<VideoProject> videoProjects) {
                // CONTENT is set first and then replaced by EMPTY for a null or empty list. In
                // that case videoProjectList is not updated, so it keeps its previous value.
                loadState.setValue(LoadState.CONTENT);
                if (videoProjects != null && !videoProjects.isEmpty()) {
                    videoProjectList.setValue(videoProjects);
                } else {
                    loadState.setValue(LoadState.EMPTY);
                }
            }

            @Override
            public void onFail(Throwable t) {
            }
        });
    }

    /**
     * 检测版本更新信息
     */
    private void checkUpdate() {
        PeldezoApi.checkUpdate(new RespCallback<CheckUpdateResponse>() {
            @Override
            public void onSuccess(String tag, CheckUpdateResponse result, String msg) {
                if (result == null) {
                    return;
                }
                checkUpdateResponse = result;
                String currentLastMusicVersion = HomeSharedPreUtil.getInstance().getLastMusicVersion();
                String currentLastLanguage = HomeSharedPreUtil.getInstance().getLastLanguage();
                String currentLastRegion = HomeSharedPreUtil.getInstance().getLastRegion();
                String language = LanguageUtils.getLanguageScript();
                String region = LanguageUtils.getRegion();
                //音乐版本、语言地区或数据库版本变化时，需要重新拉取官方音乐数据
                boolean isNotSameRegion = !(currentLastLanguage.equalsIgnoreCase(language) && currentLastRegion.equalsIgnoreCase(region));
                // Any one of three changes triggers a refetch: the music version, the language or
                // region, or the LitePal database version.
                int currentLastDBVersion = HomeSharedPreUtil.getInstance().getLastDbVersion();
                int currentNewDbVersion = LitePalParser.parseLitePalConfiguration().getVersion();
                // Example: stored "1.0.0" against server "1.0.1" fetches. Stored en/US against
                // device "en"/"us" matches case-insensitively and does not fetch on region
                // grounds.
                if (!currentLastMusicVersion.equals(result.getMusicver()) || isNotSameRegion || currentLastDBVersion != currentNewDbVersion) {
                    MusicDataManager.getInstance().fetchOfficeMusic();
                }
            }

            @Override
            public void onDataError(String tag, Object data, String msg) {

            }

            @Override
            public void onError(RetrofitError error) {

            }
        });
    }

    @Override
    public void onOfficeMusicsLoad(boolean success, Exception e) {
        if (success && checkUpdateResponse != null) {
            // Only the music and database versions are saved here. The last language and region
            // are not written by this class.
            HomeSharedPreUtil.getInstance().setLastMusicVersion(checkUpdateResponse.getMusicver());
            HomeSharedPreUtil.getInstance().saveLastDbVersion(LitePalParser.parseLitePalConfiguration().getVersion());
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clears the listener on the MusicDataManager singleton so it stops calling back into this
        // cleared ViewModel.
        MusicDataManager.getInstance().setOnMusicDataListener(null);
    }
}
