/*
 * Prepares a picked MediaBean for later use by turning GIFs into JPEGs, shrinking or rotating
 * large or rotated images, and compressing large videos. mediaPrepare picks the branch from the
 * MIME type. Each branch builds a cache path from the MD5 of the file URI string plus a fixed
 * suffix in an internal directory. If that file already exists it is reused; otherwise it is
 * produced. On success, createMediaBean writes the new URI and the real dimensions into the same
 * bean. When a step fails, the bean is returned unchanged, and mediaPrepare swallows any exception
 * the checks throw.
 */
package com.peldezo.android.module.media.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.BitmapUtils;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.q.MediaFormatUtils;
import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.GifSaveUtils;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.Md5Utils;
import com.peldezo.android.lib.common.video.compressor.CompressorCallback;
import com.peldezo.android.lib.common.video.compressor.VideoCompressor;
import com.peldezo.lib.montage.bean.MediaBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 校验视频和图片文件,如果太大则 压缩到指定目录并且返回
 *
 */
public class MediaPrepareUtils {

    public final static String TAG = MediaPrepareUtils.class.getSimpleName();

    /**
     * VIDEO_2K_MIN is the threshold in is2KVideo, LIMIT_W_H is the image bound, and
     * VIDEO_MIN/VIDEO_MAX are the short-side and long-side limits in judgeIsLarge.
     */
    private static final int VIDEO_2K_MIN = 2160;
    private static final int LIMIT_W_H = 1080;
    private static final int VIDEO_MIN = 1080;
    private static final int VIDEO_MAX = 1920;
    public static final int BASE_VALUE = 5;

    /**
     * Suffixes are appended to the MD5 so cached video and image outputs can be found again by
     * name.
     */
    public static final String VIDEO_FILE_END = "_1920_1080.mp4";

    public static final String IMG_FILE_EDN = "_1080_1080.jpg";

