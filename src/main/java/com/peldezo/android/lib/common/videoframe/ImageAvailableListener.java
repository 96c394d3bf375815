/*
 * Implements an ImageReader callback that takes only the newest queued image, derives a frame
 * index from its timestamp, copies its pixels into a new bitmap, passes both to the BitmapCallback
 * and closes the image. toBitmap is static and is also used on its own by GLCore.
 */
package com.peldezo.android.lib.common.videoframe;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;

import java.nio.ByteBuffer;

/**
 * Turns each image a decoder renders into an ImageReader into a bitmap and hands it on with its
 * frame index: the image's presentation time divided by the interval (milliseconds).
 */
public class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    /**
     * Milliseconds per index step; a non-positive value becomes 1000, so the index division never
     * divides by zero.
     */
    private final int interval;
    private final BitmapCallback callback;

    public ImageAvailableListener(int interval, BitmapCallback callback) {
        this.interval = interval <= 0 ? 1000 : interval;
        this.callback = callback;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // Older queued images are dropped; null means nothing was queued.
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        try {
            // The timestamp is in nanoseconds: 2,500,000,000 ns becomes 2500 ms, and 2500 / 1000
            // gives index 2, with truncation toward zero.
            int index = (int) (image.getTimestamp() / 1000000L / interval);
            callback.onComplete(index, toBitmap(image));
        } finally {
            // Closed in finally, so the reader gets its buffer back even if the callback throws;
            // the bitmap does not depend on the image because its pixels were copied.
            image.close();
        }
    }

    /** Converts a YUV_420_888 image to an ARGB_8888 bitmap (BT.601). */
    public static Bitmap toBitmap(Image image) {
        int w = image.getWidth();
        int h = image.getHeight();
        // For any format other than YUV_420_888 the array stays all zeros, which gives a
        // transparent black bitmap of the same size.
        int[] argb = new int[w * h];
        if (image.getFormat() == ImageFormat.YUV_420_888) {
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer y = planes[0].getBuffer();
            ByteBuffer u = planes[1].getBuffer();
            ByteBuffer v = planes[2].getBuffer();
            // Row and pixel strides allow for padded or interleaved planes; plane 1's strides are
            // also used to index plane 2.
            int yRow = planes[0].getRowStride(), yPix = planes[0].getPixelStride();
            int uvRow = planes[1].getRowStride(), uvPix = planes[1].getPixelStride();
            for (int j = 0; j < h; j++) {
                for (int i = 0; i < w; i++) {
                    int yy = (y.get(j * yRow + i * yPix) & 0xff) - 16;
                    // Chroma is subsampled 2x2, so four neighbouring pixels share one U and one V
                    // sample.
                    int uvIndex = (j / 2) * uvRow + (i / 2) * uvPix;
                    int uu = (u.get(uvIndex) & 0xff) - 128;
                    int vv = (v.get(uvIndex) & 0xff) - 128;
                    // Studio-range input with offsets of 16 and 128: Y=235 with U=V=128 gives
                    // yy=219, c≈254.9, so r, g and b all round to 255.
                    float c = 1.164f * Math.max(0, yy);
                    int r = clamp(c + 1.596f * vv);
                    int g = clamp(c - 0.813f * vv - 0.391f * uu);
                    int b = clamp(c + 2.018f * uu);
                    // Alpha is fixed at 0xff, so every converted pixel is opaque.
                    argb[j * w + i] = 0xff000000 | (r << 16) | (g << 8) | b;
                }
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float value) {
        // Rounds first, then limits the result to 0..255.
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
