/*
 * Prepares one video or image for montage by chaining AI stages through callbacks. run registers
 * the media, calls pauseTask if the Lua library is not initialized, then starts the object scan.
 * If the object file is already complete, or scanning is skipped, it goes straight to
 * montageCutLens; otherwise an AiClient scans and onAiEnd resumes there. Cutting lenses stores
 * object tags and the shot item closest to the media's midpoint, then finishes or runs face
 * detection, whose results are read back from a file. montageState advances through the STATE
 * constants so each stage runs once and finishTask is reached once, even when skipScan or
 * skipFaceScan arrive from outside.
 */
package com.peldezo.lib.montage.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.peldezo.android.lib.ai.core.AiClient;
import com.peldezo.android.lib.ai.core.AiClientListener;
import com.peldezo.android.lib.ai.core.bean.object.FFireBaseObject;
import com.peldezo.android.lib.ai.core.engine.FirebaseFaceDetectEngine;
import com.peldezo.android.lib.ai.core.engine.FirebaseObjectDetectEngine;
import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.ResourceUtils;
import com.peldezo.lib.montage.MontageCoreManager;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.bean.java.LHighlight;
import com.peldezo.lib.montage.bean.java.face.LFaceTag;
import com.peldezo.lib.montage.bean.java.object.LObjectTag;
import com.peldezo.lib.montage.bean.lua.MShotItem;
import com.peldezo.lib.montage.data.MontageDataManager;
import com.peldezo.lib.montage.data.MontageDataManagerNew;

import java.io.File;
import java.util.List;

/**
 * 每个视频或者 图片一个MontageTask
 */
public class MontagePreTask extends BaseTask implements AiClientListener {
    private static final int STATE_INIT = 0;
    private static final int STATE_BASE_SCAN = 1;
    private static final int STATE_CUT_LENS = 2;
    private static final int STATE_FACE_SCAN = 3;
    private static final int STATE_FINISH = 4;

    public static final String TAG = MontagePreTask.class.getSimpleName();


    private AiClient baseScanClient;
    private AiClient faceScanClient;

    /**
     * Set by skipScan and skipFaceScan and read by the scan callbacks; volatile so a write on one
     * thread is visible to the others.
     */
    private volatile boolean isSkip = false;
    private volatile boolean isSkipFace = false;

    private boolean isTest = false; //test
    /**
     * When true, images get the object and face scans like videos; when false, an image goes
     * straight to lens cutting and finishes there.
     */
    private boolean isScanImage = true; //开启 对图片的基础 AI识别

    /**
     * Parsed object data from the last completeness check; its lastScanTime lets a partial scan
     * resume.
     */
    FFireBaseObject fireBaseObject;


    /**
     * Gates montageCutLens, the skip handlers and callTaskFinished; -1 only until the constructor
     * sets STATE_INIT.
     */
    private volatile int montageState = -1;

    public MontagePreTask(Context context, MediaBean mediaBean, List<LHighlight> highlights) {
        super(context, mediaBean, highlights);
        setState(STATE_INIT);
    }

    private void setState(int state) {
        this.montageState = state;
    }

    @Override
    public void run() {
        super.run();
        try {
            checkIsGif();
            checkImage();
            checkVideo();
            addMediaData();
            if (!MontageCoreManager.getInstance(mContext).isLuaInited()) {
                Logger.LOGE(TAG, "lua库还没有初始化哟 暂停掉线程哟 ");
                pauseTask();
            }
            scanBaseAiData();
        } catch (Exception e) {
            e.printStackTrace();
            callTaskFinished(" 发生了异常 ，导致该task 异常结束了 （可能是媒体信息添加失败了）");
        }
    }

    /**
     * 扫描基础的 物体AI数据
     */
    private void scanBaseAiData() {
        Logger.LOGE(TAG, "  MontagePreTask  scanBaseAiData");
        setState(STATE_BASE_SCAN);
        // The object scan runs only when not skipped and isAndroidM() is true; every other branch
        // goes directly to montageCutLens.
        if (!isSkip && BuildVersionUtils.isAndroidM()) {
            if (isScanImage || !mediaBean.isImage()) { //扫描
                if (judgedBaseFileExistAndComplete()) { //文件存在
                    montageCutLens();
                    return;
                }
                long lastScanTime = 0;
                // Resumes one second after the last scanned point: lastScanTime 42 gives 43,
                // passed to createMediaList as 43000.
                if (fireBaseObject != null) {
                    lastScanTime = fireBaseObject.lastScanTime + 1;
                }
                baseScanClient = new AiClient.Builder(). // 文件不存在 或者还没有扫描完
                        setContext(mContext).
                        addEngine(new FirebaseObjectDetectEngine(mContext)).
                        setData(createMediaList(lastScanTime * 1000)).
                        setAiClientListener(this).build();
                // Control returns through onAiEnd on this listener, which continues at
                // montageCutLens.
                baseScanClient.start();

            } else { // 图片 并且 不需要扫描
                montageCutLens();
            }
        } else {
            montageCutLens();
        }
    }

