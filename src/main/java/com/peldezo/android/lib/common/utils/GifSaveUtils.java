/*
 * Saves a GIF as a single JPEG image. The GIF is read through a descriptor for the Uri, or from
 * the Uri's string as a file path when no descriptor is returned. The decoded movie is drawn once
 * onto an ARGB bitmap, scaled down when its longer side reaches 4000 pixels, and written at
 * quality 100 to picName. Any exception is printed and reported as false.
 */
package com.peldezo.android.lib.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.peldezo.android.lib.common.q.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * GIF文件保存
 *
 */
public class GifSaveUtils {

    /**
     * @param context
     * @param uri
     * @param picName 保存的文件名
     * @return
     */
    public static boolean gifSave(Context context, Uri uri, String picName) {
        ParcelFileDescriptor fileDescriptor = FileUtils.getReadFileDescriptor(context, uri, "gifSave");
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            if (fileDescriptor == null) {
                // The Uri's string form is opened directly as a file path.
                fis = new FileInputStream(uri.toString());
            } else {
                fis = new ParcelFileDescriptor.AutoCloseInputStream(fileDescriptor);
            }
            Movie movie = Movie.decodeStream(fis);
            Bitmap bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The movie's time is never set, so the frame drawn is the one at its current default
            // time.
            movie.draw(canvas, 0, 0);
            canvas.save();
            // 如果GIF图片大于4k则缩小后再保存
            Bitmap compressBitmap = bitmapScale(bitmap);
            fos = new FileOutputStream(new File(picName));
            // JPEG has no alpha channel, so any transparency in the GIF is not kept.
            compressBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

            // Without scaling, compressBitmap and bitmap are the same object, and the second check
            // stops it being recycled twice; with scaling, bitmapScale has already recycled the
            // original.
            if (!compressBitmap.isRecycled()) {
                compressBitmap.recycle();
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(fis);
            IOUtils.closeQuietly(fos);
        }

        return  true;
    }


    private static Bitmap bitmapScale(Bitmap bitmap) {

        int maxlength = Math.max(bitmap.getWidth(), bitmap.getHeight());
        int SCALE = 4000;
        if (maxlength >= SCALE) {
            // Scales uniformly so the longer side becomes 4000; for example, 8000x2000 gives a
            // scale of 0.5 and a 4000x1000 result. A side of exactly 4000 still goes through
            // createBitmap at scale 1.
            float scale = SCALE / (float)maxlength;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            Bitmap startBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                    true);
            // The source is recycled here, so callers must use only the returned bitmap.
            bitmap.recycle();
            return startBitmap;
        }

        return bitmap;
    }
}
