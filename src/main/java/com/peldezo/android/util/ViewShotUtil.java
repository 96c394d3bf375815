/*
 * Renders a view at a forced pixel size into a bitmap and writes it to a file. viewShot measures,
 * lays out and draws the view into an ARGB_8888 bitmap, then passes it to saveImage, which
 * compresses it at quality 100 and can recycle it.
 */
package com.peldezo.android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.peldezo.android.lib.common.utils.IOUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewShotUtil {
    private ViewShotUtil() {
        // Throws even when reached by reflection, so the class stays static-only.
        throw new UnsupportedOperationException("The requested operation is not supported. ");
    }


    /**
     * View截图并保存图片
     *
     * @param view   需要生成图片的View
     * @param toFile 保存图片输出的File
     * @param width  输出图片的宽
     * @param height 输出图片的高
     * @return true为生成图片成功, false为生成图片失败
     */
    public static boolean viewShot(View view, File toFile, int width, int height) {
        if (view != null && toFile != null) {
            // EXACTLY specs force the measured size to width by height, and laying out at the
            // origin replaces the view's current bounds, so the bitmap has the requested size.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                    view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // Always writes JPEG, and the bitmap is recycled after writing.
            return saveImage(bitmap, toFile, Bitmap.CompressFormat.JPEG, true);
        }
        return false;
    }

    /**
     * 保存Bitmap图片到File
     *
     * @param src      原始Bitmap
     * @param toFile   待存放的目的地File
     * @param format   图片格式
     * @param recycled 是否回收
     * @return true为保存成功，false为保存失败
     */
    public static boolean saveImage(Bitmap src, File toFile, Bitmap.CompressFormat format, boolean recycled) {
        // A null or zero-size bitmap returns false before the file is opened.
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0) return false;

        boolean ret = false;
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(toFile));
            ret = src.compress(format, 100, os);
            // Recycling happens whether or not compress succeeded, but is skipped when opening the
            // file throws.
            if (recycled && !src.isRecycled()) src.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(os);
        }
        return ret;
    }
}
