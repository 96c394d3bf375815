/*
 * Holds a video's path, its size and duration read from its video track, and observable start
 * time, intercept time and pixels-per-millisecond values. videoPath must be set before
 * prepareVideoInfo is called, because that method fills the size and duration fields from it.
 */
package com.peldezo.android.ui.videoeditor.viewmodel;

import android.app.Application;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.peldezo.android.lib.common.q.MediaFormatUtils;
import com.peldezo.android.ui.base.BaseViewModel;

public class VideoInterceptViewModel extends BaseViewModel {
    public String videoPath;
    /**
     * Microseconds, taken from the format's duration key.
     */
    public long videoDurationUs;

    public int videoWidth;
    public int videoHeight;

    public MutableLiveData<Long> startTimeMs = new MutableLiveData<>();
    public MutableLiveData<Long> interceptTimeMs = new MutableLiveData<>();
    public MutableLiveData<Float> pixelPerMillis = new MutableLiveData<>();

    public VideoInterceptViewModel(@NonNull Application application) {
        super(application);
    }

    public void prepareVideoInfo() {
        try {
            String pathStr = videoPath;
            // A null or empty path returns at once, leaving the size and duration fields
            // unchanged.
            if (TextUtils.isEmpty(pathStr)) {
                return;
            }
            MediaExtractor videoExtractor = new MediaExtractor();
            // 2 为视频轨道类型
            MediaFormat mediaFormat = MediaFormatUtils.getMediaFormat(getApplicationContext(), videoExtractor, MediaFormatUtils.TYPE_VIDEO, Uri.parse(pathStr));
            if (mediaFormat != null) {
                videoWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                videoHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                videoDurationUs = mediaFormat.getLong(MediaFormat.KEY_DURATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
