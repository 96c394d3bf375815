/*
 * Keeps the app's music library in a local database and moves tracks between the server, the file
 * system and the editor. Official tracks come from a list request and are merged into the stored
 * rows. Extracted and local rows are deleted when their files vanish, and queries turn rows into
 * IMusicEntity objects. Choosing a current track may first download its file, then obtain MIR data
 * (from the cached row, from a request by md5, or after an S3 upload), and only then report the
 * track to the current-music listener. One shared instance holds the listeners, the current track
 * and the list of running download tasks, and calRecommendedMusic picks a default track from the
 * stored rows.
 */
package com.peldezo.android.module.videoeditor.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.api.PeldezoApi;
import com.peldezo.android.api.bean.MirJsonResponse;
import com.peldezo.android.api.bean.MusicListResponse;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.MusicService;
import com.peldezo.android.db.table.music.MusicInfo;
import com.peldezo.android.lib.common.http.RespCallback;
import com.peldezo.android.lib.common.http.RetrofitError;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.thread.ThreadPool;
import com.peldezo.android.lib.common.utils.LanguageUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.aws.AWSS3Util;
import com.peldezo.android.module.filedownload.FileDownloadHelper;
import com.peldezo.android.module.rxjava.ObservableFactory;
import com.peldezo.android.module.rxjava.SimpleObserver;
import com.peldezo.android.module.videoeditor.manager.helper.MusicDataConvert;
import com.peldezo.android.module.videoeditor.manager.music.OnCurrentMusicListener;
import com.peldezo.android.module.videoeditor.manager.music.OnFileTransferListener;
import com.peldezo.android.module.videoeditor.manager.music.OnMusicDataListener;
import com.peldezo.android.module.videoeditor.manager.music.OnMusicInfoSyncCallback;
import com.peldezo.android.module.videoeditor.manager.music.OnMusicMirCallback;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.module.videoeditor.music.OfficeMusicEntity;
import com.peldezo.android.ui.home.utils.HomeSharedPreUtil;
import com.peldezo.android.ui.videoeditor.helper.MusicRhythmHelper;
import com.peldezo.android.ui.videoeditor.model.VideoEditorSharedPreUtil;
import com.peldezo.android.util.NetWorkUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.LitePal;

/**
 * Used as a single shared instance reached through getInstance; the private constructor prevents
 * other instances.
 */
public class MusicDataManager {

    private static final String TAG = MusicDataManager.class.getSimpleName();

    /**
     * Access object for MusicInfo rows, created once in the constructor; almost every read and
     * write below goes through it, but checkAndFetchMirData queries LitePal directly.
     */
    private final MusicService musicService;
    /**
     * Application context taken in the constructor, used for file-existence checks and for
     * deriving the adjusted MIR.
     */
    private final Context context;

    /**
     * Only one listener of each kind is held; calling a setter replaces the previous listener, and
     * null silences the callbacks because every call site checks for null.
     */
    private OnMusicDataListener onMusicDataListener;
    private OnCurrentMusicListener onCurrentMusicListener;

    private static volatile MusicDataManager instance = null;
    /**
     * Written only inside the main-looper post in setCurrentMusic, after the listener has been
     * told, and returned as-is by getCurrentMusic.
     */
    private IMusicEntity currentMusic;
    /**
     * Set by cancelDownloadTask and cleared by the next downLoadMusicItem; while true, every
     * FileDownloader listener here drops its progress and state callbacks.
     */
    private volatile boolean downloadTaskCancel;
    /**
     * Tasks started by downLoadMusicItem, removed again by id in completed() or error(), and
     * capped at MAX_DOWNLOADING_COUNT by pausing the oldest.
     */
    private final ArrayList<BaseDownloadTask> downloadTasks = new ArrayList<>();
    /**
     * Used both as FileDownloader's network thread limit and as the cap on downloadTasks, so the
     * two limits stay equal.
     */
    private static final int MAX_DOWNLOADING_COUNT = 10;

    private MusicDataManager() {
        // Applied once, before this manager creates any download task.
        FileDownloader.getImpl().setMaxNetworkThreadCount(MAX_DOWNLOADING_COUNT);
        context = VidaApplication.getContext();
        musicService = DbServiceFactory.createDbService(MusicService.class);
    }

    public static MusicDataManager getInstance() {
        // The null check runs inside the class lock, so concurrent first calls still create
        // exactly one instance.
        synchronized (MusicDataManager.class) {
            if (instance == null) {
                synchronized (MusicDataManager.class) {
                    instance = new MusicDataManager();
                }
            }
            return instance;
        }
    }

