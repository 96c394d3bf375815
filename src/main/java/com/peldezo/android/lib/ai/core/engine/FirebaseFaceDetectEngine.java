/*
 * Sends frames, as Bitmap or Image, to the FirebaseFaceDetect instance and records what comes
 * back. Each callback turns face bounding boxes into fractions of the reported frame size and
 * appends one {timePoints, rects} entry to detectedFaces. It then notifies the listener if one is
 * set. saveData writes that array with the file uri as id to the internal face file and drops it,
 * and the next result starts a new array.
 */
package com.peldezo.android.lib.ai.core.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.Image;

import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldezo.android.lib.ai.face.FirebaseFaceDetect;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.Logger;

import java.util.List;

public class FirebaseFaceDetectEngine extends BaseEngine {

    public static final String TAG = FirebaseFaceDetectEngine.class.getSimpleName();
    private static final int MAX_WIDTH_HEIGHT = 500;

    private FirebaseFaceDetect detect;
    private JsonObject resultObject = new JsonObject();

    private JsonArray detectedFaces = new JsonArray();

    public FirebaseFaceDetectEngine(Context context) {
        super(context);
    }

    /**
     * Reuses the detector from getInstance and calls init only when it is not yet initialized; a
     * failed init throws a RuntimeException.
     */
    @Override
    public void initEngine() {
        if (detect == null) {
            detect = FirebaseFaceDetect.getInstance();
            if (!detect.isInitialized()) {
                if (!detect.init(mContext)) {
                    throw new RuntimeException("TestFaceDetect init failed!!!");
                }
            }
        }
    }

    /**
     * Without initEngine the frame is only logged and dropped, and the listener is not called.
     */
    @Override
    public void analysis(final int timePoint, final Bitmap bitmap) {
        if (detect != null) {
            detect.detect(timePoint, bitmap, (resultTime, faces, width, height) -> {
                insertJsonArray(resultTime, faces, width, height);
                if (mAnalysisListener != null) {
                    mAnalysisListener.onComplete();
                }
            });
        } else {
            Logger.LOGE("hero", " 人脸识别 识别了哟 detect == null");
        }
    }

    @Override
    public void analysis(int timePoint, Image image) {
        super.analysis(timePoint, image);
        if (detect != null) {
            detect.detect(timePoint, image, (resultTime, faces, width, height) -> {
                insertJsonArray(resultTime, faces, width, height);
                if (mAnalysisListener != null) {
                    mAnalysisListener.onComplete();
                }
            });
        }
    }

    /**
     * Example: bounds left 50, top 100, right 250, bottom 400 on a 500×1000 frame give l 0.1, t
     * 0.1, w 0.4, h 0.3. Math.abs keeps w and h non-negative for inverted boxes, and a zero width
     * or height yields Infinity or NaN rather than an exception. No confidence is written.
     */
    private void insertJsonArray(int resultTime, List<FirebaseVisionFace> faces, int width, int height) {
        JsonArray rectArray = new JsonArray();
        // A null or empty face list still records an entry with an empty rects array, so frames
        // without faces stay in the timeline.
        if (faces != null && faces.size() != 0) {
            for (FirebaseVisionFace visionFace : faces) {
                JsonObject rectObject = new JsonObject();
                Rect bounds = visionFace.getBoundingBox();
                float l = bounds.left * 1.0f / width;
                rectObject.addProperty("l", l);
                float t = bounds.top * 1.0f / height;
                rectObject.addProperty("t", t);
                float w = Math.abs(bounds.right - bounds.left) * 1.0f / width;
                rectObject.addProperty("w", w);
                float h = Math.abs(bounds.bottom - bounds.top) * 1.0f / height;
                rectObject.addProperty("h", h);
                rectArray.add(rectObject);
            }
        }
        JsonObject faceObject = new JsonObject();
        faceObject.addProperty("timePoints", resultTime);
        faceObject.add("rects", rectArray);
        // Recreated here because saveData and releaseData leave it null.
        if (detectedFaces == null) {
            detectedFaces = new JsonArray();
        }
        detectedFaces.add(faceObject);
    }

    @Override
    public void saveData() {
        resultObject.add("detectedFaces", detectedFaces);
        resultObject.addProperty("id", fileUri.toString());
        Logger.LOGE(TAG, "人脸识别 是最终结果  " + resultObject.toString());
        String outFile = new VidaFileConfigs().withInternal(mContext).createDir(true)
                .getAiFaceFile(fileName, hashTag);
        FileUtils.writeTo(outFile, resultObject.toString());
        resultObject.remove("detectedFaces");
        resultObject.remove("id");
        // Dropped so the next item's results start in a fresh array.
        detectedFaces = null;
    }

    @Override
    public void releaseData() {
        detectedFaces = null;
    }

    /**
     * Only drops this engine's reference; destroy is not called on the detector.
     */
    @Override
    public void closeEngine() {
        if (detect != null) {
            detect = null;
        }
    }
}
