/*
 * Runs the analysis pipeline for one media item. After checking and registering the media, it
 * either loads stored object and face results, runs an object-detection AiClient, or runs a
 * face-detection AiClient, and finally hands the result files on disk to both data managers before
 * finishing. Control moves through callbacks: the object scan's onAiEnd may start the face scan,
 * and the face scan's own listener calls addDataToManager. The skip flags and montageState are
 * shared by the skip methods, the progress callbacks and the finishing path, and callTaskFinished
 * lets only the first finish through.
 */
package com.peldezo.lib.montage.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.peldezo.android.lib.ai.core.AiClient;
import com.peldezo.android.lib.ai.core.AiClientListener;
import com.peldezo.android.lib.ai.core.bean.object.FFireBaseObject;
import com.peldezo.android.lib.ai.core.engine.FirebaseFaceDetectEngine;
import com.peldezo.android.lib.ai.core.engine.FirebaseObjectDetectEngine;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.ResourceUtils;
import com.peldezo.android.lib.common.utils.SystemUtils;
import com.peldezo.lib.montage.MontageCoreManager;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.bean.java.LHighlight;
import com.peldezo.lib.montage.bean.java.face.LFaceTag;
import com.peldezo.lib.montage.bean.java.object.LObjectTag;
import com.peldezo.lib.montage.data.MontageDataManager;
import com.peldezo.lib.montage.data.MontageDataManagerNew;

import java.io.File;
import java.util.List;

public class MontageTask extends BaseTask implements AiClientListener {
    public static final String TAG = MontageTask.class.getSimpleName();
    private static final int STATE_PREPARE = 1;  //准备阶段
    private static final int STATE_BASE_SCAN = 2; //扫描Object阶段
    private static final int STATE_FACE_SCAN = 3;//扫描Face阶段
    private static final int STATE_FINISH = 4; //完成阶段
    private static final int STATE_INIT = 0;  //初始化阶段
    private boolean isScanImage = true; //是否扫描图片数据
    /**
     * Starts at -1 and is set to STATE_INIT by the constructor; skipScan, skipFaceScan, calCount
     * and callTaskFinished all branch on it.
     */
    private volatile int montageState = -1;
    /**
     * Volatile because skipScan writes it while startShunt, onAiEnd and the progress callbacks
     * read it to stop or bypass scanning.
     */
    private volatile boolean isSkip = false; //是否点击了跳过扫描
    private volatile boolean isSkipFace = false; //是否点击了跳过人脸扫描
    private AiClient baseScanClient; //扫描基础对象client
    private AiClient faceScanClient;  //扫描人脸client
    private boolean isTest = false;
    /**
     * Filled as a side effect of judgedBaseFileExistAndComplete and read by scanBaseAiData to
     * resume an interrupted object scan after the last scanned time.
     */
    FFireBaseObject fireBaseObject; //基础对象数据


    public MontageTask(Context mContext, MediaBean mediaBean, List<LHighlight> mHighlightList) {
        super(mContext, mediaBean, mHighlightList);
        setState(STATE_INIT);
    }

    private void setState(int state) {
        montageState = state;
    }


    @Override
    public void run() {
        super.run();
        Logger.LOGE(TAG, "  开始运行task哟");
        try {
            //检查媒体文件是否符合要求
            setState(STATE_PREPARE);
            checkIsGif();
            Logger.LOGE(TAG, "  检查gif结束 checkIsGif");
            checkImage();
            Logger.LOGE(TAG, "  检查大图片结束 checkImage");
            checkVideo();
            Logger.LOGE(TAG, "  检查视频结束 checkVideo");
            addMediaData();
            Logger.LOGE(TAG, "  添加数据 addMediaData");
            // The Lua check comes after the media is registered and before startShunt, so
            // pauseTask is called before any scan or result loading begins.
            if (!MontageCoreManager.getInstance(mContext).isLuaInited()) {
                Logger.LOGE(TAG, "lua库还没有初始化哟 暂停掉线程哟 ");
                pauseTask();
            }
            Logger.LOGE(TAG, "  开始流程 startShunt");
            startShunt();
        } catch (Exception e) {
            e.printStackTrace();
            callTaskFinished(" 发生了异常 ，导致该task 异常结束了 （可能是媒体信息添加失败了）");
        }
    }

