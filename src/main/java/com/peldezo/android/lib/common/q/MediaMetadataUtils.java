/*
 * Reads audio and video duration, image and video rotation, image and video pixel size, and an
 * album-art Uri for media identified by content Uris. Duration lookups build a fresh
 * MediaExtractor, pass it to MediaFormatUtils.getMediaFormat to find the track, and release it
 * there. Rotation and size use ExifInterface, MediaMetadataRetriever or a bounds-only
 * BitmapFactory decode, depending on the media type. Most read failures are caught and give 0 or a
 * default size. getMediaRotate is the exception: it throws IllegalArgumentException for a type
 * other than image or video.
 */
package com.peldezo.android.lib.common.q;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;

import java.io.IOException;

public final class MediaMetadataUtils {
    private static final String TAG = MediaMetadataUtils.class.getSimpleName();

    private MediaMetadataUtils() {
        throw new AssertionError("oops! the utility class is about to be instantiated...");
    }

    /**
     * 获取音频文件时长
     *
     * @param context Context
     * @param uri     文件资源 Uri
     * @return        音频时长 ms
     */
    public static long getAudioFileDuration(Context context, Uri uri) {
        // The extractor is released before returning whether or not the lookup succeeded. An
        // IOException leaves mediaFormat null, and the method then returns 0.
        MediaExtractor mediaExtractor = new MediaExtractor();
        MediaFormat mediaFormat = null;
        try {
            mediaFormat = MediaFormatUtils.getMediaFormat(context, mediaExtractor, MediaFormatUtils.TYPE_AUDIO, uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaExtractor.release();
        if (mediaFormat != null) {
            try {
                // KEY_DURATION is in microseconds, so dividing by 1000 gives milliseconds; for
                // example, 3,500,000 µs becomes 3500 ms. If the track has no duration key, getLong
                // throws, and the exception is caught so the result is 0.
                return mediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000L;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 获取视频文件总时长
     * @param context     Context
     * @param uri         文件资源 Uri
     * @return            videoFileDuration 视频总时长 ms
     */
    public static long getVideoFileDuration(Context context, Uri uri) {
        MediaExtractor mediaExtractor = new MediaExtractor();
        MediaFormat mediaFormat = null;
        try {
            // Same flow as the audio version, except that the first video track's duration is
            // read.
            mediaFormat = MediaFormatUtils.getMediaFormat(context, mediaExtractor, MediaFormatUtils.TYPE_VIDEO, uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaExtractor.release();
        if (mediaFormat != null) {
            try {
                return mediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000L;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 获取图片文件、视频文件的旋转角度
     * @param context     Context
     * @param type        媒体类型
     * @param uri         资源路径
     * @return            旋转角度 degree
     */
    public static int getMediaRotate(Context context, int type, Uri uri) {
        // An empty Uri string returns 0 before the type is checked, so even an unsupported type
        // returns 0 here instead of throwing.
        if (TextUtils.isEmpty(uri.toString())) {
            return 0;
        }
        if (type == MediaFormatUtils.TYPE_IMAGE) {
            return getImageRotate(context, uri);
        } else if (type == MediaFormatUtils.TYPE_VIDEO) {
            return getVideoRotate(context, uri);
        } else {
            // Audio and any other type throw instead of returning 0.
            throw new IllegalArgumentException("  不支持的文件类型");
        }
    }

    /**
     * 获取图片旋转角度 degree
     * @param context Context
     * @param uri     图片的URI
     * @return        旋转角度
     */
    private static int getImageRotate(Context context, Uri uri) {
        // 只有 API 23 以上生效
        if (!BuildVersionUtils.isAndroidM()) {
            return 0;
        }
        int result = 0;
        try {
            String path = FileUtils.getPath(context, uri);
            Logger.LOGE("getImageRotate"," 查看图片的旋转角度 "+path);
            // An unreadable path makes the constructor throw IOException, which is caught below
            // and leaves the result at 0.
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing orientation tag reads as 0. That value, like the flip and transpose
            // orientations, matches no case and keeps the result at 0.
            int anInt = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            // 只支持这三个角度，这三个以外的角度无法进行修正
            Logger.LOGE("hero","  读取图片的旋转角度 anInt="+anInt);
            switch (anInt) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The rotation metadata is a decimal string such as "90" that is parsed directly. An empty or
     * missing value returns 0, and any exception, including a failure to open the source or a
     * non-numeric value, also returns 0.
     */
    private static int getVideoRotate(Context context, Uri uri) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, uri);
            String rotation = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            retriever.release();
            if (TextUtils.isEmpty(rotation)) {
                return 0;
            }
            return Integer.parseInt(rotation);
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * 读取Video和Image的宽 高 int [w, h]
     * @param context    Context
     * @param uri        文件资源 Uri
     * @param isVideo    文件是否是视频文件
     * @return           int[] mediaSize  * video: int[0] videoWidth; int[1] videoHeight;
     *                                      image: int[0] imageWidth; int[1] imageHeight;
     */
    public static int[] extractMediaSize(Context context, Uri uri, boolean isVideo) {

        // The default {1, 1} is returned unchanged for an empty Uri, a file that does not exist,
        // or an image whose descriptor cannot be opened. A video whose source cannot be set
        // returns {0, 0}.
        int[] mediaSize = {1,1};
        if (TextUtils.isEmpty(uri.toString()) || !FileUtils.isFileExists(context, uri)) {
            return mediaSize;
        }
        if (isVideo) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
            } catch (Exception e) {
                e.printStackTrace();
                // release declares IOException, so it is wrapped and the exception is ignored on
                // both the failure and the success path.
                try { retriever.release(); } catch (IOException ignored) { }
                mediaSize[0] = 0;
                mediaSize[1] = 0;
                return mediaSize;
            }
            // Both values are read before the retriever is released, since they cannot be read
            // afterwards.
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            try { retriever.release(); } catch (IOException ignored) { }
            // A missing dimension keeps its default of 1. For example, width "1920" with no height
            // gives {1920, 1}.
            if (!TextUtils.isEmpty(width)) {
                mediaSize[0] = Integer.parseInt(width);
            }

            if (!TextUtils.isEmpty(height)) {
                mediaSize[1] = Integer.parseInt(height);
            }

        } else {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            ParcelFileDescriptor fd = FileUtils.getReadFileDescriptor(context, uri, "extractMediaSize");
            if (fd == null) {
                return mediaSize;
            }
            // Only bounds are decoded. If decoding fails, BitmapFactory leaves -1 in outWidth and
            // outHeight, and both are copied into the result.
            BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);
            IOUtils.closeQuietly(fd);
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            mediaSize[0] = imageWidth;
            mediaSize[1] = imageHeight;
        }

        return mediaSize;
    }

    /**
     * 获取音乐文件的封面
     */
    public static Uri getAlbumArtUri(Context context, long mTempAlbum) {
        // A null context returns null, even though the URI is built from the album id alone.
        if (context == null) {
            return null;
        }

        Uri mAlbumArtUri = null;
        try {
            // The album id is appended as the last path segment of the albumart base, so id 12
            // gives that base followed by /12. If building the URI throws, the method returns
            // null.
            mAlbumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), mTempAlbum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAlbumArtUri;
    }
}
