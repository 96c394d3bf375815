package com.peldezo.android.lib.common.q;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Size;

import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers only. The constructor throws, so even a reflective instantiation fails.
 */
public class BitmapUtils {
    private BitmapUtils() {
        throw new AssertionError("oops! the utility class is about to be instantiated...");
    }

    /**
     * Writes the bitmap as JPEG at quality 100, replacing any existing file contents. A null
     * bitmap is logged and a null file is ignored, both without writing anything.
     * FileNotFoundException is rethrown unchecked. The stream is closed in every case.
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null) {
            Logger.LOGW("AndroidMediaUtilssaveBitmap", "bitmap = null");
            return;
        }

        if (file == null) {
            return;
        }

        // The parent directories must exist before FileOutputStream opens the file, or opening it
        // fails.
        createFile(file);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeQuietly(out);
        }
    }


    /**
     * Creates only the parent directories, never the file itself. The mkdirs result is not
     * checked. A file with no parent does nothing.
     */
    public static void createFile(File file) {
        if (file == null) {
            return;
        }

        File parentFile = file.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
    }

    /**
     * 获取视频显示第一帧图片
     *
     * @param context   Context
     * @param uri       Uri
     * @param w         width
     * @param h         height
     * @param kind      Images.Thumbnails.MINI_KIND: This is the original
     *                  image thumbnail.
     *                  Images.Thumbnails.MICRO_KIND: This is a specially
     *                  cropped square shape of the original image thumbnail.
     * @return          Bitmap
     */
    public static Bitmap getVideoThumbnail(Context context, Uri uri, int w, int h, int kind) {
        // On Android Q and later the thumbnail comes from the ContentResolver. Earlier versions
        // resolve the uri to a path first. Any IOException retries with the uri string treated as
        // a path.
        try {
            if (BuildVersionUtils.isAndroidQ()) {
                return context.getContentResolver().loadThumbnail(uri, new Size(w, h), null);
            } else {
                return getVideoThumbnail(FileUtils.getFilePath(context, uri), w, h, kind);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return getVideoThumbnail(uri.toString(), w, h, kind);
        }
    }


    /**
     * Returns null when no frame can be taken. extractThumbnail center-crops to exactly w by h.
     * OPTIONS_RECYCLE_INPUT recycles the intermediate full-size frame.
     */
    public static Bitmap getVideoThumbnail(String filePath, int w, int h, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
        if (bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, w, h,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }


    /**
     * startTimeUs is in microseconds. Without a readable descriptor the uri string is used as the
     * data source. Any failure is rethrown unchecked. The retriever is always released, and errors
     * from release are only printed.
     */
    public static Bitmap getVideoFrame(Context context, Uri uri, long startTimeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            ParcelFileDescriptor fileDescriptor = FileUtils.getReadFileDescriptor(context, uri, "getVideoFrame ");
            if (fileDescriptor == null) {
                retriever.setDataSource(uri.toString());
            } else {
                retriever.setDataSource(fileDescriptor.getFileDescriptor());
            }
            IOUtils.closeQuietly(fileDescriptor);
            bitmap = retriever.getFrameAtTime(startTimeUs);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * Scales down the original image with {@link Bitmap#createScaledBitmap(Bitmap, int,
     * int, boolean)} if either its width or height is larger than max.
     * Otherwise, the original image is directly returned.
     *
     * @param src The original image
     * @param max The maximum allowed width/height
     * @return The scaled-down image if the original image is too large.
     * Otherwise, directly return the original image.
     */
    public static Bitmap scaleDown(Bitmap src, float max, boolean filter) {
        // Never upscales. An image already within max on both sides is returned as the same
        // object.
        if (src.getWidth() <= max && src.getHeight() <= max) {
            return src;
        }

        // The smaller factor keeps the aspect ratio and fits both sides, e.g. 4000x3000 with max
        // 1000 gives factor 0.25, so 1000x750.
        float factor = Math.min(max / src.getWidth(), max / src.getHeight());
        int newWidth = Math.round(factor * src.getWidth());
        int newHeight = Math.round(factor * src.getHeight());
        return Bitmap.createScaledBitmap(src, newWidth, newHeight, filter);
    }


    /**
     * Decodes twice: first only the bounds, then the pixels at the chosen sample size. The result
     * is always stretched to exactly reqWidth by reqHeight, so the aspect ratio is not kept.
     * Returns null if the pixel decode fails.
     */
    public static Bitmap getBitmapFromFile(Context context, Uri uri,
                                           int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // inJustDecodeBounds : if set to true, return null (no bitmap), but
        // the out... fields will still be set, allowing the caller to query
        // the bitmap without having to allocate
        // the memory for its pixels.
        options.inJustDecodeBounds = true;

        // When no descriptor is available, the uri string is treated as a file path for both
        // decodes.
        ParcelFileDescriptor fd = FileUtils.getReadFileDescriptor(context, uri, "getBitmapFromFile");

        if (fd == null) {
            BitmapFactory.decodeFile(uri.toString(), options);
        } else {
            BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);
        }

        // inSampleSize : Calculate inSampleSize
        // Raw height and width of image
        int sampleSize = calBestSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        if (fd == null) {
            bitmap = BitmapFactory.decodeFile(uri.toString(), options);
        } else {
            bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);
        }
        IOUtils.closeQuietly(fd);
        if (bitmap == null) {
            return null;
        }
        // If we need to resize it to exactly match the given dimensions
        if (bitmap.getWidth() != reqWidth || bitmap.getHeight() != reqHeight) {
            final Bitmap oldBitmap = bitmap;
            bitmap = Bitmap.createScaledBitmap(oldBitmap, reqWidth, reqHeight, true);
            // The intermediate sampled bitmap is freed here. The returned bitmap is a separate
            // object because its size differs.
            oldBitmap.recycle();
        }
        return bitmap;
    }


    /**
     * 计算最合适的sampleSize
     *
     * @param rawWidth  raw Width
     * @param rawHeight raw Height
     * @param reqWidth  required Width
     * @param reqHeight required Height
     * @return sample size
     */
    private static int calBestSampleSize(int rawWidth, int rawHeight, int reqWidth, int reqHeight) {
        // Picks the largest power of two not above the smaller ratio, so the sampled image is
        // still at least the requested size on both sides. e.g. raw 4000x3000 with req 1000x1000
        // gives ratios 4 and 3, so 2. Any ratio below 2 gives 1.
        double widthRatio = (double) rawWidth / reqWidth;
        double heightRatio = (double) rawHeight / reqHeight;
        double ratio = Math.min(widthRatio, heightRatio);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }
        return (int) n;
    }

}
