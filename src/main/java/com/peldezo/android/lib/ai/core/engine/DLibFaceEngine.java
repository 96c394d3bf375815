/*
 * Scales each frame down through BitmapUtils.scaleDown with MAX_WIDTH_HEIGHT (1000) and reads the
 * new size. saveData writes the detectedFaces array with the file uri as id to the internal face
 * file. It uses the same getAiFaceFile call as FirebaseFaceDetectEngine, then nulls the array.
 */
package com.peldezo.android.lib.ai.core.engine;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.BitmapUtils;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.Logger;

public class DLibFaceEngine extends BaseEngine {

    public static final String TAG = DLibFaceEngine.class.getSimpleName();
    private static final int MAX_WIDTH_HEIGHT = 1000;

    private JsonObject resultObject = new JsonObject();

    /**
     * Written under detectedFaces; null after saveData or releaseData.
     */
    private JsonArray detectedFaces = new JsonArray();

    public DLibFaceEngine(Context context) {
        super(context);
    }

    @Override
    public void initEngine() {

    }

    @Override
    public void analysis(final int timePoint, final Bitmap bitmap) {
        long time = System.currentTimeMillis();
        Bitmap scaledBitmap = BitmapUtils.scaleDown(bitmap, MAX_WIDTH_HEIGHT, true);
        int newWidth = scaledBitmap.getWidth();
        int newHeight = scaledBitmap.getHeight();
    }

    @Override
    public void saveData() {
        // fileUri must be set through setFileInfo before saving, or building the id throws.
        resultObject.add("detectedFaces", detectedFaces);
        resultObject.addProperty("id", fileUri.toString());
        Logger.LOGE(TAG, "人脸识别 是最终结果  " + resultObject.toString());
        String outFile = new VidaFileConfigs().withInternal(mContext).createDir(true)
                .getAiFaceFile(fileName, hashTag);
        FileUtils.writeTo(outFile, resultObject.toString());
        // Removing both keys lets resultObject be reused for the next save.
        resultObject.remove("detectedFaces");
        resultObject.remove("id");
        detectedFaces = null;
    }

    @Override
    public void releaseData() {
        detectedFaces = null;
    }

    @Override
    public void closeEngine() {

    }
}
