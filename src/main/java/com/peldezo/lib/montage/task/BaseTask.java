/*
 * Runs one media item through preparation for analysis. The constructor fills in missing video
 * metadata and uses checkLargeFake to work out where a converted copy (a GIF frame, scaled image
 * or compressed video) would live, storing that in scaleUri. checkIsGif, checkImage and checkVideo
 * produce those copies in cache folders named from an MD5 of the URI, and updateInitConfig then
 * points fileUri, mediaBean, fileName and hashTag at the copy, so the getAi*File paths depend on
 * whether conversion has already run. pauseTask blocks the calling thread until a LuaInitEvent
 * reaches resumeTask, HighLightEvents edit userHighlights, and finishTask reports the end and
 * detaches the task.
 */
package com.peldezo.lib.montage.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.google.gson.Gson;
import com.peldezo.android.lib.ai.core.MediaItem;
import com.peldezo.android.lib.ai.core.bean.face.FDLibFace;
import com.peldezo.android.lib.ai.core.bean.face.FFace;
import com.peldezo.android.lib.ai.core.bean.face.FFaceRect;
import com.peldezo.android.lib.ai.core.bean.object.FFireBaseObject;
import com.peldezo.android.lib.ai.core.bean.object.FObject;
import com.peldezo.android.lib.ai.core.bean.object.FRect;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.BitmapUtils;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.q.MediaFormatUtils;
import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.CommonUtils;
import com.peldezo.android.lib.common.utils.GifSaveUtils;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.Md5Utils;
import com.peldezo.android.lib.common.video.compressor.CompressorCallback;
import com.peldezo.android.lib.common.video.compressor.VideoCompressor;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.bean.java.LBoundingBox;
import com.peldezo.lib.montage.bean.java.LFace;
import com.peldezo.lib.montage.bean.java.LHighlight;
import com.peldezo.lib.montage.bean.java.face.LFaceTag;
import com.peldezo.lib.montage.bean.java.object.LObject;
import com.peldezo.lib.montage.bean.java.object.LObjectTag;
import com.peldezo.lib.montage.data.MontageDataManager;
import com.peldezo.lib.montage.data.MontageDataManagerNew;
import com.peldezo.lib.montage.event.HighLightEvent;
import com.peldezo.lib.montage.event.LuaInitEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseTask implements Runnable {
    private static final String TAG = BaseTask.class.getSimpleName();
    /**
     * Appended to the MD5 of the URI to name the compressed video; isLargeVideo, checkVideo and
     * checkLargeFake all build the same name.
     */
    public static final String VIDEO_FILE_END = "_1920_1080.mp4";
    /**
     * Appended to the MD5 of the URI to name the scaled image written by checkImgIsLarge.
     */
    public static final String IMG_FILE_EDN = "_1080_1080.jpg";
    /**
     * Step that curProgress advances on each compression progress callback in checkVideo, whatever
     * percentage is reported; for example, three callbacks starting from 0 give 15.
     */
    public static final int BASE_VALUE = 5;

    /**
     * onProgress receives the running curProgress together with totalProgress, and onTaskEnd
     * receives totalProgress.
     */
    public interface TaskProgressCallback {
        void onProgress(int value, int total);

        void onTaskEnd(int total);
    }

    /**
     * Grows by BASE_VALUE per compression callback; nothing in this class caps it at
     * totalProgress.
     */
    protected int curProgress;

    protected int totalProgress;

    //  Uri  的转换是在 checkImage  checkVideo 中
    protected Uri fileUri;// 原始的文件
    /**
     * Expected location of the converted copy, worked out by checkLargeFake before that file
     * exists; it stays null when no conversion applies to the media.
     */
    protected Uri scaleUri;// 原始文件压缩后的文件
    /**
     * Recomputed from the current fileUri by updateInitConfig, so together with fileName it keys
     * the AI output file paths.
     */
    private int hashTag; //原始文件的 hashTag

    // 分析的时候需要使用的文件名  决定mp4文件生成路径的
    private String fileName;

    // 数据 对象，
    protected MediaBean mediaBean;

    /**
     * May be null until addHighLight creates the list; entries are kept unique by start time.
     */
    protected List<LHighlight> userHighlights;

    // 任务的回调
    private volatile TaskProgressCallback mCallback;

    /**
     * Holds the application context, so the task does not keep the caller's Activity alive.
     */
    protected Context mContext;

    /**
     * Monitor shared by pauseTask and resumeTask; luaInited is only read or written while holding
     * it.
     */
    private final Object lock = new Object();

    // Guarded by lock; set once the LuaInitEvent has arrived.
    private boolean luaInited;

    // 开始检查 png jpg  和  mp4   文件，有的话还能转换 并且替换初始化，没有的话自己适配，开始分析
    protected BaseTask(Context context, MediaBean bean, List<LHighlight> highLights) {
        // Order matters here: mContext must be set before filterMediaBean, which may query the
        // video, and checkLargeFake needs the final mediaBean dimensions, so it runs after the
        // bean is replaced.
        Logger.LOGE(TAG, " \u521d\u59cb\u5316\u4efb\u52a1 start " + bean);
        long timeMillis = System.currentTimeMillis();
        this.mContext = this.mContext = context.getApplicationContext();
        mediaBean = filterMediaBean(bean);
        this.userHighlights = highLights;
        this.fileUri = bean.getFileUri();
        this.fileName = bean.getDisplayName();
        // Starts from the original URI; updateInitConfig replaces it once a converted file is
        // adopted.
        this.hashTag = fileUri.hashCode();
        Logger.LOGE(TAG, " \u521d\u59cb\u5316\u4efb\u52a1  " + bean);

        // Only computes scaleUri and does not touch any files; the actual conversion happens later
        // in checkIsGif, checkImage or checkVideo.
        checkLargeFake(); //  找出来 需要用什么文件进行分析  并不进行转换

        // Registering last means both onEvent handlers can fire from here on. Each of
        // onEvent(LuaInitEvent) and finishTask unregisters the whole object, so highlight events
        // stop arriving after whichever of them comes first.
        EventBus.getDefault().register(this);

        Logger.LOGE("thread", " \u521d\u59cb\u5316\u4efb\u52a1 \u8017\u65f6  time= " +
                (System.currentTimeMillis() - timeMillis)
                + ",bean=" + bean);
    }

    /**
     * Only videos are probed. Any exception from createMediaBean, such as a failed setDataSource
     * or a non-numeric metadata value, leaves the original bean in use.
     */
    private MediaBean filterMediaBean(MediaBean mediaBean) {
        if (mediaBean.isVideo())
            try {
                return createMediaBean(mediaBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        return mediaBean;
    }

    @Subscribe
    public void onEvent(LuaInitEvent event) {
        // Sets luaInited and wakes the thread blocked in pauseTask.
        resumeTask();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(HighLightEvent event) {

        // The event is matched against the current fileUri as a string. After updateInitConfig
        // that is the converted file's URI, so events carrying the original path no longer match.
        if (fileUri == null)
            return;
        String curUri = fileUri.toString();
        if (TextUtils.isEmpty(curUri))
            return;
        if (curUri.equals(event.filePath)) {// 操作的是自己对应的文件
            // Type 0 adds a highlight; any other value removes the one with the given start time.
            if (event.type == 0) { //    要添加一个拍点
                addHighLight(event.startTime, event.endTime);
            } else {//   要移除一个拍点
                removeHighLight(event.startTime);
            }
        }

    }

    /**
     * The retriever is used only when duration, width or height is zero. The new bean receives
     * just the fields set below, with fileUri and sourceFileUri both set to the same URI. Empty
     * metadata becomes 0, and a non-numeric value throws, which filterMediaBean catches.
     */
    private MediaBean createMediaBean(
            MediaBean bean) {
        Uri uri = bean.getFileUri();
        long duration = bean.getDuration();
        int width = bean.getWidth();
        int height = bean.getHeight();
        if (duration == 0 || width == 0 || height == 0) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mContext, uri);
                String stringDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String stringWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String stringHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                long durationInMs = TextUtils.isEmpty(stringDuration) ? 0 : Long.parseLong(stringDuration);
                int videoWidth = TextUtils.isEmpty(stringWidth) ? 0 : Integer.parseInt(stringWidth);
                int videoHeight = TextUtils.isEmpty(stringHeight) ? 0 : Integer.parseInt(stringHeight);
                MediaBean mediaBean = new MediaBean();
                mediaBean.setDuration(durationInMs);
                mediaBean.setFileUri(uri);
                mediaBean.setSourceFileUri(uri);
                mediaBean.setMime(mimeType);
                mediaBean.setWidth(videoWidth);
                mediaBean.setHeight(videoHeight);
                mediaBean.setCreateTime(bean.getCreateTime());
                mediaBean.setDisplayName(bean.getDisplayName());
                Logger.LOGE("hero", "  \u6dfb\u52a0\u8fdb\u53bb\u7684\u5a92\u4f53\u6e90\u6570\u636e  " + mediaBean);
                return mediaBean;
            } finally {
                // release() is declared to throw IOException on newer API levels; it sits in
                // finally so the retriever is freed even when parsing fails.
                try { retriever.release(); } catch (java.io.IOException ignored) { }
            }
        } else {
            return bean;
        }
    }

    /**
     * Matches entries by start time with CommonUtils.compareFloat and removes matches while
     * scanning; the end time plays no part.
     */
    private void removeHighLight(float startTime) {
        if (userHighlights == null || userHighlights.size() == 0) {
            Logger.LOGE("HighLight", "  \u5f53\u524d\u6ca1\u6709HighLight ");
        } else {
            for (int i = 0; i < userHighlights.size(); i++) {
                if (CommonUtils.compareFloat(userHighlights.get(i).startTime, startTime)) {
                    LHighlight remove = userHighlights.remove(i);
                    Logger.LOGE("HighLight", "\u79fb\u9664\u5bf9\u5e94\u4f4d\u7f6e\u7684HighLight " + remove);
                }
            }
        }
    }

    /**
     * Duplicates are detected by start time only. For example, with (2.0, 3.0) already stored,
     * adding (2.0, 5.0) is ignored and the stored end time stays 3.0.
     */
    private void addHighLight(float startTime, float endTime) {
        if (userHighlights == null) {
            userHighlights = new ArrayList<>();
        }
        if (userHighlights.size() == 0) {
            userHighlights.add(new LHighlight(startTime, endTime));
            Logger.LOGE("HighLight", "  \u5f53\u524d\u6ca1\u6709\u6253\u70b9\u6570\u636e \u6dfb\u52a0\u4e00\u4e2a\u5728\u5f00\u5934 \u5e76\u8fd4\u56de");
            return;
        }

        for (int i = 0; i < userHighlights.size(); i++) {
            if (CommonUtils.compareFloat(userHighlights.get(i).startTime, startTime)) {
                Logger.LOGE("HighLight", "  \u6bd4\u8f83startTime\uff0c\u53d1\u73b0\u4e86\u76f8\u540c\u7684highLight \u90a3\u5c31\u4e0d\u6dfb\u52a0\u4e86\u54df");
                return;
            }
        }

        Logger.LOGE("HighLight", "  \u6bd4\u8f83startTime\uff0c\u6ca1\u6709\u76f8\u540c\u7684HighLight \u6dfb\u52a0\u54df");

        userHighlights.add(new LHighlight(startTime, endTime));
    }

    /**
     * Registers the bean and highlights with both data managers under the current fileUri, which
     * is the converted file's URI if updateInitConfig has already run.
     */
    void addMediaData() {
        if (fileUri == null || TextUtils.isEmpty(fileUri.toString())) {
            Logger.LOGE(TAG, "  \u6dfb\u52a0\u5931\u8d25 " + fileUri);
            return;
        }
        MontageDataManager.getInstance().addMedia(fileUri, mediaBean);
        MontageDataManager.getInstance().addHighLight(fileUri, userHighlights);

        MontageDataManagerNew.getInstance().addMedia(fileUri, mediaBean);
        MontageDataManagerNew.getInstance().addHighLight(fileUri, userHighlights);
    }

    void addCallback(TaskProgressCallback callback) {
        mCallback = callback;
    }

    /**
     * Builds a one-item list from the current mediaBean and fileName; startTime becomes the clip
     * start of that single item.
     */
    List<MediaItem> createMediaList(long startTime) {
        List<MediaItem> medias = new ArrayList<>();
        MediaItem item = new MediaItem();
        item.setDuration(mediaBean.getDuration());
        item.setMime(mediaBean.getMime());
        item.setFileUri(mediaBean.getFileUri());
        item.setFileName(fileName);
        item.setHeight(mediaBean.getHeight());
        item.setWidth(mediaBean.getWidth());
        item.setClipStartTime(startTime);
        medias.add(item);
        return medias;
    }

    /**
     * 构造人脸数据
     *
     * @param json 例如： {"detectedFaces":[{"rects":[{"h":0.10494791784641775,"w":0.06582031760717842,"y":0.5630208374280247,"t":0.5526932321911214,"l":0.45500000417232514}],"timePoints":0.111},{"rects":[{"h":0.10494791784641775,"w":0.06582031760717842,"y":0.5630208374280247,"t":0.5526932321911214,"l":0.45500000417232514}],"timePoints":0.222}]}
     */
    List<LFaceTag> createFaceTags(String json) {
        // Returns null for empty input or when no faces are detected. A time point with no rects
        // still produces a tag, but with an empty face list. Gson's exception on malformed JSON is
        // not caught here.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        FDLibFace fdLibFace = gson.fromJson(json, FDLibFace.class);

        if (fdLibFace == null || fdLibFace.detectedFaces == null || fdLibFace.detectedFaces.size() <= 0) {
            return null;
        }
        List<LFaceTag> lFaceTags = new ArrayList<>();
        for (FFace face : fdLibFace.detectedFaces) {
            LFaceTag lFaceTag = new LFaceTag();
            lFaceTag.time = face.timePoints;
            List<FFaceRect> rects = face.rects;
            if (rects != null && rects.size() > 0) {
                List<LFace> faces = new ArrayList<>();
                for (FFaceRect rect : rects) {
                    LFace lFace = new LFace();
                    lFace.confidence = rect.confidence;
                    // The box is built from l, t, w and h; the y field in the JSON is not used.
                    LBoundingBox boundingBox = new LBoundingBox(rect.l, rect.t, rect.w, rect.h);
                    lFace.boundingBox = boundingBox;
                    faces.add(lFace);
                }
                lFaceTag.faces = faces;
            } else {
                lFaceTag.faces = new ArrayList<>();
            }
            lFaceTags.add(lFaceTag);
        }
        return lFaceTags;
    }


    /**
     * 构造场景物体数据
     *
     * @param json 例如：{"detectedObject":[{"rects":[{"h":0.10494791784641775,"w":0.06582031760717842,"y":0.5630208374280247,"t":0.5526932321911214,"l":0.45500000417232514," confidence":0.111}],"timePoints":0.111},{"rects":[{"h":0.10494791784641775,"w":0.06582031760717842,"y":0.5630208374280247,"t":0.5526932321911214,"l":0.45500000417232514," confidence":0.222}],"timePoints":0.222}]}
     */
    List<LObjectTag> createLObjectTags(String json) {
        // Same shape as createFaceTags: null for empty input or no detections, and an empty
        // saliencies list for a time point without rects.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        FFireBaseObject fireBaseObject = gson.fromJson(json, FFireBaseObject.class);
        if (fireBaseObject == null || fireBaseObject.detectedObject == null || fireBaseObject.detectedObject.size() <= 0) {
            return null;
        }
        List<LObjectTag> lObjectTags = new ArrayList<>();
        for (FObject tag : fireBaseObject.detectedObject) {
            LObjectTag lObjectTag = new LObjectTag();
            lObjectTag.time = tag.timePoints;
            List<FRect> rects = tag.rects;
            if (rects != null && rects.size() > 0) {
                List<LObject> objects = new ArrayList<>();
                for (FRect rect : rects) {
                    LObject lObject = new LObject();
                    lObject.confidence = rect.confidence;
                    // Only l, t, w and h feed the box; y is not used.
                    LBoundingBox boundingBox = new LBoundingBox(rect.l, rect.t, rect.w, rect.h);
                    lObject.boundingBox = boundingBox;
                    objects.add(lObject);
                }
                lObjectTag.saliencies = objects;
            } else {
                lObjectTag.saliencies = new ArrayList<>();
            }
            lObjectTags.add(lObjectTag);
        }
        return lObjectTags;
    }


    protected int calTaskProgress() {
        // This base version always returns 0.
        return 0;
    }

    @Override
    public void run() {

    }

    /**
     * The end callback fires before mCallback is cleared, so the listener still receives
     * onTaskEnd. Clearing it afterwards turns any later callbackTask call into a no-op.
     */
    void finishTask(String msg) {
        Logger.LOGE(TAG, "finishTask " + msg);
        callbackTaskEnd();
        MontageTaskManager.getInstance().finished(this);
        Logger.LOGE(TAG, "finishTask success");
        EventBus.getDefault().unregister(this);
        mCallback = null;
    }

    void callbackTask(int curProgress) {
        Logger.LOGE(TAG, "  \u5f53\u524d\u4efb\u52a1\u7684\u8fdb\u5ea6 \u56de\u8c03 progress=" + curProgress + ",total=" + totalProgress);
        if (mCallback != null) {
            mCallback.onProgress(curProgress, totalProgress);
        }
    }

    void callbackTaskEnd() {
        if (mCallback != null) {
            mCallback.onTaskEnd(totalProgress);
        }
    }

    // --------------------       UPDATE
    // gif 文件保存成 jpg 帧文件，并用它替换初始化
    void checkIsGif() {
        // Does nothing unless the MIME type contains "gif". The frame is cached as
        // MD5(fileUri)+".jpg" in the GIF folder, the same path checkLargeFake predicts, so an
        // existing frame is reused without decoding again. If saving fails, fileUri keeps pointing
        // at the GIF.
        if (mediaBean == null || TextUtils.isEmpty(mediaBean.getMime())) {
            return;
        }
        if (mediaBean.getMime().contains("gif")) {
            String fileFileName = Md5Utils.getMD5(fileUri.toString()) + ".jpg";
            String gifPath = new VidaFileConfigs().withInternal(mContext).getGifPath() + File.separator + fileFileName;
            Uri parse = Uri.parse(gifPath);
            if (checkFileExist(parse)) {
                Logger.LOGE(TAG, " gif\u7684\u5e27\u6587\u4ef6\u5df2\u7ecf\u5b58\u5728\u4e86\u54df");
                String realName = getRealName(fileFileName);
                updateInitConfig(parse, realName);
                return;
            }
            boolean success = GifSaveUtils.gifSave(mContext, fileUri, gifPath);
            if (success) {
                String realName = getRealName(fileFileName);
                updateInitConfig(parse, realName);
                Logger.LOGE(TAG, " \u5c06gif\u4fdd\u5b58\u6210\u4e86jpg\u54df ");
            }
        }
    }

    /**
     * Cuts at the first dot, so "abc_1920_1080.mp4" becomes "abc_1920_1080"; a name without a dot
     * is returned unchanged.
     */
    String getRealName(String fileFileName) {
        String realName = fileFileName;
        int index = realName.indexOf('.');
        if (index >= 0) {
            realName = realName.substring(0, index);
        }
        return realName;
    }

    //    检查一下  img  文件，是否需要 旋转角度，是否需要压缩  ImgThumbnailDir()
    void checkImage() {
        // Rotation is read from the source URI. An image over 1080 on either side goes through
        // checkImgIsLarge, which also applies the rotation; a smaller image is rewritten only when
        // it has a non-zero angle. For example, 4000x3000 is scaled, while 800x600 at 90 degrees
        // is only rotated.
        if (mediaBean == null || mediaBean.isImage() == false)
            return;
        int rotate = getImageRotate(mediaBean.getSourceFileUri());// 获取 文件的旋转角度
        if (mediaBean.getWidth() > LIMIT_W_H || mediaBean.getHeight() > LIMIT_W_H) {
            checkImgIsLarge(rotate);
        } else {
            if (rotate != 0) {
                checkImgIsRotate(rotate);
            }
        }
    }

    void checkVideo() {
        // Runs only for videos that judgeIsLarge flags. A compressed file already in the cache is
        // adopted directly, without compressing again.
        Logger.LOGE(TAG, "  \u68c0\u67e5\u89c6\u9891 " + mediaBean);
        if (mediaBean == null || mediaBean.isVideo() == false)
            return;
        // 判断是否需要压缩  视频大于  1920 V   1080 H  就进行压缩
        if (judgeIsLarge() == false)
            return;

        // Index 0 holds the file name and index 1 the full path.
        String[] files = videoCompressFile();
        String fileDirPath = files[1]; //新生成的文件路径
        String fileFileName = files[0]; //新生成的文件名字
        Uri parse = Uri.parse(fileDirPath);
        if (checkFileExist(parse)) {
            String realName = getRealName(fileFileName);
            updateInitConfig(parse, realName);
            return;
        }
        String scaleFile = fileDirPath;
        // The boolean result decides whether the output replaces the source. Each progress
        // callback adds BASE_VALUE to curProgress and forwards it to the listener.
        boolean result = VideoCompressor.compressVideo(mContext, mediaBean.getFileUri(), mediaBean.getWidth(), mediaBean.getHeight(), scaleFile, new CompressorCallback() {
            @Override
            public void onCompressStart() {
            }

            @Override
            public void onCompressProgress(int progress) {

                Logger.LOGE(TAG, " \u5f53\u524d\u7684\u538b\u7f29\u8fdb\u5ea6\u54df " + progress);

                curProgress += BASE_VALUE;
                callbackTask(curProgress);
            }

            @Override
            public void onCompressEnd() {
            }

        });

        if (result) {
            String realName = getRealName(fileFileName);
            updateInitConfig(parse, realName);
        }
    }

    /**
     * Uses the same naming as the video branch of checkLargeFake, so both agree on the cache path
     * for an unchanged fileUri.
     */
    String[] videoCompressFile() {
        String fileFileName = Md5Utils.getMD5(fileUri.toString()) + VIDEO_FILE_END;
        String fileDirPath = new VidaFileConfigs().withInternal(mContext).getVideoCompressDir() + File.separator + fileFileName;
        return new String[]{fileFileName, fileDirPath};
    }

    boolean checkVideoCompress() {
        // Checks whether the compressed copy for the current fileUri exists in the cache folder.
        String[] files = videoCompressFile();
        String fileDirPath = files[1];
        Uri parse = Uri.parse(fileDirPath);
        return FileUtils.isFileExists(mContext, parse);
    }

    // 是否是大视频    true 表示需要压缩处理， false 不用处理
    boolean isLargeVideo() {
        // Returns true only for a video that exceeds the limits and whose scaleUri file does not
        // exist yet, meaning compression is still needed.
        if (mediaBean.isImage()) {
            Logger.LOGE(TAG, " \u68c0\u67e5\u662f\u5426\u5b58\u5728 isImage=true");
            return false;
        }
        boolean isLarge = judgeIsLarge();
        if (isLarge == false) {
            Logger.LOGE(TAG, " \u68c0\u67e5\u662f\u5426\u5b58\u5728 isLarge=false");
            return false;
        }
        boolean fileExists = FileUtils.isFileExists(mContext, scaleUri);
        Logger.LOGE(TAG, " \u68c0\u67e5\u89c6\u9891\u7684\u538b\u7f29\u6587\u4ef6\u662f\u5426\u5b58\u5728 fileExists=" + fileExists + ",scaleUri=" + scaleUri);
        return !fileExists;
    }

    // 判断视频是否需要处理
    boolean judgeIsLarge() {
        // Compares the longer and shorter sides, so orientation does not matter. 1920x1080 gives
        // max 1920 and min 1080, so it returns false; 2560x1440 returns true; 1280x1280 returns
        // true because its min of 1280 is over 1080.
        int max = Math.max(mediaBean.getWidth(), mediaBean.getHeight());
        int min = Math.min(mediaBean.getWidth(), mediaBean.getHeight());
        Logger.LOGE(TAG, "\u68c0\u67e5\u89c6\u9891\u7684\u5bbd\u9ad8\u54df max=" + max + ",min=" + min);
        boolean needDeal = false;
        if (max > VIDEO_MAX || min > VIDEO_MIN) {
            needDeal = true;
        }
        return needDeal;
    }


    void checkImgIsRotate(int rotate) {

        // Nothing is done for an angle of 0 or when the original file cannot be found.
        if (rotate == 0) {
            return;
        }
        boolean exist = checkFileExist(mediaBean.getFileUri());
        if (exist == false) {
            return;
        }
        // The angle is part of the cached name, so each rotation of the same source gets its own
        // file.
        String fileFileName = Md5Utils.getMD5(fileUri.toString()) + "_" + rotate + ".jpg";
        String rotatePath = new VidaFileConfigs().withInternal(mContext).getImgThumbnailDir() + File.separator + fileFileName;
        Uri parse = Uri.parse(rotatePath);
        if (checkFileExist(parse)) {
            Logger.LOGE(TAG, " \u539f\u56fe\u7684\u65cb\u8f6c\u6587\u4ef6 \u5df2\u7ecf\u5b58\u5728\u4e86\u54df");
            String realName = getRealName(fileFileName);
            updateInitConfig(parse, realName);
            return;
        }

        Bitmap bitmap = createImageBitmap(mediaBean.getFileUri());
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Logger.LOGE(TAG, "\u539f\u59cb\u6587\u4ef6\u6709\u89d2\u5ea6\u54df \u9700\u8981\u65cb\u8f6c\u5440 rotate=" + rotate);
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        // If createBitmap hands back the source bitmap itself, nothing is saved and fileUri keeps
        // pointing at the original.
        if (bitmap1 == bitmap) {
            bitmap1.recycle();
            return;
        } else {
            BitmapUtils.saveBitmap(bitmap1, new File(rotatePath));
            if (bitmap1.isRecycled() == false)
                bitmap1.recycle();
            String realName = getRealName(fileFileName);
            updateInitConfig(parse, realName);
        }
    }

    Bitmap createImageBitmap(Uri uri) {
        // Tries a file descriptor from FileUtils first. If none is returned, the URI string is
        // treated as a filesystem path. Returns null when decoding or opening fails.
        ParcelFileDescriptor descriptor = FileUtils.getReadFileDescriptor(mContext,uri,"createImageBitmap");
        if (descriptor != null) {
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
            IOUtils.closeQuietly(descriptor);
            return bitmap;
        } else {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(uri.toString());
                return BitmapFactory.decodeFileDescriptor(inputStream.getFD());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                IOUtils.closeQuietly(inputStream);
            }
        }
    }

    void checkImgIsLarge(int rotate) {
        // Exits unless the media is an image over 1080 on either side and the original file
        // exists.
        if (mediaBean == null || mediaBean.isImage() == false)
            return;
        //检查图片 是否大于 1080  如果大于的话  就进行  压缩处理 到 1080
        if (mediaBean.getWidth() > LIMIT_W_H || mediaBean.getHeight() > LIMIT_W_H) {
            boolean exist = checkFileExist(mediaBean.getFileUri());
            if (exist == false) {
                return;
            }
        } else {
            return;
        }

        // The name is hashed from fileUri. For a GIF this matches the scaleUri predicted by
        // checkLargeFake only if checkIsGif has already pointed fileUri at the frame file.
        String fileFileName = Md5Utils.getMD5(fileUri.toString()) + IMG_FILE_EDN;
        String scaleFile = new VidaFileConfigs().withInternal(mContext).getImgThumbnailDir() + File.separator + fileFileName;
        Uri parse = Uri.parse(scaleFile);
        if (checkFileExist(parse)) {
            Logger.LOGE(TAG, " \u539f\u56fe\u7684\u538b\u7f29\u6587\u4ef6 \u5df2\u7ecf\u5b58\u5728\u4e86\u54df");
            String realName = getRealName(fileFileName);
            updateInitConfig(parse, realName);
            return;
        }
        Logger.LOGE(TAG, " \u539f\u56fe\u7684\u538b\u7f29\u6587\u4ef6\u4e0d\u5b58\u5728\u54df," + parse);

        int width = mediaBean.getWidth();
        int height = mediaBean.getHeight();
        float max = Math.max(width, height);
        // The scale comes from the bean's recorded size, not the decoded bitmap. For example,
        // 4000x3000 gives 1080/4000 = 0.27, which yields a 1080x810 output.
        float scale = LIMIT_W_H / max;
        Bitmap bitmap = createImageBitmap(mediaBean.getFileUri());
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.preScale(scale, scale);
        // postRotate applies the angle after scaling; only positive angles are applied, and
        // getImageRotate returns 0, 90, 180 or 270.
        if (rotate > 0) {
            Logger.LOGE(TAG, "  \u5f53\u524d\u6587\u4ef6\u6709\u89d2\u5ea6\u54df rotate=" + rotate);
            matrix.postRotate(rotate);
        }
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        if (bitmap1 == bitmap) {
            bitmap1.recycle();
            return;
        } else {
            BitmapUtils.saveBitmap(bitmap1, new File(scaleFile));
            if (bitmap1.isRecycled() == false)
                bitmap1.recycle();
            String realName = getRealName(fileFileName);
            updateInitConfig(parse, realName);
        }
    }

    private void updateInitConfig(Uri uri, String fileFileName) {
        // Every later step, including addMediaData, the highlight matching and the getAi*File
        // paths, uses the values set here.
        fileUri = uri;
        mediaBean.setFileUri(uri);
        mediaBean.setMime(mediaBean.getMime());
        boolean isVideo = mediaBean.isVideo();
        int[] whInfo = MediaFormatUtils.getMediaWidthHeight(mContext, isVideo ? MediaFormatUtils.TYPE_VIDEO : MediaFormatUtils.TYPE_IMAGE, uri);
        // For a video whose size cannot be read, the size is estimated by
        // VideoCompressor.calculateCompress from the previous width and height.
        if ((whInfo[0] == 0 || whInfo[1] == 0) && mediaBean.isVideo()) {//截取出来的可能读取不了宽高 就得算了
            int[] ints = VideoCompressor.calculateCompress(mediaBean.getWidth(), mediaBean.getHeight());
            whInfo[0] = ints[0];
            whInfo[1] = ints[1];
        }

        mediaBean.setWidth(whInfo[0]);
        mediaBean.setHeight(whInfo[1]);

        // fileName becomes the cache name without its extension, and hashTag follows the new URI.
        fileName = fileFileName;
        hashTag = uri.hashCode();
    }


    // --------------------     UPDATE

    //检查大的假的文件是否存在
    public void checkLargeFake() {
        // Predicts paths only. For a large GIF the two image steps chain: scaleUri first points at
        // the frame file, then at the thumbnail named from the MD5 of that frame path.
        if (mediaBean == null) {
            return;
        }
        if (mediaBean.isImage()) {
            String mime = mediaBean.getMime();
            // 如果是 gif  图片，使用保存成 jpg 的帧文件
            if (TextUtils.isEmpty(mime) == false && mime.contains("gif")) {
                String fileFileName = Md5Utils.getMD5(fileUri.toString()) + ".jpg";
                String gifPath = new VidaFileConfigs().withInternal(mContext).getGifPath() + File.separator + fileFileName;
                scaleUri = Uri.parse(gifPath);
            }
            //检查图片 是否大于 1080  如果大于的话  就使用压缩到 1080 的文件
            if (mediaBean.getWidth() > LIMIT_W_H || mediaBean.getHeight() > LIMIT_W_H) {
                Uri uri = scaleUri == null ? fileUri : scaleUri;
                String fileFileName = Md5Utils.getMD5(uri.toString()) + IMG_FILE_EDN;
                String scaleFile = new VidaFileConfigs().withInternal(mContext).getImgThumbnailDir() + File.separator + fileFileName;
                scaleUri = Uri.parse(scaleFile);
            }
        } else if (mediaBean.isVideo()) {
            //检查视频是否大于 1920 或者 1080  如果大于 那么 就需要 压缩处理 到 1920
            if (judgeIsLarge() == false)  //不用进行压缩处理
                return;
            String fileFileName = Md5Utils.getMD5(fileUri.toString()) + VIDEO_FILE_END;
            String fileDirPath = new VidaFileConfigs().withInternal(mContext).getVideoCompressDir() + File.separator + fileFileName;
            scaleUri = Uri.parse(fileDirPath);
        }
    }


    // 检查文件是否存在
    public boolean checkFileExist(Uri uri) {
        return FileUtils.isFileExists(mContext, uri);
    }

    // 图片方向值：3、6、8 分别对应旋转 180、90、270 度，其它都按 0 处理
    int getImageRotate(Uri uri) {
        // Returns 0 below Android N and when the Exif data cannot be read.
        if (BuildVersionUtils.isAndroidN() == false) {
            return 0;
        }
        ExifInterface exifInterface = getExifInterface(uri);
        if (exifInterface == null) {
            int rotate = 0;
            Logger.LOGE(TAG, "  ExifInterface \u83b7\u53d6\u5931\u8d25 " + rotate);
            return rotate;
        }

        Logger.LOGE(TAG, "  \u5f00\u59cb\u8bfb\u53d6\u56fe\u7247\u7684\u65cb\u8f6c\u89d2\u5ea6");
        // A missing orientation tag defaults to 0, which falls into the no-rotation case.
        int anInt = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        Logger.LOGE(TAG, "  \u8bfb\u53d6\u56fe\u7247\u7684\u65cb\u8f6c\u89d2\u5ea6\u6210\u529f anInt=" + anInt);
        int rotate;

        switch (anInt) {
            case 0:
            default:
                rotate = 0;
                break;
            case 3:
                rotate = 180;
                break;
            case 6:
                rotate = 90;
                break;
            case 8:
                rotate = 270;
                break;
        }
        return rotate;
    }

    /**
     * Resolves the URI to a file path through FileUtils; returns null if ExifInterface throws
     * IOException.
     */
    private ExifInterface getExifInterface(Uri uri) {
        ExifInterface exifInterface = null;
        try {
            String filePath = FileUtils.getFilePath(mContext, uri);
            exifInterface = new ExifInterface(filePath);
            return exifInterface;
        } catch (IOException e) {
            e.printStackTrace();
            return exifInterface;
        }
    }

    public Uri getFileUri() {
        return fileUri;
    }

    /**
     * Returns null when checkLargeFake found nothing to convert.
     */
    public Uri getFakeUri() {
        return scaleUri;
    }

    public MediaBean getMediaBean() {
        return mediaBean;
    }

    /**
     * This path and the three below are built from the current fileName and hashTag, so calling
     * them before or after a conversion gives different paths.
     */
    public String getAiObjectFile() {
        return new VidaFileConfigs().withInternal(mContext).createDir(true).
                getAiObjectFile(fileName, hashTag);
    }

    public String getAiFaceFile() {
        return new VidaFileConfigs().withInternal(mContext).createDir(true).
                getAiFaceFile(fileName, hashTag);
    }

    public String getAiHighLightFile() {
        return new VidaFileConfigs().withInternal(mContext).createDir(true).
                getAiHighLightFile(fileName, hashTag);
    }

    public String getAiTagFile() {
        return new VidaFileConfigs().withInternal(mContext).createDir(true).
                getAiTagFile(fileName, hashTag);
    }


    /**
     * Blocks the caller until resumeTask sets luaInited; the while loop re-checks the flag after
     * any wakeup. It returns at once if the event has already arrived, and returns early if the
     * thread is interrupted.
     */
    void pauseTask() {
        synchronized (lock) {
            try {
                while (!luaInited) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * notify wakes a single waiting thread. The flag stays true, so later pauseTask calls do not
     * block.
     */
    private void resumeTask() {
        Logger.LOGE("hero", "lua\u5e93\u5df2\u7ecf\u521d\u59cb\u5316\u4e86 \u6062\u590d\u7ebf\u7a0b\u54df ");
        synchronized (lock) {
            luaInited = true;
            lock.notify();
        }
    }

    /**
     * Both skip methods have empty bodies here.
     */
    void skipFaceScan() {

    }

    void skipScan() {

    }

    @Override
    public boolean equals(Object obj) {
        // Two tasks are equal when their current fileUri strings match, or when both have a
        // scaleUri and those strings match. Because updateInitConfig changes fileUri, the same
        // pair of tasks can compare differently before and after conversion.
        BaseTask mediaItem = (BaseTask) obj;

        Logger.LOGE("testThread", "  MontageTask  equals " + " obj=" + mediaItem + ",this=" + Thread.currentThread());

        if (mediaItem != null) {
            String curUri = fileUri.toString();
            String otherUri = mediaItem.fileUri.toString();
            if (!TextUtils.isEmpty(curUri) && curUri.equals(otherUri)) {
                Logger.LOGE("testThread", "  MontageTask  fileUri equals  result=" + true);
                return true;
            }
        }
        if (mediaItem != null && mediaItem.scaleUri != null && scaleUri != null) {
            String curUri = scaleUri.toString();
            String otherUri = mediaItem.scaleUri.toString();
            if (!TextUtils.isEmpty(curUri) && curUri.equals(otherUri)) {
                Logger.LOGE("testThread", "  MontageTask  scaleUri equals" + " result=" + true);
                return true;
            }
        }
        Logger.LOGE("testThread", "  MontageTask  \u611f\u89c9\u5224\u5b9a\u5f02\u5e38\u4e86");
        return false;
    }

    /**
     * The image size limit used by checkImage, checkImgIsLarge and checkLargeFake; VIDEO_MAX and
     * VIDEO_MIN are the longer-side and shorter-side limits for judgeIsLarge.
     */
    private static final int LIMIT_W_H = 1080;
    private static final int VIDEO_MAX = 1920;
    private static final int VIDEO_MIN = 1080;

}