    /**
     * Throws IllegalArgumentException when the MIME type or the URI string is empty; otherwise it
     * always returns a bean, which is either the input updated in place or the input untouched.
     */
    public static MediaBean mediaPrepare(Context context, MediaBean mediaBean) {
        String mime = mediaBean.getMime();
        if (TextUtils.isEmpty(mime) || TextUtils.isEmpty(mediaBean.getFileUri().toString())) {
            throw new IllegalArgumentException("mime and filePath must be not null");
        }
        try {
            // GIF is tested first because "image/gif" also starts with "image" and would otherwise
            // take the plain image path.
            if (mime.contains("gif")) {
                return checkIsGIf(context, mediaBean);
            }
            if (mime.startsWith("image")) {
                return checkImage(context, mediaBean);
            }
            if (mime.startsWith("video")) {
                return checkVideo(context, mediaBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaBean;
    }

    /**
     * 2k视频且还没有压缩文件时返回true
     *
     * @param context
     * @param fileUri
     * @param durationMills
     * @param videoCountLoop
     * @return
     */
    public static boolean is2KVideo(Context context, Uri fileUri, int durationMills, int videoCountLoop) {
        // Example: 3000 and 2400 give min 2400 >= 2160, so the cache is checked; 3000 and 1080
        // give min 1080, so the result is false.
        if (Math.min(durationMills, videoCountLoop) >= VIDEO_2K_MIN) {
            Uri compressDestUri = videoCompressFile(context, fileUri);
            // Uses the same path as checkVideo, so once a compressed copy exists this stops
            // reporting true.
            return !FileUtils.isFileExists(context, compressDestUri);
        }
        return false;
    }

    /**
     * Mutates and returns the caller's own instance, not a copy.
     */
    private static MediaBean createMediaBean(MediaBean mediaBean, Uri fileUri, int width, int height) {
        mediaBean.setFileUri(fileUri);
        mediaBean.setWidth(width);
        mediaBean.setHeight(height);
        return mediaBean;
    }

    private static MediaBean checkVideo(Context context, MediaBean media) {
        Uri fileUri = media.getFileUri();
        int width = media.getWidth();
        int height = media.getHeight();
        Logger.LOGE(TAG, "  检查视频 " + fileUri + ",width=" + width + ",height=" + height);
        // Example: 1920x1080 is not large; 1920x1088 is large (short side 1088 > 1080); 2560x720
        // is large (long side 2560 > 1920).
        if (judgeIsLarge(width, height)) {
            Uri compressDestUri = videoCompressFile(context, fileUri);
            if (FileUtils.isFileExists(context, compressDestUri)) {
                // Dimensions are re-read from the compressed file rather than assumed to match the
                // limits.
                int[] wh = MediaFormatUtils.getMediaWidthHeight(context, MediaFormatUtils.TYPE_VIDEO, compressDestUri);
                return createMediaBean(media, compressDestUri, wh[0], wh[1]);
            } else {
                // Only the boolean result matters here; the callbacks just log progress. Only on
                // true is the compressed file adopted.
                if (VideoCompressor.compressVideo(context, fileUri, width, height, compressDestUri.toString(), new CompressorCallback() {
                    @Override
                    public void onCompressProgress(int progress) {
                        Logger.LOGE(TAG, " 当前的压缩进度哟 " + progress);
                    }

                    @Override
                    public void onCompressEnd() {

                    }

                    @Override
                    public void onCompressStart() {

                    }
                })) {
                    int[] wh = MediaFormatUtils.getMediaWidthHeight(context, MediaFormatUtils.TYPE_VIDEO, compressDestUri);
                    return createMediaBean(media, compressDestUri, wh[0], wh[1]);
                }
            }
        }
        // Reached when the video is within limits or compression returned false.
        return media;
    }

    /**
     * The path is deterministic: the same URI string always gives the same MD5 and file name,
     * which lets checkVideo and is2KVideo agree on the cache. The result is a bare path parsed as
     * a Uri.
     */
    private static Uri videoCompressFile(Context context, Uri fileUri) {
        String md5 = Md5Utils.getMD5(fileUri.toString());
        String videoCompressDir = new VidaFileConfigs().withInternal(context).getVideoCompressDir();
        String filePath = videoCompressDir + File.separator + md5 + VIDEO_FILE_END;
        return Uri.parse(filePath);
    }

    /**
     * 判断视频图片压缩的额函数
     *
     * @param width
     * @param height
     * @return
     */
    private static boolean judgeIsLarge(int width, int height) {
        // Comparing max/min makes the check independent of portrait or landscape orientation.
        int max = Math.max(width, height);
        int min = Math.min(width, height);
        Logger.LOGE(TAG, "检查视频的宽高哟 max=" + max + ",min=" + min);
        return max > VIDEO_MAX || min > VIDEO_MIN;
    }

    private static MediaBean checkImage(Context context, MediaBean mediaBean) {
        // The angle comes from getSourceFileUri, while the pixels are later read from getFileUri.
        int angle = getImageRotate(context, mediaBean.getSourceFileUri());
        // Oversize takes priority; checkImgIsLarge also applies the angle, so scaling and rotation
        // happen in one pass.
        if (mediaBean.getWidth() > LIMIT_W_H || mediaBean.getHeight() > LIMIT_W_H) {
            return checkImgIsLarge(context, mediaBean, angle);
        }
        if (angle != 0) {
            return checkImgIsRotate(context, mediaBean, angle);
        }
        return mediaBean;
    }

    private static MediaBean checkImgIsRotate(Context context, MediaBean mediaBean, int rotate) {
        if (rotate == 0) {
            return mediaBean;
        }
        Uri fileUri = mediaBean.getFileUri();
        if (!FileUtils.isFileExists(context, fileUri)) {
            return mediaBean;
        }
        String md5 = Md5Utils.getMD5(fileUri.toString());
        String dir = new VidaFileConfigs().withInternal(context).getImgThumbnailDir();
        // The angle is part of the name (e.g. md5_90.jpg), so each angle of the same file gets its
        // own cached output.
        String path = dir + File.separator + md5 + "_" + rotate + ".jpg";
        Uri outUri = Uri.parse(path);
        if (FileUtils.isFileExists(context, outUri)) {//存在过于这个角度的文件 返回本地格式
            Bitmap rotateBitmap = createImageBitmap(context, outUri);
            if (rotateBitmap == null) {
                Logger.LOGE(TAG, " 读取失败了哟 啊啊啊  error error");
                return mediaBean;
            }
            return createMediaBean(mediaBean, outUri, rotateBitmap.getWidth(), rotateBitmap.getHeight());
        } else {
            Bitmap bitmap = createImageBitmap(context, fileUri);
            if (bitmap == null) {
                Logger.LOGE(TAG, " 读取失败了哟 啊啊啊  error error");
                return mediaBean;
            }
            Matrix filpM = new Matrix();
            filpM.postRotate(rotate);
            Logger.LOGE(TAG, "原始文件有角度哟 需要旋转呀 rotate=" + rotate);
            // For 90 or 270 degrees width and height swap, which is why w and h are read from the
            // new bitmap and not from the bean.
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), filpM, false);
            // createBitmap can hand back the source instance when the matrix changes nothing; then
            // no file is written and the bean is left as is.
            if (newBitmap == bitmap) {
                newBitmap.recycle();
                return mediaBean;
            }
            //保存到指定文件
            BitmapUtils.saveBitmap(newBitmap, new File(path));
            // Dimensions are read before the bitmap is recycled.
            int w = newBitmap.getWidth();
            int h = newBitmap.getHeight();
            if (!newBitmap.isRecycled()) {
                newBitmap.recycle();
            }
            return createMediaBean(mediaBean, outUri, w, h);
        }

    }

    private static MediaBean checkImgIsLarge(Context context, MediaBean mediaBean, int rotate) {
        if (mediaBean.getWidth() <= LIMIT_W_H && mediaBean.getHeight() <= LIMIT_W_H) {
            return mediaBean;
        }
        Uri fileUri = mediaBean.getFileUri();
        if (FileUtils.isFileExists(context, fileUri)) {
            String md5 = Md5Utils.getMD5(fileUri.toString());
            String dir = new VidaFileConfigs().withInternal(context).getImgThumbnailDir();
            String path = dir + File.separator + md5 + IMG_FILE_EDN;
            Uri outUri = Uri.parse(path);
            // The cached name carries no angle because the stored file already has the rotation
            // applied.
            if (FileUtils.isFileExists(context, outUri)) {//已存在压缩后的文件 返回本地格式
                Bitmap rotateBitmap = createImageBitmap(context, outUri);
                if (rotateBitmap == null) {
                    Logger.LOGE(TAG, " 读取失败了哟 啊啊啊  error error");
                    return mediaBean;
                }
                return createMediaBean(mediaBean, outUri, rotateBitmap.getWidth(), rotateBitmap.getHeight());
            }
            // Scales the longer side to exactly 1080. Example: 4000x3000 gives 1080/4000 = 0.27,
            // so the output is about 1080x810, or 810x1080 after a 90-degree rotation.
            float scaleW = (float) LIMIT_W_H / (float) Math.max(mediaBean.getWidth(), mediaBean.getHeight());
            Bitmap bitmap = createImageBitmap(context, fileUri);
            if (bitmap == null) {
                return mediaBean;
            }
            Matrix matrix = new Matrix();
            matrix.preScale(scaleW, scaleW);
            // getImageRotate only yields 0, 90, 180 or 270, so zero skips rotation.
            if (rotate > 0) {
                Logger.LOGE(TAG, "  当前文件有角度哟 rotate=" + rotate);
                matrix.postRotate(rotate);
            }
            // The source region is clamped to the smaller of the bean's size and the decoded size,
            // so a bean whose recorded size exceeds the decoded bitmap cannot push the region past
            // its bounds, which createBitmap rejects.
            Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, Math.min(mediaBean.getWidth(), bitmap.getWidth()), Math.min(mediaBean.getHeight(), bitmap.getHeight()), matrix, false);
            if (bm == bitmap) {
                bm.recycle();
                return mediaBean;
            }
            //保存到指定文件
            BitmapUtils.saveBitmap(bm, new File(path));
            int w = bm.getWidth();
            int h = bm.getHeight();
            if (!bm.isRecycled()) {
                bm.recycle();
            }
            return createMediaBean(mediaBean, outUri, w, h);
        } else {
            return mediaBean;
        }
    }

