/*
 * Makes a saved video file visible in the device media library. sendBroadcast2DCIM asks the media
 * scanner to scan the file. It then inserts a row built by getVideoContentValues into the external
 * video table. Both steps go through the application context.
 */
package com.peldezo.android.ui.videoeditor.helper;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.peldezo.android.VidaApplication;

import java.io.File;

public class VideoSaveHelper {

    /**
     * 通知媒体库扫描并插入视频记录
     */
    public static void sendBroadcast2DCIM(File file, long duration, int width, int height) {
        // 判断文件是否存在
        if (!file.exists()) return;

        // 发送广播通知更新媒体库
        VidaApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        // The current time in milliseconds is passed; the modified and added dates are stored in seconds.
        ContentValues contentValues = getVideoContentValues(file, width, height, System.currentTimeMillis(), duration);

        // Runs right after the broadcast is sent, without waiting for the scan to finish.
        VidaApplication.getContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * The MIME type is always "video/mp4", and the size is read from the file when this runs.
     */
    private static ContentValues getVideoContentValues(final File file, int width, int height, final long timestamp, final long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.WIDTH, width);
        values.put(MediaStore.Video.Media.HEIGHT, height);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // DATE_TAKEN keeps the raw milliseconds, unlike the two dates below.
        values.put(MediaStore.Video.Media.DATE_TAKEN, timestamp);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, timestamp / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, timestamp / 1000);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.SIZE, file.length());
        // Passed through unchanged; MediaStore reads this column in milliseconds, so callers must
        // supply that unit.
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        return values;
    }
}
