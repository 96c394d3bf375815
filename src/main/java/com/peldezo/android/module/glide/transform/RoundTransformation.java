/*
 * Glide transformation that centre-crops to the requested size and then rounds the corners. The
 * pixel radius is fixed at construction. The radius takes part in equals, hashCode and the disk
 * cache key, so instances with different radii cache separate results while equal radii share one.
 */
package com.peldezo.android.module.glide.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Centre-crops the image and rounds its corners; the radius is in dp (4 dp by default).
 */
public class RoundTransformation extends BitmapTransformation {
    private static final byte[] ID = "com.peldezo.android.module.glide.transform.RoundTransformation".getBytes();
    private final int radiusPx;

    public RoundTransformation() {
        this(4);
    }

    public RoundTransformation(int radiusDp) {
        // Converts dp to pixels with the system display density and rounds to nearest. At density
        // 2.75 and 4 dp, 11.0 + 0.5 truncates to 11 px; at density 3.5 and 3 dp, 10.5 + 0.5 gives
        // 11 px.
        radiusPx = (int) (Resources.getSystem().getDisplayMetrics().density * radiusDp + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the corners are rounded on the final output size rather than on the
        // source bitmap.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundTransformation && ((RoundTransformation) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return RoundTransformation.class.hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        // Appends the radius as four big-endian bytes after the class bytes, so disk cache entries
        // for different radii never collide.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusPx).array());
    }
}