    /**
     * 1。进行分流 读取保存的文件，确定是否需要再次识别
     */
    private void startShunt() {
        Logger.LOGE(TAG, "  MontageTask  scanBaseAiData");
        setState(STATE_BASE_SCAN);
        // Skipped videos and devices below Android M never scan; they load whatever result files
        // exist and finish.
        if ((isSkip && mediaBean.isVideo()) || !BuildVersionUtils.isAndroidM()) { //跳过了扫描任务哄 以及在6.0以前的都直接添加容器 阻拦上层进度
            addDataToManager();
        } else if (!isScanImage && mediaBean.isImage()) { //如果图片过滤了，阻塞切图整个流程哄
            addDataToManager();
        } else if (isTest) {
            scanBaseAiData();
        } else if (judgedBaseFileExistAndComplete() && judgedFaceFileExistAndComplete()) { //基础类型和人脸扫描都存在的话
            addDataToManager();
        } else if (!judgedBaseFileExistAndComplete()) {  //基础类型的文件不存在
            scanBaseAiData();
        } else if (!isSkipFace && !SystemUtils.isCPU32()) {
            scanFaceAiData();
        } else {
            addDataToManager();
        }
    }

    /**
     * 扫描基础类型的数据
     */
    private void scanBaseAiData() {
        // Resumes one unit after the stored lastScanTime, which is compared with the duration in
        // seconds elsewhere; e.g. lastScanTime 42 gives 43 and createMediaList(43000). With no
        // stored object the scan starts at 0.
        long lastScanTime = fireBaseObject != null ? fireBaseObject.lastScanTime + 1 : 0;
        baseScanClient = new AiClient.Builder()
                .setContext(mContext)
                .addEngine(new FirebaseObjectDetectEngine(mContext))
                .setData(createMediaList(lastScanTime * 1000))
                .setAiClientListener(this)
                .build();
        baseScanClient.start();
    }

    //扫描人脸对象的数据
    private void scanFaceAiData() {
        Logger.LOGE(TAG, "  MontageTask  scanFaceData");
        setState(STATE_FACE_SCAN);
        // A non-empty face file is reused instead of rescanning, except in test mode.
        if (judgedFaceFileExist() && !isTest) {
            addDataToManager();
        } else {
            faceScanClient = new AiClient.Builder()
                    .setContext(mContext)
                    .addEngine(new FirebaseFaceDetectEngine(mContext))
                    .setData(createMediaList(0))
                    .setAiClientListener(new AiClientListener() {
                        @Override
                        public void onAiStart() {
                        }

                        @Override
                        public void onAiProgress(int progress, int totalCount) {
                            // Either kind of skip stops the face client from its own progress
                            // callback; skips arriving in this stage also finish the task directly
                            // through skipScan or skipFaceScan.
                            if (isSkip || isSkipFace) {
                                faceScanClient.stop();
                            }
                        }

                        @Override
                        public void onAiEnd() {
                            // Runs after the face client ends, including after a stop; if a skip
                            // already finished the task, the finish inside addDataToManager is
                            // ignored by callTaskFinished.
                            addDataToManager();
                        }
                    })
                    .build();
            faceScanClient.start();
        }
    }

    /**
     * Object results go in before face results, and callTaskFinished comes only after both
     * managers have been given the data.
     */
    private void addDataToManager() {
        addObjectData2Manager();
        addFaceData2Manager();
        callTaskFinished("真正 完成了Task的所有逻辑 ");
    }


    /**
     * 添加基础类型的媒体文件的数据到媒体管理集合中
     */
    private void addObjectData2Manager() {
        String objectFile = getAiObjectFile();
        // Stays null when no object file exists, and createLObjectTags is then called with null.
        String object = null;
        if (new File(objectFile).exists()) {
            object = IOUtils.readFileAsString(objectFile);
        }
        Logger.LOGE(TAG, "  从文件中读取的Object数据  =" + object + ",objectFile=" + objectFile);
        //添加到Manager中
        List<LObjectTag> objectTags = createLObjectTags(object);
        // The same tag list goes to both data managers, keyed by fileUri.
        MontageDataManager.getInstance().addObjects(fileUri, objectTags);
        MontageDataManagerNew.getInstance().addObjects(fileUri, objectTags);
    }

