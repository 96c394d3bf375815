/*
 * Finds the MediaFormat of the first audio or video track in a media Uri, and reads the pixel size
 * of an image or video. For track lookup, the caller passes in a MediaExtractor and owns it. Its
 * data source is set from the content Uri, and if that throws IOException it is set again from a
 * read-only file descriptor before the tracks are scanned. Size lookup chooses between a
 * bounds-only BitmapFactory decode for images and MediaMetadataRetriever for videos. Failed reads
 * give a size of {0, 0} or {-1, -1} instead of throwing.
 */
package com.peldezo.android.lib.common.q;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;

import java.io.FileDescriptor;
import java.io.IOException;

public class MediaFormatUtils {

    private static final String TAG = MediaFormatUtils.class.getSimpleName();

    //文件格式类型为音频
    public static final int TYPE_AUDIO = 1;
    //文件格式类型为视频
    public static final int TYPE_VIDEO = 2;
    //文件格式类型为图片
    public static final int TYPE_IMAGE = 3;

    /**
     * Throwing here blocks any instance, even one created through reflection, because the class
     * only holds static helpers.
     */
    private MediaFormatUtils() {
        throw new AssertionError("oops! the utility class is about to be instantiated...");
    }

    /**
     * 获取音频或视频文件中对应轨道的 MediaFormat
     *
     * @param context        Context
     * @param mediaExtractor MediaExtractor
     * @param type           媒体类型
     * @param uri            资源路径
     * @return               android.media.MediaFormat 对象，找不到对应轨道时为 null
     * @throws IOException IOException
     */
    public static MediaFormat getMediaFormat(Context context, MediaExtractor mediaExtractor, int type, Uri uri) throws IOException {
        // The same extractor is reused for the fallback, so the caller releases one object
        // whichever path succeeds.
        try {
            return getMediaFormatByUri(context, mediaExtractor, type, uri);
        } catch (IOException e) {
            e.printStackTrace();
            // If opening the descriptor also fails, that IOException reaches the caller; a
            // FileNotFoundException from openFileDescriptor is one case.
            return getMediaFormatByFD(context, mediaExtractor, type, uri);
        }
    }

    private static MediaFormat getMediaFormatByUri(Context context, MediaExtractor mediaExtractor, int type, Uri uri) throws IOException {
        mediaExtractor.setDataSource(context, uri, null);
        return getMediaFormatImp(mediaExtractor, type);
    }

    private static MediaFormat getMediaFormatByFD(Context context, MediaExtractor mediaExtractor, int type, Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
        try {
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            mediaExtractor.setDataSource(fileDescriptor);
        } finally {
            // The finally closes the descriptor even when setDataSource throws.
            parcelFileDescriptor.close();
        }
        return getMediaFormatImp(mediaExtractor, type);
    }

    /**
     * Scans tracks in index order and keeps the first whose MIME type starts with the wanted
     * prefix. For example, with tracks [video/avc, audio/mp4a-latm] and TYPE_AUDIO, index 1 is
     * chosen. It returns null when no track matches.
     */
    private static MediaFormat getMediaFormatImp(MediaExtractor mediaExtractor, int type) {
        int trackIndex = -1;
        String mime;
        switch (type) {
            case TYPE_AUDIO:
                int count = mediaExtractor.getTrackCount();
                for (int i = 0; i < count; i++) {
                    android.media.MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
                    mime = mediaFormat.getString(android.media.MediaFormat.KEY_MIME);
                    if (mime.startsWith("audio")) {
                        trackIndex = i;
                        break;
                    }
                }
                break;
            case TYPE_VIDEO:
                int trackCount = mediaExtractor.getTrackCount();
                for (int i = 0; i < trackCount; i++) {
                    android.media.MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                    mime = trackFormat.getString(android.media.MediaFormat.KEY_MIME);
                    if (mime.startsWith("video")) {
                        trackIndex = i;
                        break;
                    }
                }
                break;
            default:
                // TYPE_IMAGE also ends here, because only audio and video tracks are looked up.
                throw new UnsupportedOperationException("wrong type = " + type);
        }
        if (trackIndex == -1) {
            return null;
        }
        // The format is fetched again by index rather than kept from the loop, which gives the
        // same result for the matched track.
        return mediaExtractor.getTrackFormat(trackIndex);
    }

    /**
     * 可获取 Video 和 Image 的分辨率
     * @param context     Context
     * @param type        媒体类型
     * @param uri         资源路径
     * @return            int[2]  w h 的int[2]数组
     */
    public static int[] getMediaWidthHeight(Context context, int type, Uri uri) {
        // Any type other than image or video, audio included, gets {0, 0} without touching the
        // Uri.
        int[] wh;
        if (type == TYPE_IMAGE) {
            wh = getImageWH(context, uri);
        } else if (type == TYPE_VIDEO) {
            wh = getVideoWH(context, uri);
        } else {
            wh = new int[]{0, 0};
        }
        return wh;
    }

    /**
     * 如果是图片，获取图片分辨率(使用 BitmapFactory 获取图片)
     * @param context Context
     * @param uri     图片的 URI
     * @return        int[2]  w h 的int[2]数组
     */
    private static int[] getImageWH(Context context, Uri uri) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        //inJustDecodeBounds : if set to true, return null (no bitmap), but
        //the out... fields will still be set, allowing the caller to query
        //the bitmap without having to allocate
        //the memory for its pixels.
        options.inJustDecodeBounds = true;
        // When no descriptor is returned, the Uri string is decoded as a plain file path.
        ParcelFileDescriptor fd = FileUtils.getReadFileDescriptor(context, uri, "getImageWH");
        if (fd == null) {
            BitmapFactory.decodeFile(uri.toString(), options);
        } else {
            BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);
            // The descriptor is closed only on this branch, because the path branch never opens
            // one.
            IOUtils.closeQuietly(fd);
        }
        Logger.LOGE("error" ," 读取图片宽高 "+uri.toString()+",w="+options.outWidth+",h="+options.outHeight);
        // BitmapFactory sets outWidth and outHeight to -1 when decoding fails, so an unreadable
        // image yields {-1, -1} here.
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 如果是视频，获取视频分辨率。Android 自带API可直接获取视频的分辨率
     * @param context Context
     * @param uri     视频的 URI
     * @return        int[2]  w h 的int[2]数组
     */
    private static int[] getVideoWH(Context context, Uri uri) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context.getApplicationContext(), uri);
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                // extractMetadata returns null for a missing key, and parseInt then throws
                // NumberFormatException. The outer catch turns that into {0, 0}.
                return new int[]{Integer.parseInt(width), Integer.parseInt(height)};
            } finally {
                // Release runs in the finally, so the retriever is freed even when parsing fails.
                retriever.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.LOGE("error" ," 读取视频宽高失败了哟 "+uri.toString());
            return new int[]{0, 0};
        }
    }

}
