/*
 * Checks the pixel config of each analysed frame and, for low-depth configs, re-encodes it into an
 * ARGB_8888 copy. saveData wraps frameArray under the highLights key, adds the file uri as id, and
 * writes the JSON to the internal highlight file chosen from fileName and hashTag. Both saveData
 * and releaseData leave frameArray null, so one instance covers one item between those calls.
 */
package com.peldezo.android.lib.ai.core.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.Logger;

import java.io.ByteArrayOutputStream;

public class BaiduHighLightEngine extends BaseEngine {

    private static final String TAG = BaiduHighLightEngine.class.getSimpleName();
    private static final float DEFAULT_CONFIDENCE = 0.3f;

    /**
     * Reused wrapper; saveData removes both keys after writing so the next save starts from an
     * empty object.
     */
    private JsonObject resultObject = new JsonObject();

    /**
     * Written under highLights; set to null by both saveData and releaseData.
     */
    private JsonArray frameArray = new JsonArray();

    public BaiduHighLightEngine(Context context) {
        super(context);
    }

    @Override
    public void initEngine() {

    }

    @Override
    public void analysis(int timePoint, Bitmap bitmap) {
        long time = System.currentTimeMillis();
        Bitmap.Config config = bitmap.getConfig();
        Logger.LOGE(TAG, "  读取出来的bitmap的config == " + config);
        // Only ALPHA_8, RGB_565 and ARGB_4444 are converted; ARGB_8888, other configs and a null
        // config skip conversion.
        if (config == Bitmap.Config.ALPHA_8 || config == Bitmap.Config.RGB_565
                || config == Bitmap.Config.ARGB_4444) {//不需要压缩 只需要转换格式 提高像素深度
            Logger.LOGE(TAG,
                    "  原图片质量不符合要求 w=" + bitmap.getWidth() + ",h=" + bitmap.getHeight() + ",size=" + bitmap
                            .getByteCount() + ",config=" + config);
            convertBitmap(bitmap);
        }
    }

    /**
     * Round-trips through an in-memory JPEG at quality 100 and decodes with ARGB_8888 preferred,
     * so the copy has 32-bit pixels but any alpha is lost; the origin is not recycled and the
     * decode can return null.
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

    @Override
    public void saveData() {
        // Requires setFileInfo beforehand, since fileUri is dereferenced for the id.
        resultObject.add("highLights", frameArray);
        resultObject.addProperty("id", fileUri.toString());
        Logger.LOGE(TAG, "  百度high light 持久化存储 " + resultObject.toString());
        String outFile = new VidaFileConfigs().withInternal(mContext).createDir(true)
                .getAiHighLightFile(fileName, hashTag);
        FileUtils.writeTo(outFile, resultObject.toString());
        resultObject.remove("highLights");
        resultObject.remove("id");
        frameArray = null;
    }

    @Override
    public void releaseData() {
        frameArray = null;
    }

    @Override
    public void closeEngine() {

    }
}