    /**
     * 添加人脸相关到媒体管理集合中
     */
    private void addFaceData2Manager() {
        Logger.LOGE(TAG, "  MontageTask  readFaceDataFromFile");
        String faceFile = getAiFaceFile();
        // The face file is checked through a parsed Uri; when it is missing no face tags are added
        // for this media.
        if (!FileUtils.isFileExists(mContext, Uri.parse(faceFile))) {
            return;
        }
        String face = ResourceUtils.loadFileAsString(mContext, faceFile);
        Logger.LOGE(TAG, " MontageTask readFaceDataFromFile   " + face);
        // An empty face file adds nothing.
        if (!TextUtils.isEmpty(face)) {
            List<LFaceTag> faceTags = createFaceTags(face);
            MontageDataManager.getInstance().addFaceTags(fileUri, faceTags);
            MontageDataManagerNew.getInstance().addFaceTags(fileUri, faceTags);
        }
    }

    /**
     * 对task完成的回调的封装
     */
    private void callTaskFinished(String msg) {
        Logger.LOGE(TAG, "  MontageTask  callTaskFinished " + msg);
        // The check and the state change share one lock so that competing finish calls, such as a
        // skip during face scanning and the face client's onAiEnd, lead to a single finishTask,
        // which runs outside the lock.
        synchronized (this) {
            if (montageState == STATE_FINISH) {
                Logger.LOGE(TAG, " 已经触发过 结束状态啦 不再重复触发");
                return;
            }
            setState(STATE_FINISH);
        }
        finishTask(msg);
    }


    @Override
    protected int calTaskProgress() {
        // Each unit of count is worth 5, the same step onAiProgress adds per callback; e.g. a
        // video counted at 60 gives totalProgress 300, and an unfinished image gives 5.
        totalProgress = calCount(mediaBean.isVideo()) * 5;
        return totalProgress;
    }

    /**
     * 扫描算法逻辑
     */
    protected int calCount(boolean isVideo) {
        Logger.LOGE(TAG, "calCount 计算总的count=" + isVideo);
        int count = 0;
        if (!isVideo) { //如果是图片的话 count统一为1
            // A finished task counts 0 so that a later recalculation does not enlarge the total.
            if (montageState == STATE_FINISH) {
                count = 0;
            } else {
                count = 1;
            }
            return count;
        } else if (montageState == STATE_FINISH) { //避免task被完成了 重新计算progress，导致 总的进度莫名其妙的大了哄
            return 0;
        }
        // Dividing by 1000 truncates to whole seconds; 30500 becomes 30.
        int duration = (int) (mediaBean.getDuration() / 1000);   //拿到正确的单位该为秒即可
        Logger.LOGE(TAG, "calCount 视频的时长为=" + duration);
        // A video shorter than one second counts as a single unit, like an image.
        if (duration == 0) {
            return 1;
        }
        // Compression and scanning each add one unit per second; e.g. a 30-second video that needs
        // compression and has no complete object file counts 60, or 30 if only one applies.
        if (judgeIsLarge() && !checkVideoCompress()) {  //确定需要压缩吗?
            count = count + duration;
            Logger.LOGE(TAG, "calCount 该视频需要压缩哟");
        }
        // Once skipped, the scan share is left out of the count.
        if (!isSkip && !judgedBaseFileExistAndComplete()) { //如果backgroud被跳过了 不再重新计算当前进度。已经重新计算了最新的分母哄
            count = count + duration;
            Logger.LOGE(TAG, "calCount 该视频需要扫描哟");
        }
        Logger.LOGE(TAG, "calCount 该视频的总count=" + count);
        return count;
    }


    /**
     * 改写父类的方法，标记跳过扫描
     */
    @Override
    void skipScan() {
        super.skipScan();
        isSkip = true;
        Logger.LOGE(TAG, " MontagePTask skipScan 判定是否跳过扫描任务，montageState=" + montageState + "," + this);
        // During face scanning a skip ends the task at once; during object scanning it acts
        // through onAiProgress stopping the client, after which onAiEnd loads the stored data.
        if (montageState == STATE_FACE_SCAN) {
            //如果在第二阶段，直接走完流程哄
            callTaskFinished("完成了扫描任务，不让扫描 阻拦上层进度");
        }
    }

