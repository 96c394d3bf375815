/*
 * Helpers around the Android codec list. getCodecName asks MediaCodecHelper for a decoder name for
 * a mime type and logs the request, and logMediaFormat writes a format to the log. getMaxInstance
 * scans the device codec list inside a catch-all that logs any failure.
 */
package com.bilibili.mediacodec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class MediaCodecUtils {
    private static final String TAG = "MediaCodecUtils";

    /**
     * Profile and level only reach the log, and the name is chosen from mime alone.
     */
    public static String getCodecName(String mime, int profile, int level) {
        // Below API 16 no lookup is made and null is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }

        Log.i(TAG, "mime " + mime + ", profile " + profile + ", level " + level);
        String name = MediaCodecHelper.getBestCodecName(mime);
        // An empty name from the helper becomes null, so callers need only test for null.
        if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            return name;
        }
    }

    public static void logMediaFormat(MediaFormat mediaFormat) {
        Log.i(TAG, "mediaFormat " + mediaFormat);
    }

    // Walks the decoders for the mime type but never reads a limit, so the result is always 0.
    public static int getMaxInstance(String mime){
        int maxInstance = 0;
        try {
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if (codecInfo.isEncoder()) {
                    continue;
                }
                // Codecs with an empty name are skipped, as are null or empty types below.
                if (TextUtils.isEmpty(codecInfo.getName())) {
                    continue;
                }
                String[] types = codecInfo.getSupportedTypes();
                if (types != null) {
                    for (String type : types) {
                        if (TextUtils.isEmpty(type)) {
                            continue;
                        }
                        type.equalsIgnoreCase(mime);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "MediaCodec Error: " + e);
        }
        return maxInstance;
    }
}
