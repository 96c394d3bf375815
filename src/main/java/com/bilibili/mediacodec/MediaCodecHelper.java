/*
 * Scans the device's regular codecs, skips encoders and matches the MIME type case-insensitively.
 * The first matching codec that is not software is returned at once. The first software match is
 * kept as a fallback, and null means no decoder matches.
 */
package com.bilibili.mediacodec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/** Picks a decoder for a MIME type from the device's codec list, hardware before software. */
public final class MediaCodecHelper {
    private MediaCodecHelper() {
    }

    public static String getBestCodecName(String mime) {
        String software = null;
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    String name = info.getName();
                    // Software codecs are recognized only by these two name prefixes. Any other
                    // name is treated as hardware.
                    boolean soft = name.startsWith("OMX.google.") || name.startsWith("c2.android.");
                    if (!soft) {
                        return name;
                    }
                    if (software == null) {
                        software = name;
                    }
                }
            }
        }
        return software;
    }
}
