/*
 * Runs FirebaseObjectDetect on frames and keeps one FObject per result in detectedObjects. Boxes
 * are stored as fractions of frame size, and lastScanTime holds the highest result time. Bitmap
 * frames in low-depth configs are re-encoded to ARGB_8888 first, and the bitmap handed to the
 * detector is recycled once its result is recorded. saveData merges earlier entries from a
 * previous output file at the same path, serialises everything with Gson as an FFireBaseObject
 * into the internal object file, then drops the collected data.
 */
package com.peldezo.android.lib.ai.core.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.Image;
import android.text.TextUtils;

import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.firebase.ml.vision.objects.FirebaseVisionObject;
import com.google.gson.Gson;
import com.peldezo.android.lib.ai.core.bean.ImageConfig;
import com.peldezo.android.lib.ai.core.bean.object.FFireBaseObject;
import com.peldezo.android.lib.ai.core.bean.object.FObject;
import com.peldezo.android.lib.ai.core.bean.object.FRect;
import com.peldezo.android.lib.ai.object_detect.FirebaseObjectDetect;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FirebaseObjectDetectEngine extends BaseEngine {

    public static final String TAG = FirebaseObjectDetectEngine.class.getSimpleName();
    /**
     * Highest resultTime recorded; starts at 0, only grows, and is saved as lastScanTime.
     */
    private int lastScanTime;

    private FFireBaseObject fFireBaseObject = new FFireBaseObject();
    /**
     * Filled in callback order, and addOldData treats the first entry as the earliest. It is null
     * after saveData or releaseData, and genResultJson adds without a null check, so no results
     * may arrive on this instance after either call.
     */
    public List<FObject> detectedObjects = new ArrayList<>();

    private FirebaseObjectDetect detect;

    public FirebaseObjectDetectEngine(Context context) {
        super(context);
    }

    @Override
    public void initEngine() {
        if (detect == null) {
            detect = FirebaseObjectDetect.getInstance();
            if (!detect.isInitialized()) {
                if (!detect.init(mContext)) {
                    throw new RuntimeException("TestObjectDetect init failed!!!");
                }
            }
        }
    }

    /**
     * Declares the raw buffer as YV12 at the given size, so the bytes must be in that layout;
     * detect is not null-checked, so initEngine must run first.
     */
    @Override
    public void analysis(int timePoint, ImageConfig imageConfig, ByteBuffer byteBuffer) {
        super.analysis(timePoint, imageConfig, byteBuffer);
        FirebaseVisionImageMetadata metaData = new FirebaseVisionImageMetadata.Builder()
                .setHeight(imageConfig.height)
                .setWidth(imageConfig.width)
                .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_YV12)
                .build();
        detect.detect(byteBuffer, metaData);
    }

    @Override
    public void analysis(int timePoint, ImageConfig imageConfig, byte[] data) {
        super.analysis(timePoint, imageConfig, data);
        FirebaseVisionImageMetadata metaData = new FirebaseVisionImageMetadata.Builder()
                .setHeight(imageConfig.height)
                .setWidth(imageConfig.width)
                .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_YV12)
                .build();
        detect.detect(data, metaData);
    }

    /**
     * When no conversion happens, the caller's own bitmap is recycled in the callback, so callers
     * must not reuse it after the result arrives; a converted copy is recycled instead and the
     * original is left alone.
     */
    @Override
    public void analysis(int timePoint, Bitmap bitmap) {
        Bitmap detectBitmap = bitmap;
        Bitmap.Config config = bitmap.getConfig();
        if (config == Bitmap.Config.ALPHA_8 || config == Bitmap.Config.RGB_565
                || config == Bitmap.Config.ARGB_4444) {//不需要压缩 只需要转换格式 提高像素深度
            long time = System.currentTimeMillis();
            Logger.LOGE("hero", "  图片质量太低了 需要转成ARGB_8888哟");
            detectBitmap = convertBitmap(bitmap);
            Logger.LOGE("hero", "  图片格式转化 耗时 time=" + (System.currentTimeMillis() - time));
        }
        Logger.LOGE("hero", "  开始识别视频帧哟 width=" + bitmap.getWidth() + ",height=" + bitmap.getHeight());

        final long start = System.currentTimeMillis();
        Logger.LOGE("thread", " FirebaseObjectDetectEngine  analysis  detect  thread=" + Thread.currentThread());
        // Catches exceptions thrown while calling detect, including the NullPointerException when
        // initEngine was not run; an exception in the callback is only caught here if detect runs
        // it before returning.
        try {
            final Bitmap resultBitmap = detectBitmap;
            detect.detect(timePoint, resultBitmap, (resultTime, objects, width, height) -> {
                long end = System.currentTimeMillis();
                Logger.LOGE("hero", "  识别结束 耗时=" + (end - start));
                Logger.LOGE("thread", " FirebaseObjectDetectEngine  识别结束    thread=" + Thread.currentThread());
                genResultJson(resultTime, objects, width, height);
                if (mAnalysisListener != null) {
                    mAnalysisListener.onComplete();
                }
                // Checked so a bitmap already recycled elsewhere is not recycled twice.
                if (!resultBitmap.isRecycled()) {
                    resultBitmap.recycle();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the Bitmap path, this result does not notify the listener and nothing is recycled.
     */
    @Override
    public void analysis(int timePoint, Image image) {
        super.analysis(timePoint, image);
        if (detect != null) {
            detect.detect(timePoint, image, new FirebaseObjectDetect.ObjectDetectListener() {
                @Override
                public void onComplete(int resultTime, List<FirebaseVisionObject> objects, int width, int height) {
                    genResultJson(resultTime, objects, width, height);
                }
            });
        } else {
            Logger.LOGE("hero", "  有frame丢失了 ");
        }
    }

    /**
     * Example: bounds left 40, top 30, right 240, bottom 180 on a 400×300 frame give l 0.1, t 0.1,
     * w 0.5, h 0.5.
     */
    private void genResultJson(int resultTime, List<FirebaseVisionObject> objects, int width, int height) {
        if (resultTime > lastScanTime) {
            lastScanTime = resultTime;
        }
        List<FRect> rects = new ArrayList<>();
        // A null or empty list still adds an entry with no rects, and null objects in the list are
        // skipped.
        if (objects != null && objects.size() != 0) {
            for (FirebaseVisionObject object : objects) {
                if (object != null) {
                    FRect fRect = new FRect();
                    Rect bounds = object.getBoundingBox();
                    float l = bounds.left * 1.0f / width;
                    fRect.l = l;
                    float t = bounds.top * 1.0f / height;
                    fRect.t = t;
                    float w = Math.abs(bounds.right - bounds.left) * 1.0f / width;
                    fRect.w = w;
                    float h = Math.abs(bounds.bottom - bounds.top) * 1.0f / height;
                    fRect.h = h;
                    Float confidence = object.getClassificationConfidence();
                    // A missing classification confidence leaves the field at 0.
                    if (confidence != null) {
                        fRect.confidence = confidence;
                    }
                    rects.add(fRect);
                }
            }
        }
        FObject fObject = new FObject();
        fObject.rects = rects;
        fObject.timePoints = resultTime;
        detectedObjects.add(fObject);
    }

    /**
     * Round-trips through a quality-100 JPEG and decodes with ARGB_8888 preferred; alpha is lost
     * and the origin is not recycled.
     */
    private Bitmap convertBitmap(Bitmap origin) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        origin.compress(Bitmap.CompressFormat.JPEG, 100, out);
        Bitmap newBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newBitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size(), options);

        return newBitmap;
    }

    /**
     * The path is built before merging because checkOldData reads the previous output at that same
     * path; fileUri must be set through setFileInfo.
     */
    @Override
    public void saveData() {
        Gson gson = new Gson();
        String outFile = new VidaFileConfigs().withInternal(mContext).createDir(true)
                .getAiObjectFile(fileName, hashTag);
        checkOldData(gson, outFile);
        // Recreated because an earlier saveData or releaseData left it null.
        if (fFireBaseObject == null) {
            fFireBaseObject = new FFireBaseObject();
        }
        fFireBaseObject.detectedObject = detectedObjects;
        fFireBaseObject.id = fileUri.toString();
        fFireBaseObject.lastScanTime = lastScanTime;
        String json = gson.toJson(fFireBaseObject);
        Logger.LOGE(TAG, "主体识别 是最终结果  " + json);
        FileUtils.writeTo(outFile, json);
        fFireBaseObject = null;
        detectedObjects = null;
    }

    /**
     * A missing or empty file adds nothing; malformed JSON makes Gson throw, and that propagates
     * out of saveData.
     */
    private void checkOldData(Gson gson, String outFile) {
        File file = new File(outFile);
        if (file.exists()) {
            String json = IOUtils.readFileAsString(outFile);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            FFireBaseObject oldObject = gson.fromJson(json, FFireBaseObject.class);
            if (oldObject != null && oldObject.detectedObject != null && oldObject.detectedObject.size() > 0) {
                addOldData(oldObject.detectedObject);
            }
        }
    }

    /**
     * With no new results, all old entries are kept. Nothing old is
     * merged when the new results start at time 0. Only old entries earlier than the first new
     * entry are taken.
     */
    private void addOldData(List<FObject> oldDatas) {
        if (detectedObjects.isEmpty()) {
            detectedObjects.addAll(oldDatas);
            return;
        }
        // Relies on entry 0 being the earliest new result.
        FObject firstObject = detectedObjects.get(0);
        if (firstObject.timePoints == 0) {
            return;
        }
        // Example: new times [5, 6] and old times [0, 2, 5, 7] insert 0 and 2 at the front in
        // their old order, giving [0, 2, 5, 6]; the old 5 and 7 are dropped.
        int index = 0;
        for (FObject object : oldDatas) {
            if (object.timePoints < firstObject.timePoints) {
                detectedObjects.add(index++, object);
            }
        }
    }

    /**
     * Discards the collected results without writing anything.
     */
    @Override
    public void releaseData() {
        fFireBaseObject = null;
        detectedObjects = null;
    }

    /**
     * Only drops this engine's reference; the detector is not destroyed.
     */
    @Override
    public void closeEngine() {
        if (detect != null) {
            detect = null;
        }
    }
}