    private void montageCutLens() {
        Logger.LOGE(TAG, "  MontagePreTask  montageCutLens");
        // Both onAiEnd and the direct paths reach here; any state at or past cutting lenses
        // returns early, so tags and the shot are added only once.
        if (montageState == STATE_CUT_LENS || montageState == STATE_FINISH || montageState == STATE_FACE_SCAN) {
            Logger.LOGE(TAG, " cutLens 已经调用过cutLens 不再调用 montageState=" + montageState);
            return;
        }
        setState(STATE_CUT_LENS);

        String objectPath = getAiObjectFile();
        String objectData = null;
        File file = new File(objectPath);
        // A missing file leaves objectData null, which is handed to createLObjectTags as is.
        if (file.exists()) {
            objectData = IOUtils.readFileAsString(objectPath);
        }
        Logger.LOGE(TAG, "  从文件中读取的Object数据  =" + objectData);
        List<LObjectTag> objectTags = createLObjectTags(objectData);
        MontageDataManager.getInstance().addObjects(fileUri, objectTags);
        MontageDataManagerNew.getInstance().addObjects(fileUri, objectTags);

        //??这里需要等到 物体数据文件生成之后 再运行
        List<MShotItem> shots = MontageCoreManager.getInstance(mContext).genShotItems(mediaBean, objectTags, userHighlights);
        // The target is the midpoint in seconds: a duration of 20000 gives 10.0.
        MShotItem shotItem = selectShotItem(mediaBean.getDuration() / 1000f / 2, shots);
        MontageDataManager.getInstance().addShotItem(fileUri, shotItem);
        // With isScanImage true as set here, images also continue to face scanning unless a skip
        // flag is set.
        if ((mediaBean.isImage() && !isScanImage) || isSkip || isSkipFace) {  //如果是图片 那么任务结束
            callTaskFinished("真正的完成了task的所有逻辑 图片哟 ");
        } else {
            //人脸识别
            scanFaceData();
        }
    }

    /**
     * Returns null for a null or empty list, the only item for a single-item list, and otherwise
     * the item whose startTime is nearest currentTime. With currentTime 10.0 and starts 0, 8 and
     * 14, the distances are 10, 2 and 4, so the item at 8 wins. On a tie the earlier item stays,
     * since only a strictly smaller distance replaces it.
     */
    private MShotItem selectShotItem(float currentTime, List<MShotItem> shotItems) {
        MShotItem resultShotItem = null;
        if (shotItems != null && shotItems.size() > 0) {
            if (shotItems.size() == 1) {
                resultShotItem = shotItems.get(0);
                return resultShotItem;
            }
            for (MShotItem shotItem : shotItems) {
                if (resultShotItem == null) {
                    Logger.LOGE("selectShotItem", "  目标镜头为null ");
                    resultShotItem = shotItem;
                } else {
                    float oldItem = Math.abs(currentTime - resultShotItem.startTime);
                    float newItem = Math.abs(currentTime - shotItem.startTime);
                    Logger.LOGE("selectShotItem", "  镜头过滤对比 oldItem=" + oldItem + ",newItem=" + newItem);
                    Logger.LOGE("selectShotItem", "  镜头过滤对比 resultShotItem=" + resultShotItem + ",shotItem=" + shotItem);

                    if (newItem < oldItem) {
                        resultShotItem = shotItem;
                    }
                }

            }
        }
        return resultShotItem;
    }

    /**
     * 扫描人脸ai 数据
     */
    private void scanFaceData() {
        Logger.LOGE(TAG, "  MontagePreTask  scanFaceData");
        setState(STATE_FACE_SCAN);
        // isTest is false here, so an existing non-empty face file is reused instead of
        // rescanning.
        if (judgedFaceFileExist() && !isTest) {
            Logger.LOGE(TAG, " 当前的人脸数据已经扫描过了");
            readFaceDataFromFile();
        } else {
            //人脸AI 扫描
            faceScanClient = new AiClient.Builder()
                    .setContext(mContext)
                    .addEngine(new FirebaseFaceDetectEngine(mContext))
                    .setData(createMediaList(0))
                    .setAiClientListener(new AiClientListener() {
                        @Override
                        public void onAiProgress(int startProgress, int totalProgress) {
                            // Stops the face client on the first progress tick after a skip flag
                            // is set.
                            if (isSkip || isSkipFace) {
                                faceScanClient.stop();
                            }
                        }

                        @Override
                        public void onAiStart() {
                        }

                        @Override
                        public void onAiEnd() {
                            // The state becomes STATE_FINISH before the exception is thrown, so
                            // any later finish call is ignored.
                            if (!judgedFaceFileExist()) {
                                callTaskFinished("出问题了，虽然人脸扫描完成了，但是本地没有人脸扫描的数据！！");
                                throw new IllegalArgumentException("something wrong,the high light file is miss!!");
                            }
                            readFaceDataFromFile();
                        }
                    })
                    .build();
            faceScanClient.start();
        }

    }

