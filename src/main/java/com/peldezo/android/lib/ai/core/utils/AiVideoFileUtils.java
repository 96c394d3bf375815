/*
 * Returns a video's duration by dividing the helper's value by 1000 and truncating to an int, so
 * 12999 becomes 12; videoPath is parsed as a Uri string.
 */
package com.peldezo.android.lib.ai.core.utils;

import android.content.Context;
import android.net.Uri;

import com.peldezo.android.lib.common.q.MediaMetadataUtils;

public class AiVideoFileUtils {

    public static int getDuration(Context context, String videoPath) {
        return (int) (MediaMetadataUtils.getVideoFileDuration(context, Uri.parse(videoPath)) / 1000L);
    }

}
