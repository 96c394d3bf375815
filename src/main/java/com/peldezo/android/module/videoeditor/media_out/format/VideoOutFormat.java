/*
 * Resolves one quality tier and aspect ratio into concrete encoder settings. The size comes from
 * MediaOutFormat, rounded down to even numbers. The bit rate and frame rate are the tier's normal
 * ones, because both calls pass false for high fps.
 */
package com.peldezo.android.module.videoeditor.media_out.format;

import com.peldezo.android.lib.common.utils.Logger;

import java.util.Objects;

/**
 * 视频输出配置
 */
public class VideoOutFormat {
    public int bitRate;
    public int frameRate;
    public int width;
    public int height;

    public long totalFrame;

    public VideoOutFormat(MediaOutFormat.VideoType videoType, AspectRatio aspectRatio, float pixScale) {
        // A null ratio falls back to 16:9; a tier with no size entry makes requireNonNull throw
        // NullPointerException.
        if (aspectRatio == null) {
            aspectRatio = AspectRatio.RATIO_16_9;
        }
        Logger.LOGE("VideoOutFormat", " VideoOutFormat  " + videoType + ",aspectRatio=" + aspectRatio);

        int[] outputWH = MediaOutFormat.getOutVideoWH(videoType, aspectRatio, pixScale);
        //宽高保证是偶数
        width = Objects.requireNonNull(outputWH)[0];
        // Halving and then doubling in integer math clears the low bit, e.g. a computed 1081
        // becomes 1080.
        width = width / 2 * 2;
        height = outputWH[1];
        height = height / 2 * 2;
        bitRate = MediaOutFormat.getVideoBitRate(videoType, false);
        frameRate = MediaOutFormat.getVideoFps(videoType, false);
        Logger.LOGE("VideoOutFormat", " VideoOutFormat  width=" + outputWH[0] + ",height=" + outputWH[1] + ",realHeight=" + height);

    }

}