    @Override
    void skipFaceScan() {
        super.skipFaceScan();
        isSkipFace = true;
        Logger.LOGE(TAG, " MontageTask skipScan 判定是否跳过人脸扫描任务，montageState=" + montageState + "," + this);
        // Outside the face stage, isSkipFace makes startShunt and onAiEnd bypass the face scan.
        if (montageState == STATE_FACE_SCAN) {
            //如果在第二阶段，直接走完流程哄
            callTaskFinished("完成了扫描主体任务，不让扫描人脸 阻拦上层进度 ");
        }
    }

    /**
     * 对扫描图像类型的进度的相关回调哄
     */
    @Override
    public void onAiProgress(int progress, int totalCount) {
        Logger.LOGE(TAG, "  视频的基础数据扫描 progress=" + progress + ",total=" + totalCount + ",file=" + fileUri);
        // Progress advances only once a total has been computed, and callbacks whose progress
        // exceeds totalCount are ignored.
        if (totalProgress != 0 && progress <= totalCount) {
            curProgress += 5;
            callbackTask(curProgress);
        }
        // The stop is issued from within the progress callback, so a skip during object scanning
        // takes effect at the next progress report.
        if (isSkip) {
            //防止取消了对封装对象进行处理哄
            if (baseScanClient != null) {
                baseScanClient.stop();
            }
        }
    }

    //扫描完结果该如何去判断
    @Override
    public void onAiEnd() {
        //判断基础类型文件是否存在
        if (!judgedBaseFileExist()) { //扫描后仍没有基础数据文件，直接添加
            addDataToManager();
        } else if (!isSkipFace && !isSkip && !SystemUtils.isCPU32()) {
            scanFaceAiData();
        } else { //跳过了扫描或者是32位CPU，直接添加
            addDataToManager();
        }
    }

    @Override
    public void onAiStart() {

    }

    // 判定基础对象的结果准确度 （文件存在 且 文件大小大于零 且 文件的lastScanTime和视频长度相近）
    private boolean judgedBaseFileExistAndComplete() {
        String objectFile = getAiObjectFile();
        File file = new File(objectFile);
        if (file.exists() && file.length() > 0) {
            //解析json 读取最后扫描时间 根据视频的长度，确定该视频是否需要重新扫描哄 文件都扫描不完呢哄
            String objectJsonStr = IOUtils.readFileAsString(objectFile);
            fireBaseObject = new Gson().fromJson(objectJsonStr, FFireBaseObject.class);
            // Only videos are measured against their length; an image with a non-empty object
            // file, or a null parse result, counts as complete.
            if (mediaBean.isVideo() && fireBaseObject != null) { //如果是视频文件，还可以判定扫描的末尾时间是否和视频总时长相差10S哄
                int duration = (int) (mediaBean.getDuration() / 1000);
                Logger.LOGE(TAG, " 上次识别到的时间点哟 lastScanTime=" + fireBaseObject.lastScanTime + ",duration=" + duration);
                // A video is incomplete when its duration exceeds the stored lastScanTime by more
                // than 10 seconds; e.g. duration 100 with lastScanTime 85 needs a rescan, with 92
                // it does not.
                if (duration > fireBaseObject.lastScanTime + 10) {
                    return false;
                }
            }
        }
        return file.exists() && file.length() > 0;
    }


    //基础对象文件是否存在且不为空
    private boolean judgedBaseFileExist() {
        String objectFile = getAiObjectFile();
        File file = new File(objectFile);
        return file.exists() && file.length() > 0;
    }

    private boolean judgedFaceFileExist() {
        String faceFile = getAiFaceFile();
        File file = new File(faceFile);
        return file.exists() && file.length() > 0;
    }

    /**
     * Returns false for every media, so startShunt decides from the object file and the skip
     * flags, and scanFaceAiData decides through judgedFaceFileExist.
     */
    private boolean judgedFaceFileExistAndComplete() {
        //识别的文件让各个平台的识别器自行决定哈

        return false;
    }


}