    private void readFaceDataFromFile() {
        Logger.LOGE(TAG, "  MontagePreTask  readFaceDataFromFile");
        String faceDataPath = getAiFaceFile();
        String data = ResourceUtils.loadFileAsString(mContext, faceDataPath);
        Logger.LOGE(TAG, " MontagePreTask readFaceDataFromFile   " + data);
        // Empty face data still finishes the task, just without adding face tags.
        if (!TextUtils.isEmpty(data)) {
            List<LFaceTag> faceTags = createFaceTags(data);
            MontageDataManager.getInstance().addFaceTags(fileUri, faceTags);
            MontageDataManagerNew.getInstance().addFaceTags(fileUri, faceTags);
        }
        callTaskFinished("真正的完成了task的所有逻辑 从文件中读取到了人脸的数据");
    }


    @Override
    void skipScan() {
        super.skipScan();
        this.isSkip = true;
        Logger.LOGE(TAG, " MontagePreTask skipScan 判定是否跳过扫描任务，montageState=" + montageState + "," + this);

        // During the face stage the task finishes right away; in earlier stages isSkip makes
        // scanBaseAiData, onAiProgress and montageCutLens skip scanning, so the chain ends at lens
        // cutting.
        if (montageState == STATE_FACE_SCAN) {
            callTaskFinished("完成了扫描任务，不让扫描 阻拦上层进度");
        }
    }

    @Override
    void skipFaceScan() {
        super.skipFaceScan();
        this.isSkipFace = true;
        Logger.LOGE(TAG, " MontagePreTask skipScan 判定是否跳过人脸扫描任务，montageState=" + montageState + "," + this);
        // Before the face stage, isSkipFace makes montageCutLens finish instead of starting the
        // face scan.
        if (montageState == STATE_FACE_SCAN) {
            callTaskFinished("完成了扫描主体任务，不让扫描人脸 阻拦上层进度 ");
        }
    }

    private void callTaskFinished(String msg) {
        Logger.LOGE(TAG, "  MontagePreTask  callTaskFinished ");
        // The check and the switch to STATE_FINISH share the lock, so two callers such as a skip
        // and a scan callback cannot both pass; finishTask runs outside the lock, once.
        synchronized (this) {
            if (this.montageState == STATE_FINISH) {
                Logger.LOGE(TAG, " 已经触发过 结束状态啦 不再重复触发");
                return;
            }
            this.setState(STATE_FINISH);
        }
        finishTask(msg);
    }

    @Override
    public void onAiProgress(int curProgress, int totalProgress) {
        // Stops the object scan on the first progress tick after skipScan has set isSkip.
        if (isSkip && baseScanClient != null) {
            baseScanClient.stop();
        }

        Logger.LOGE(TAG, "  增加AI扫描的进度 " + curProgress + ",totalProgress=" + totalProgress);
    }

    @Override
    public void onAiStart() {

    }

    @Override
    public void onAiEnd() {
        montageCutLens();
    }

    /**
     * Reports complete when the object file is non-empty and, for videos, lastScanTime is within
     * 10 seconds of the end. A 60-second video with lastScanTime 52 passes, while 45 fails since
     * 60 > 55, which triggers a resumed scan. The parsed object is cached in fireBaseObject for
     * that resume.
     */
    private boolean judgedBaseFileExistAndComplete() {
        String objectPath = getAiObjectFile();
        File object = new File(objectPath);
        if (object.exists() && object.length() > 0) {
            String objectData = IOUtils.readFileAsString(objectPath);
            Gson gson = new Gson();
            FFireBaseObject object1 = gson.fromJson(objectData, FFireBaseObject.class);
            fireBaseObject = object1;
            if (mediaBean.isVideo() && fireBaseObject != null) { //扫描了
                int seconds = (int) (mediaBean.getDuration() / 1000);
                Logger.LOGE(TAG, " 上次识别到的时间点哟 lastScanTime=" + fireBaseObject.lastScanTime + ",duration=" + seconds);
                if (seconds > fireBaseObject.lastScanTime + 10) {
                    return false;
                }
            }
        }
        return object.exists() && object.length() > 0;
    }

    private boolean judgedBaseFileExist() {
        String objectPath = getAiObjectFile();
        File object = new File(objectPath);
        return object.exists() && object.length() > 0;
    }

    /**
     * A zero-length face file counts as absent, the same rule the object file checks use.
     */
    private boolean judgedFaceFileExist() {
        String facePath = getAiFaceFile();
        File face = new File(facePath);
        return face.exists() && face.length() > 0;
    }

}