    /**
     * 请求官方音乐列表接口数据
     */
    public void fetchOfficeMusic() {
        // Each of the three outcomes (saved list, data error, network error) reports to
        // onMusicDataListener once, with true only after the database writes finish.
        PeldezoApi.musicList(new RespCallback<MusicListResponse>() {
            @Override
            public void onSuccess(String code, MusicListResponse data, String msg) {
                // Runs on a new thread because it writes to the database. The observer notifies
                // onMusicDataListener of the outcome.
                ObservableFactory.map(data, obj -> {
                    // A null response or null track list skips every write but still returns true,
                    // so the listener is told the load succeeded.
                    if (obj != null && obj.getMusics() != null) {
                        // 更新缓存的语言地区
                        HomeSharedPreUtil.getInstance().saveLastLanguage(LanguageUtil.getLanguageScript());
                        HomeSharedPreUtil.getInstance().saveLastRegion(LanguageUtil.getRegion());
                        // Every stored category 3 row is first marked unavailable. Each track in
                        // the response is then saved as available again. Tracks missing from the
                        // latest list stay in the DB but are filtered out by
                        // queryAvailableMusicList. Those saves run on this thread, so they are
                        // written before the listener is told.
                        List<MusicInfo> officeMusics = musicService.queryList(IMusicEntity.TYPE_OFFICIAL);
                        for (MusicInfo officeMusic : officeMusics) {
                            officeMusic.setAvailable(false);
                            officeMusic.saveOrUpdate("musicId=?", officeMusic.getMusicId());
                        }
                        for (OfficeMusicEntity response : data.getMusics()) {
                            saveMusicSync(response);
                            // saveMusicSync keeps the addTime of a row that already exists, so the
                            // row is read back and stamped with the current time; every returned
                            // track thus sorts as newest in addTime-descending queries.
                            MusicInfo saved = response == null ? null : musicService.query(response.getId());
                            if (saved != null) {
                                saved.setAddTime(System.currentTimeMillis());
                                musicService.update(saved);
                            }
                        }
                    }
                    return true;
                }, Schedulers.newThread(), new SimpleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean done) {
                        if (onMusicDataListener != null) {
                            onMusicDataListener.onOfficeMusicsLoad(true, null);
                        }
                    }

                    @Override
                    public void onFail(Throwable ex) {
                        if (onMusicDataListener != null) {
                            onMusicDataListener.onOfficeMusicsLoad(false, null);
                        }
                    }
                });
            }

            @Override
            public void onDataError(String code, Object data, String msg) {
                if (onMusicDataListener != null) {
                    onMusicDataListener.onOfficeMusicsLoad(false, null);
                }
            }

            @Override
            public void onError(RetrofitError error) {
                if (onMusicDataListener != null) {
                    onMusicDataListener.onOfficeMusicsLoad(false, null);
                }
            }
        });
    }

    /**
     * 根据musicId获取相应的music
     */
    public IMusicEntity queryMusic(String musicId) {
        // An empty or null id returns null without touching the database.
        if (TextUtils.isEmpty(musicId)) {
            return null;
        }
        // 获取对应的musicInfo
        return MusicDataConvert.musicInfo2MusicEntity(musicService.query(musicId));
    }

    /**
     * Looks a row up by its stored file path instead of its id; calRecommendedMusic uses this to
     * resolve the last exported track.
     */
    public IMusicEntity queryMusicByPath(String localPathKey) {
        if (TextUtils.isEmpty(localPathKey)) {
            return null;
        }
        return MusicDataConvert.musicInfo2MusicEntity(musicService.queryByPath(localPathKey));
    }

    /**
     * 根据category获取相应的music
     */
    public List<IMusicEntity> queryAvailableMusicList(int category) {
        // Passes no orderBy and a limit of -1, so the full category is loaded and then reduced to
        // the entries whose isAvailable is true.
        List<IMusicEntity> musicList = queryMusicList(category, null, false, -1);
        // 过滤
        List<IMusicEntity> availableList = new ArrayList<>();
        for (IMusicEntity musicEntity : musicList) {
            if (musicEntity.isAvailable()) {
                availableList.add(musicEntity);
            }
        }
        return availableList;
    }

    /**
     * @param category
     * @param orderBy     排序依据字段，传null则表示不排序（无此字段）
     * @param isDescOrder 是否降序，false=升序；true=降序；
     * @param limitedSize 限制数量 -1代表不限制数量
     */
    public List<IMusicEntity> queryMusicList(int category, String orderBy, boolean isDescOrder, int limitedSize) {
        // Both an empty orderBy and a limit of 0 or less mean no ordering and no limit, so four
        // query paths result; every row is then converted to an IMusicEntity in query order.
        List<IMusicEntity> musicList = new ArrayList<>();
        List<MusicInfo> musicInfoList;
        if (TextUtils.isEmpty(orderBy)) {
            if (limitedSize > 0) {
                musicInfoList = musicService.queryList(category);
                // Without ordering, the limit is applied in memory: with 8 stored rows and
                // limitedSize 5, subList keeps rows 0 to 4 in the order queryList returned them.
                if (musicInfoList.size() > limitedSize) {
                    musicInfoList = musicInfoList.subList(0, limitedSize);
                }
            } else {
                // 获取对应的musicInfoList
                musicInfoList = musicService.queryList(category);
            }
        } else {
            // With an orderBy field the limit is handed to the service query instead of being
            // applied here.
            if (limitedSize > 0) {
                musicInfoList = musicService.queryOrderList(category, orderBy, isDescOrder, limitedSize);
            } else {
                musicInfoList = musicService.queryOrderList(category, orderBy, isDescOrder);
            }
        }

        for (MusicInfo musicInfo : musicInfoList) {
            musicList.add(MusicDataConvert.musicInfo2MusicEntity(musicInfo));
        }
        return musicList;
    }

    /**
     * Null or empty input returns before any query; null entries inside the list are skipped.
     */
    public void saveMusicList(List<IMusicEntity> musics) {
        if (musics == null || musics.isEmpty()) {
            return;
        }
        // All rows are collected first and written with one saveList call rather than one update
        // per track.
        List<MusicInfo> musicList = new ArrayList<>();
        for (IMusicEntity music : musics) {
            if (music == null) {
                continue;
            }
            // 是否已经保存过此music
            MusicInfo musicDB = musicService.query(music.getId());
            if (musicDB == null) {
                // addTime is set only for a new row, so saving an existing track again keeps its
                // place in addTime-ordered lists.
                musicDB = new MusicInfo();
                musicDB.setAddTime(System.currentTimeMillis());
            }
            // Marks the row available again, which undoes the unavailable flag that
            // fetchOfficeMusic sets before saving a fresh list.
            musicDB.setAvailable(true);

            musicDB.setType(music.getType());
            musicDB.setMusicId(music.getId());
            musicDB.setName(music.getName());
            musicDB.setSinger(music.getSinger());
            musicDB.setCover(music.getCover_webp());
            // For TYPE_LOCAL tracks the md5 is never copied from the entity, so whatever md5 the
            // row already holds is kept.
            if (music.getType() != IMusicEntity.TYPE_LOCAL) {
                musicDB.setMd5(music.getMd5());
            }
            musicDB.setDuration(music.getDuration());
            musicDB.setMime(music.getMime());
            musicDB.setFilePath(music.getFilePath());
            musicDB.setCategory(music.getCategory());
            musicDB.setFeature(music.getFeature());
            musicDB.setLink(music.getLink());
            musicDB.setGenres(music.getGenres());
            musicDB.setInstruments(music.getInstruments());
            musicDB.setMoods(music.getMoods());
            musicDB.setTags(music.getTags());
            musicDB.setTempo(music.getTempo());
            musicDB.setTimeSignature(music.getTimeSignature());
            musicDB.setUpdateTime(System.currentTimeMillis());
            // An empty mirJson on the entity never overwrites MIR data already stored for the row.
            if (!TextUtils.isEmpty(music.getMirJson())) {
                musicDB.setMirJson(music.getMirJson());
            }
            musicList.add(musicDB);
        }
        musicService.saveList(musicList);
    }

    /**
     * Same field mapping as saveMusicList, but for a single row written through update on the
     * caller's thread; fetchOfficeMusic relies on the row existing once this returns.
     */
    public void saveMusicSync(IMusicEntity music) {
        if (music == null) {
            return;
        }
        // 是否已经保存过此music
        MusicInfo musicDB = musicService.query(music.getId());
        if (musicDB == null) {
            musicDB = new MusicInfo();
            musicDB.setAddTime(System.currentTimeMillis());
        }
        musicDB.setAvailable(true);

        musicDB.setType(music.getType());
        musicDB.setMusicId(music.getId());
        musicDB.setName(music.getName());
        musicDB.setSinger(music.getSinger());
        musicDB.setCover(music.getCover_webp());
        if (music.getType() != IMusicEntity.TYPE_LOCAL) {
            musicDB.setMd5(music.getMd5());
        }
        musicDB.setDuration(music.getDuration());
        musicDB.setMime(music.getMime());
        musicDB.setFilePath(music.getFilePath());
        musicDB.setCategory(music.getCategory());
        musicDB.setFeature(music.getFeature());
        musicDB.setLink(music.getLink());
        musicDB.setGenres(music.getGenres());
        musicDB.setInstruments(music.getInstruments());
        musicDB.setMoods(music.getMoods());
        musicDB.setTags(music.getTags());
        musicDB.setTempo(music.getTempo());
        musicDB.setTimeSignature(music.getTimeSignature());
        musicDB.setUpdateTime(System.currentTimeMillis());
        if (!TextUtils.isEmpty(music.getMirJson())) {
            musicDB.setMirJson(music.getMirJson());
        }
        musicService.update(musicDB);

    }

    /**
     * Fire-and-forget save on the thread pool that keeps an existing row's addTime.
     */
    public void saveMusic(IMusicEntity music) {
        saveMusic(music, false);
    }

    /**
     * The body runs later on a ThreadPool thread, so a query made right after this call may not
     * see the row yet; isForce true refreshes addTime even for an existing row.
     */
    private void saveMusic(IMusicEntity music, boolean isForce) {
        ThreadPool.instance().submit(new AsyncRunnable() {
            @Override
            public void asyncRun() {
                // 是否已经保存过此music
                MusicInfo musicDB = musicService.query(music.getId());
                if (musicDB == null) {
                    musicDB = new MusicInfo();
                    musicDB.setAddTime(System.currentTimeMillis());
                }
                // Forcing restamps addTime, moving an already-stored track to the front of
                // addTime-descending lists.
                if (isForce) {
                    musicDB.setAddTime(System.currentTimeMillis());
                }
                musicDB.setAvailable(true);

                musicDB.setType(music.getType());
                musicDB.setMusicId(music.getId());
                musicDB.setName(music.getName());
                musicDB.setSinger(music.getSinger());
                musicDB.setCover(music.getCover_webp());
                if (music.getType() != IMusicEntity.TYPE_LOCAL) {
                    musicDB.setMd5(music.getMd5());
                }
                musicDB.setDuration(music.getDuration());
                musicDB.setMime(music.getMime());
                musicDB.setFilePath(music.getFilePath());
                musicDB.setCategory(music.getCategory());
                musicDB.setFeature(music.getFeature());
                musicDB.setLink(music.getLink());
                musicDB.setGenres(music.getGenres());
                musicDB.setInstruments(music.getInstruments());
                musicDB.setMoods(music.getMoods());
                musicDB.setTags(music.getTags());
                musicDB.setTempo(music.getTempo());
                musicDB.setTimeSignature(music.getTimeSignature());
                musicDB.setUpdateTime(System.currentTimeMillis());
                if (!TextUtils.isEmpty(music.getMirJson())) {
                    musicDB.setMirJson(music.getMirJson());
                }
                musicService.update(musicDB);

            }
        });
    }

    /**
     * 从数据库获取各种音乐数据，同步数据库和本地音乐数据一致性
     */
    public void syncDbMusicInfo(OnMusicInfoSyncCallback callback) {
        // A fresh single-thread executor is made on every call, so each sync runs on its own
        // background thread.
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.execute(() -> {
            try {
                // 数据库只保存录音和导入音乐的信息
                List<MusicInfo> importMusics = musicService.queryList(IMusicEntity.TYPE_EXTRACT);
                List<MusicInfo> recordMusics = musicService.queryList(IMusicEntity.TYPE_LOCAL);
                List<MusicInfo> allAudios = new ArrayList<>(importMusics);
                allAudios.addAll(recordMusics);
                for (MusicInfo music : allAudios) {
                    String filePath = music.getFilePath();
                    Uri fileUri = Uri.parse(filePath);
                    // A row whose file no longer exists at its stored path or URI is deleted from
                    // the database.
                    if (!FileUtils.isFileExists(context, fileUri)) {
                        music.delete();
                    }
                }
                // The callback runs on the executor thread, only after the whole loop finishes; an
                // exception anywhere is printed and the callback is skipped.
                if (callback != null) {
                    callback.onSyncDone();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // shutdown lets the already queued task run to the end and then lets the executor's thread
        // exit.
        exec.shutdown();
    }

    /**
     * If no row matches musicId, the failure is caught and printed and nothing is written.
     */
    public void updateMusicInfoName(String musicId, String newName) {
        try {
            MusicInfo musicInfo = musicService.query(musicId);
            musicInfo.setName(newName);
            musicService.update(musicInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateMusicInfoCollect(String musicId) {
        try {
            MusicInfo musicInfo = musicService.query(musicId);
            if (musicInfo != null) {
                // Flips the stored flag, so true becomes false and false becomes true, and stamps
                // updateTime.
                musicInfo.setFavorite(!musicInfo.isFavorite());
                musicInfo.setUpdateTime(System.currentTimeMillis());
            }
            musicService.update(musicInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the row by file path and replaces its raw MIR JSON; fetchMirJsonData calls this with
     * the server result.
     */
    public void updateMusicInfoMir(String filePath, String newMir) {
        try {
            MusicInfo musicInfo = musicService.queryByPath(filePath);
            musicInfo.setMirJson(newMir);
            musicService.update(musicInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the adjusted MIR derived from the raw MIR, again looked up by file path.
     */
    public void updateMusicInfoAdjustedMir(String filePath, String newMir) {
        try {
            MusicInfo musicInfo = musicService.queryByPath(filePath);
            musicInfo.setAdjustedMir(newMir);
            musicService.update(musicInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateMusicInfoMd5(String musicId, String newMd5) {
        try {
            MusicInfo musicInfo = musicService.query(musicId);
            musicInfo.setMd5(newMd5);
            musicService.update(musicInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null track returns at once; otherwise the tempo and time signature are written to the row
     * found by path.
     */
    public void updateMusicInfoTrack(String filePath, MirJsonResponse.DataBean.TrackBean track) {
        if (track == null) {
            return;
        }
        try {
            MusicInfo musicInfo = musicService.queryByPath(filePath);
            // Only positive values overwrite the stored ones, so a response with tempo 0 keeps the
            // tempo already saved.
            if (track.getTempo() > 0) {
                musicInfo.setTempo(track.getTempo());
            }
            if (track.getTime_signature() > 0) {
                musicInfo.setTimeSignature(track.getTime_signature());
            }
            musicService.update(musicInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whatever count musicService.deleteAll reports for the category.
     */
    public int deleteAll(int category) {
        return musicService.deleteAll(category);
    }

    /**
     * Locks on this instance, the same lock used by downLoadMusicItem and cancelDownloadTask; the
     * category argument is only handed to downLoadCurrentMusic and passed back into this method.
     */
    public synchronized void setCurrentMusic(IMusicEntity musicEntity, int category) {
        if (musicEntity == null) {
            return;
        }
        String filePath = musicEntity.getFilePath();
        //单独下载文件
        if (!FileUtils.isFileExists(context, Uri.parse(filePath))) {
            downLoadCurrentMusic(musicEntity, category);
        } else {
            // Posted to the main looper; the listener runs before currentMusic is assigned, so a
            // getCurrentMusic call inside the listener still returns the previous track.
            new Handler(Looper.getMainLooper()).post(() -> {
                Logger.LOGE(TAG, "=============当前音乐为=" + musicEntity.getId() + "========");
                if (onCurrentMusicListener != null) {
                    onCurrentMusicListener.onCurrentMusicChanged(musicEntity);
                }
                currentMusic = musicEntity;
            });
        }
    }

    /**
     * Resolves the id through queryMusic and passes the fixed category 3; unknown ids are ignored
     * and any exception is printed.
     */
    public void setCurrentMusic(String musicId) {
        try {
            IMusicEntity musicInfo = queryMusic(musicId);
            if (musicInfo != null) {
                setCurrentMusic(musicInfo, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IMusicEntity getCurrentMusic() {
        return currentMusic;
    }

    /**
     * Downloads the file from the entity's link to its filePath, fetches MIR data after
     * completion, and then calls setCurrentMusic again.
     */
    public void downLoadCurrentMusic(final IMusicEntity musicEntity, final int category) {
        downLoadMusicItem(musicEntity.getLink(), musicEntity.getFilePath(), new OnFileTransferListener() {
            @Override
            public void onFileTransferProgress(float progress) {

            }

            @Override
            public void onFileTransferState(int state, Throwable throwable) {
                // 2 is the state that completed() in downLoadMusicItem reports; the -2 from
                // error() is ignored, so a failed download leaves the current track unchanged.
                if (state == 2) {
                    // 下载完成后，请求MIR数据
                    checkAndFetchMirData(musicEntity.getFilePath(), new OnFileTransferListener() {
                        @Override
                        public void onFileTransferProgress(float progress) {

                        }

                        @Override
                        public void onFileTransferState(int state, Throwable throwable) {

                        }
                    }, new OnMusicMirCallback() {
                        @Override
                        public void onMusicMirRequest() {

                        }

                        @Override
                        public void onMusicMirResult(String mirJson) {
                            // Any MIR result, including null or "default", makes the track
                            // current; the file now exists, so setCurrentMusic takes the posting
                            // branch. If checkAndFetchMirData finds no row, this callback never
                            // runs.
                            setCurrentMusic(musicEntity, category);
                        }
                    });
                }
            }
        });
    }

    /**
     * 下载音乐文件
     */
    public synchronized void downLoadMusicItem(String url, String filePath, final OnFileTransferListener onFileTransferListener) {
        // Synchronized with setCurrentMusic and cancelDownloadTask, so the task list and the
        // cancel flag are not changed by two of these calls at once.
        Logger.LOGD(TAG, "===================url=" + url + ",=====filePath=" + filePath);
        FileDownloadSampleListener fileDownloadListener = new FileDownloadSampleListener() {
            @Override
            protected void started(BaseDownloadTask task) {
                super.started(task);
                Logger.LOGD(TAG, "============downloadTask=========started");
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                // Fraction of the file received, from 0 to 1: 512 of 2048 bytes gives 0.25.
                final float progress = soFarBytes * 1.0f / totalBytes;
                Logger.LOGD(TAG, "============downloadTask=========Download-Progress=" + progress);
                // Progress and state are forwarded only while no cancel is in effect.
                if (onFileTransferListener != null && !downloadTaskCancel) {
                    onFileTransferListener.onFileTransferProgress(progress);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                Logger.LOGD(TAG, "=============downloadTask========completed=");
                if (onFileTransferListener != null && !downloadTaskCancel) {
                    onFileTransferListener.onFileTransferState(2, null);
                }
                // The finished task is found by id and removed from the tracked list, whether or
                // not the caller was notified.
                if (!downloadTasks.isEmpty()) {
                    for (Iterator<BaseDownloadTask> iterator = downloadTasks.iterator(); iterator.hasNext(); ) {
                        BaseDownloadTask downloadTask = iterator.next();
                        if (downloadTask.getId() == task.getId()) {
                            iterator.remove();
                        }
                    }
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable throwable) {
                super.error(task, throwable);
                Logger.LOGD(TAG, "============downloadTask=========error=" + throwable.getMessage());

                if (onFileTransferListener != null && !downloadTaskCancel) {
                    onFileTransferListener.onFileTransferState(-2, throwable);
                }
                if (!downloadTasks.isEmpty()) {
                    for (Iterator<BaseDownloadTask> iterator = downloadTasks.iterator(); iterator.hasNext(); ) {
                        BaseDownloadTask downloadTask = iterator.next();
                        if (downloadTask.getId() == task.getId()) {
                            iterator.remove();
                        }
                    }
                }
            }
        };

        // If FileDownloader already has a download for the same url and path, the new listener
        // replaces the old one so the latest caller gets the events; no new task is created or
        // tracked.
        if (FileDownloadServiceProxy.getImpl().isDownloading(url, filePath)) {
            FileDownloader.getImpl().replaceListener(url, filePath, fileDownloadListener);
            return;
        }
        // With 10 tasks tracked, the oldest is paused and dropped before the 11th starts, so the
        // list never grows past the cap.
        if (downloadTasks.size() >= MAX_DOWNLOADING_COUNT) {
            downloadTasks.get(0).pause();
            downloadTasks.remove(0);
        }
        FileDownloadHelper.DownloadTag downloadTag = new FileDownloadHelper.DownloadTag();
        downloadTag.setUrl(url);
        downloadTag.setSavePath(filePath);
        // The tag records url, path and their combined hash, so FileDownloadHelper code reading
        // the tag can identify the request.
        downloadTag.setOrigin(Objects.hash(url, filePath));
        // false tells FileDownloader that filePath is the target file itself, not a directory.
        BaseDownloadTask downloadTask = FileDownloader.getImpl().create(url).setPath(filePath, false).setTag(downloadTag);
        downloadTask.setListener(fileDownloadListener).start();
        downloadTasks.add(downloadTask);
        // Starting any download clears the flag, which turns callbacks back on for every listener
        // here, including tasks started before the cancel.
        downloadTaskCancel = false;
    }

    /**
     * Cancels the running "api/mir" request, silences the download listeners and clears
     * FileDownloader's stored task data.
     */
    public synchronized void cancelDownloadTask() {
        PeldezoApi.cacelCurCall("api/mir");
        downloadTaskCancel = true;
        FileDownloader.getImpl().clearAllTaskData();
    }

    /**
     * 计算推荐的音乐
     */
    public IMusicEntity calRecommendedMusic() {
        // 通过计算得到推荐的音乐
        // 1-1. EXPORT_VIDEO 导出视频时，最近一次使用的音乐，如果能找到且正常存在本地，则作为推荐
        // 1-2. 否则 选择 录音和本地音乐 最新获取的有mir的音乐作为推荐
        // 1-3. 否则 选择 官方音乐最新获取的有mir的音乐作为推荐
        // 1-4. 否则无推荐

        String lastMusicPath = VideoEditorSharedPreUtil.getInstance().getLastExportUsedMusic();
        // The last exported path counts only if it is non-empty, the file still exists and a row
        // with that path is found; otherwise the search falls through.
        if (!TextUtils.isEmpty(lastMusicPath) && FileUtils.isFileExists(context, Uri.parse(lastMusicPath))) {
            IMusicEntity music = queryMusicByPath(lastMusicPath);
            if (music != null) {
                Logger.LOGE(TAG, "==================计算随机音乐=使用上次导出使用的音乐=" + music.getName() + ",id=" + music.getId());
                return music;
            }
        }

        // At most 5 newest rows by addTime come from each of categories 1 and 2, with category 1
        // first in the combined list, so its tracks win when both have MIR data.
        List<IMusicEntity> recordAudios = queryMusicList(1, "addTime", true, 5);
        List<IMusicEntity> importMusics = queryMusicList(2, "addTime", true, 5);
        List<IMusicEntity> localMusics = new ArrayList<>();
        if (recordAudios != null) {
            localMusics.addAll(recordAudios);
        }
        if (importMusics != null) {
            localMusics.addAll(importMusics);
        }
        // The first track with non-empty MIR JSON is returned; its file is not checked for
        // existence here.
        for (IMusicEntity localMusic : localMusics) {
            if (localMusic != null && !TextUtils.isEmpty(localMusic.getMirJson())) {
                Logger.LOGE(TAG, "==================计算随机音乐=使用本地/提取最新的mir不为空的音乐=localMusic=" + localMusic.getName() + ",==id=" + localMusic.getId());
                return localMusic;
            }
        }
        // Only available tracks with non-empty MIR JSON are candidates, and randomOne also
        // requires their file to exist.
        List<IMusicEntity> officeMusics = queryAvailableMusicList(3);
        // 过滤
        List<IMusicEntity> officeList = new ArrayList<>();
        for (IMusicEntity musicEntity : officeMusics) {
            if (!TextUtils.isEmpty(musicEntity.getMirJson())) {
                officeList.add(musicEntity);
            }
        }
        if (!officeList.isEmpty()) {
            IMusicEntity officeMusic = randomOne(officeList);
            if (officeMusic != null) {
                Logger.LOGE(TAG, "==================计算随机音乐=使用官方最新的mir不为空的音乐=officeMusic=" + officeMusic.getName() + ",==id=" + officeMusic.getId());
                return officeMusic;
            }
        }

        Logger.LOGE(TAG, "==================计算随机音乐=没有可推荐的随机音乐");

        return null;
    }

    /**
     * Returns null for a null or empty list, or when no entry has an existing file.
     */
    private IMusicEntity randomOne(List<IMusicEntity> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Math.random() gives a value in [0, 1) that is scaled and truncated: with 3 entries, 0.7
        // × 3 = 2.1 selects index 2.
        IMusicEntity randomOne = list.get((int) (Math.random() * list.size()));
        if (randomOne == null || !FileUtils.isFileExists(context, Uri.parse(randomOne.getFilePath()))) {
            // draw again among the others, so that a list of missing files ends with null
            List<IMusicEntity> others = new ArrayList<>(list);
            others.remove(randomOne);
            return randomOne(others);
        }
        return randomOne;
    }

    /**
     * Reports MIR data for the row stored under filePath: cached JSON is returned at once,
     * otherwise data is requested directly by md5 or after uploading the file to S3. A missing row
     * or any exception ends the call without any callback.
     */
    public void checkAndFetchMirData(final String filePath, OnFileTransferListener onFileTransferListener, OnMusicMirCallback onMusicMirCallback) {
        try {
            // The row is matched on filePath only; when no row matches, neither callback is
            // called.
            MusicInfo musicInfo = LitePal.where("filePath = ? ", filePath).findFirst(MusicInfo.class);
            if (musicInfo == null) {
                return;
            }

            // 判断mir_json是否为空
            if (TextUtils.isEmpty(musicInfo.getMirJson())) {
                // Without a network connection the result is the string "default", and no upload
                // or request is made.
                if (!NetWorkUtil.checkNetwork(VidaApplication.getContext())) {
                    if (onMusicMirCallback != null) {
                        onMusicMirCallback.onMusicMirResult("default");
                    }
                    return;
                }

                Logger.LOGD(TAG, "=======本地没有mir数据=====");
                // Tracks that are not TYPE_OFFICIAL are first uploaded to S3 and queried by the
                // uploaded key; official tracks go straight to fetchMirJsonData with the row's
                // stored md5 and an empty file name.
                if (musicInfo.getType() != IMusicEntity.TYPE_OFFICIAL) {
                    Logger.LOGD(TAG, "=======本地没有mir数据，非官方音乐上传file====file=" + filePath);

                    if (onFileTransferListener != null) {
                        onFileTransferListener.onFileTransferStart();
                    }
                    // uploadFileToS3 returning null is reported as state -101 with a Throwable,
                    // and no MIR request follows.
                    TransferObserver observer = AWSS3Util.getInstance().uploadFileToS3(filePath);
                    if (observer == null) {
                        Logger.LOGD(TAG, "=======AWS上传初始化失败====file=" + filePath);
                        if (onFileTransferListener != null) {
                            onFileTransferListener.onFileTransferState(-101, new Throwable("AWS s3 init fail"));
                        }
                        return;
                    }
                    observer.setTransferListener(new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            // Only COMPLETED continues: state 1 is reported and MIR is requested;
                            // FAILED and onError report -1, and other states are only logged.
                            if (state == TransferState.COMPLETED) {
                                if (onFileTransferListener != null) {
                                    onFileTransferListener.onFileTransferState(1, null);
                                }
                                Logger.LOGD(TAG, "=========本地没有mir数据，非官方音乐上传file=========上传成功=====md5=" + FileUtils.getFileName(observer.getKey())
                                        + "======fileName=" + FileUtils.getFullFileName(observer.getKey()));
                                // The uploaded key is split into its base name, sent as md5, and
                                // its full file name, so the server can find the uploaded object.
                                fetchMirJsonData(filePath, FileUtils.getFileName(observer.getKey()),
                                        FileUtils.getFullFileName(observer.getKey()), onMusicMirCallback);
                            } else if (state == TransferState.FAILED) {
                                Logger.LOGD(TAG, "===========文件上传失败=");
                                if (onFileTransferListener != null) {
                                    onFileTransferListener.onFileTransferState(-1, null);
                                }
                            } else {
                                Logger.LOGD(TAG, "===========上传文件上传状态=state=" + state);
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                            // Fraction of bytes uploaded, from 0 to 1; the log multiplies it by
                            // 100 to show a percentage.
                            float progress = bytesCurrent * 1.0f / bytesTotal;
                            Logger.LOGD(TAG, "============onProgressChanged========" + 100 * progress + "%");
                            if (onFileTransferListener != null) {
                                onFileTransferListener.onFileTransferProgress(progress);
                            }
                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            if (onFileTransferListener != null) {
                                onFileTransferListener.onFileTransferState(-1, ex);
                            }
                        }
                    });

                } else {
                    // 官方音乐，直接请求mir
                    fetchMirJsonData(filePath, musicInfo.getMd5(), "", onMusicMirCallback);
                }
            } else {
                if (onMusicMirCallback != null) {
                    onMusicMirCallback.onMusicMirResult(musicInfo.getMirJson());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起mir请求
     */
    private void fetchMirJsonData(final String filePath, final String md5, final String fileName, final OnMusicMirCallback onMusicMirCallback) {
        // Offline returns "default" before onMusicMirRequest, so callers get onMusicMirRequest
        // only when a request is actually sent.
        if (!NetWorkUtil.checkNetwork(VidaApplication.getContext())) {
            if (onMusicMirCallback != null) {
                onMusicMirCallback.onMusicMirResult("default");
            }
            return;
        }

        if (onMusicMirCallback != null) {
            onMusicMirCallback.onMusicMirRequest();
        }

        PeldezoApi.musicMir(md5, fileName, new RespCallback<MirJsonResponse>() {
            @Override
            public void onSuccess(String code, MirJsonResponse data, String msg) {
                Logger.LOGD(TAG, "=======请求Mir数据============MirJsonResponse==" + data);
                // A success without data or its inner object writes nothing and calls no callback.
                if (data != null && data.getData() != null) {
                    String mirJson = data.getData().getMir_info();
                    // The raw MIR is stored first, the adjusted MIR is derived from it and stored,
                    // then tempo and time signature are stored; each is a separate update by file
                    // path, all done before the caller is told.
                    updateMusicInfoMir(filePath, mirJson);
                    String mir = MusicRhythmHelper.obtainAdjustedMirByOriginalMir(MusicDataManager.this.context, mirJson);
                    updateMusicInfoAdjustedMir(filePath, mir);
                    MirJsonResponse.DataBean.TrackBean trackBean = data.getData().getTrack();
                    updateMusicInfoTrack(filePath, trackBean);
                    if (onMusicMirCallback != null) {
                        onMusicMirCallback.onMusicMirResult(data.getData().getMir_info());
                    }
                }
            }

            @Override
            public void onDataError(String code, Object data, String msg) {
                Logger.LOGD(TAG, "=======请求Mir数据=====onDataError=======errorMsg==" + msg);
                // Both a data error and a network error report null as the MIR result.
                if (onMusicMirCallback != null) {
                    onMusicMirCallback.onMusicMirResult(null);
                }
            }

            @Override
            public void onError(RetrofitError error) {
                Logger.LOGD(TAG, "=======请求Mir数据=======onError=====RetrofitError==" + error);
                if (onMusicMirCallback != null) {
                    onMusicMirCallback.onMusicMirResult(null);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; fetchOfficeMusic reports every outcome to the one held at
     * that moment.
     */
    public void setOnMusicDataListener(OnMusicDataListener onMusicDataListener) {
        this.onMusicDataListener = onMusicDataListener;
    }

    /**
     * Replaces any earlier listener; setCurrentMusic always calls it from the main looper.
     */
    public void setOnCurrentMusicListener(OnCurrentMusicListener onCurrentMusicListener) {
        this.onCurrentMusicListener = onCurrentMusicListener;
    }

}