    /**
     * Converts a GIF to a JPEG named by the MD5 under the GIF directory and points the bean at
     * that JPEG.
     */
    private static MediaBean checkIsGIf(Context context, MediaBean mediaBean) {
        Uri fileUri = mediaBean.getFileUri();
        String md5 = Md5Utils.getMD5(fileUri.toString());
        String dir = new VidaFileConfigs().withInternal(context).getGifPath();
        String path = dir + File.separator + md5 + ".jpg";
        Uri gifJpgUri = Uri.parse(path);
        if (FileUtils.isFileExists(context, gifJpgUri)) {//如果存在gifjpg  返回jpg
            Bitmap bitmap = createImageBitmap(context, gifJpgUri);
            if (bitmap == null) {
                return mediaBean;
            }
            return createMediaBean(mediaBean, gifJpgUri, bitmap.getWidth(), bitmap.getHeight());
        } else {
            // GifSaveUtils writes the JPEG to path, which is then decoded directly with
            // BitmapFactory.decodeFile.
            boolean saveSuccess = GifSaveUtils.gifSave(context, fileUri, path);
            if (saveSuccess) {
                Logger.LOGE(TAG, " 将gif保存成了jpg哟 ");
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                return createMediaBean(mediaBean, gifJpgUri, bitmap.getWidth(), bitmap.getHeight());
            } else {
                return mediaBean;
            }
        }
    }

