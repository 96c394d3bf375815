/*
 * Scales a video's size so the long side fits 1920 and the short side fits 1080, runs the
 * conversion through the shared MediaController, and logs the result and elapsed time.
 */
package com.peldezo.android.lib.common.video.compressor;

import android.content.Context;
import android.net.Uri;

import static com.peldezo.android.lib.common.utils.Logger.LOGE;

public class VideoCompressor {


    public static final String TAG = VideoCompressor.class.getSimpleName();
    public static final float MAX_1920 = 1920.0f;
    public static final float MIN_1080 = 1080.0f;


    /**
     * 压缩视频
     */
    public static boolean compressVideo(Context context, Uri uri, int width, int height, String path, CompressorCallback callback) {
        int[] scale = calculateCompress(width,height);
        LOGE(TAG, "  开始视频压缩 w=" + scale[0] + ",h=" + scale[1]);
        long time = System.currentTimeMillis();
        boolean result = MediaController.getInstance().convertVideo(context.getApplicationContext(),
                uri, path, scale[0], scale[1], callback);
        LOGE(TAG, "  视频压缩完成了哟 result=" + result + ",耗时 =" +
                (System.currentTimeMillis() - time) + ",file=" + path);
        return result;
    }

    /**
     * Takes the smaller of the two ratios so neither bound is exceeded, keeping the aspect ratio
     * and truncating; smaller inputs are scaled up. For example, 3840x2160 gives ratios 0.5 and
     * 0.5, so 1920x1080, and 1280x720 gives 1.5, also 1920x1080.
     */
    public static int[] calculateCompress(int width, int height) {
        float max = Math.max(width, height);
        float min = Math.min(width, height);
        float maxScale = MAX_1920 / max;
        float minScale = MIN_1080 / min;
        float scale = Math.min(maxScale, minScale);
        return new int[]{(int) (width*scale), (int) (height* scale)};
    }

 }
