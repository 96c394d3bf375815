/*
 * Adapts the TestObjectDetect singleton to the BaseEngine contract, so that a processing strategy
 * can hand it frames as ByteBuffers, byte arrays, Bitmaps or media Images. initEngine must run
 * before any analysis call, because the buffer, byte and bitmap paths dereference detect without a
 * null check. Buffer and byte inputs are wrapped with YV12 metadata sized from the ImageConfig.
 * Bitmaps in low-depth configs are first re-decoded as ARGB_8888. closeEngine only drops this
 * engine's reference, and saveData only logs.
 */
package com.peldezo.android.lib.ai.core.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;

import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.peldezo.android.lib.ai.core.bean.ImageConfig;
import com.peldezo.android.lib.ai.object_detect.TestObjectDetect;
import com.peldezo.android.lib.common.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class TestObjectDetectEngine extends BaseEngine {

    public static final String TAG = TestObjectDetectEngine.class.getSimpleName();

    private TestObjectDetect detect;

    public TestObjectDetectEngine(Context context) {
        super(context);
    }

    @Override
    public void initEngine() {
        // A non-null detect means this engine already fetched the singleton, so repeat calls skip
        // both the lookup and the init.
        if (detect == null) {
            this.detect = TestObjectDetect.getInstance();

            // init runs only when the shared singleton reports it is not initialized, so a second
            // engine reuses the existing detector; a false result aborts with a RuntimeException.
            if (!detect.isInitialized()) {
                boolean res = detect.init(mContext);
                if (!res) {
                    throw new RuntimeException("TestObjectDetect init failed!!!");
                }
            }
        }
    }

    @Override
    public void analysis(int index, ImageConfig config, ByteBuffer buffer) {
        super.analysis(index, config, buffer);
        // The buffer is always described as YV12 with width and height taken from config, whatever
        // layout the caller actually produced.
        FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                .setHeight(config.height)
                .setWidth(config.width)
                .setFormat(ImageFormat.YV12)
                .build();

        detect.detect(buffer, metadata);
    }

    @Override
    public void analysis(int index, ImageConfig config, byte[] bytes) {
        super.analysis(index, config, bytes);

        FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                .setHeight(config.height)
                .setWidth(config.width)
                .setFormat(ImageFormat.YV12)
                .build();

        detect.detect(bytes, metadata);
    }

    @Override
    public void analysis(int index, Bitmap bitmap) {
        //alpha8(纯alpha位图)/RGB565/ARGB4444格式的bitmap，先转化为argb_8888格式再识别

        Bitmap.Config config = bitmap.getConfig();
        Bitmap target = bitmap;
        // Only these three configs are converted; ARGB_8888 and any other config, including a null
        // one, go to the detector unchanged.
        if(config == Bitmap.Config.ALPHA_8 || config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444){
            long currentTime = System.currentTimeMillis();
            Logger.LOGE( "hero", "  图片质量太低了 需要转成ARGB_8888哟" );
            target = convertBitmap(bitmap);
            Logger.LOGE( "hero", "  图片格式转化 耗时 time=" + (System.currentTimeMillis() - currentTime));
        }

        // The logged size comes from the original bitmap; the JPEG round trip keeps the same width
        // and height.
        Logger.LOGE("hero", "  开始识别视频帧哟 width=" + bitmap.getWidth() + ",height=" + bitmap.getHeight());
        // Unlike the other overloads, this one does not call super.analysis, and it passes no
        // listener.
        detect.detect(index, target, null);
    }

    @Override
    public void analysis(int index, Image image) {
        super.analysis(index, image);
        // The Image overload runs no detection; it only logs when initEngine has not yet set
        // detect.
        if(detect == null){
            Logger.LOGE( "hero", "  有frame丢失了 ");
        }
    }

    //bitmap格式转换,转成argb_8888
    private Bitmap convertBitmap(Bitmap originalBitmap) {
        //先将原Bitmap压缩为JPEG字节数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so any transparency in an ARGB_4444 input is lost in the
        // conversion.
        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //再通过BitmapFactory.decodeByteArray按argb_8888解码
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // BitmapFactory.decodeByteArray returns null when the bytes cannot be decoded, and that
        // null would then be passed to the detector.
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size(), options);
    }

    @Override
    public void saveData() {
        Logger.LOGE(TAG, "主体识别 是最终结果  null");
    }

    @Override
    public void releaseData() {

    }

    @Override
    public void closeEngine() {
        if (detect != null) {
            // Only this reference is cleared; the singleton stays initialized, so a later
            // initEngine fetches it again and skips init.
            detect = null;
        }
    }
}