    /**
     * 根据 Exif 信息获取图片的旋转角度
     *
     * @param context
     * @param sourceUri
     * @return
     */
    private static int getImageRotate(Context context, Uri sourceUri) {
        Logger.LOGE("getImageRotate", " 查看图片的旋转角度 " + sourceUri.toString());
        // When BuildVersionUtils.isAndroidM() returns false, no Exif is read and the angle is 0.
        if (!BuildVersionUtils.isAndroidM()) {
            return 0;
        }
        int degree = 0;
        try {
            //先尝试从 ContentUri 里面获取
            ParcelFileDescriptor fileDescriptor = FileUtils.getReadFileDescriptor(context, sourceUri, " MediaPrepareUtils getImageRotate");
            ExifInterface exif = null;
            if (fileDescriptor == null) {
                // Without a descriptor, the URI string is treated as a file path.
                exif = new ExifInterface(sourceUri.toString());
            } else {
                exif = new ExifInterface(fileDescriptor.getFileDescriptor());
            }
            // The descriptor is closed right after the ExifInterface is built and before the
            // orientation is queried.
            IOUtils.closeQuietly(fileDescriptor);
            //读取图片中相机方向信息
            int anInt = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Logger.LOGE(TAG, "  读取图片的旋转角度 anInt=" + anInt);
            // Any other orientation value, including flips and undefined, leaves the angle at 0.
            switch (anInt) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Decodes through the descriptor from FileUtils when one is available; otherwise it opens the
     * URI string as a file path. It returns null when both fail and closes whichever source it
     * opened.
     */
    private static Bitmap createImageBitmap(Context context, Uri imgUri) {
        //先尝试从 ContentUri 里面获取
        ParcelFileDescriptor read = FileUtils.getReadFileDescriptor(context, imgUri, "MediaPrepareUtils,createImageBitmap");
        if (read == null) {//从file中获取
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(new File(imgUri.toString()));
                return BitmapFactory.decodeFileDescriptor(fileInputStream.getFD());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(fileInputStream);
            }
            return null;
        } else {
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(read.getFileDescriptor());
            IOUtils.closeQuietly(read);
            return bitmap;
        }
    }

}
