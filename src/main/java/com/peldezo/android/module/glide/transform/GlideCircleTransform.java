/*
 * Glide bitmap transformation that hands the crop to TransformationUtils.circleCrop and makes
 * every instance interchangeable. equals, hashCode and the disk cache key depend only on the
 * class, never on instance state. As a result, Glide's memory and disk caches reuse one stored
 * result for any two instances.
 */
package com.peldezo.android.module.glide.transform;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops the image to the largest centred circle.
 */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * Fixed bytes fed to the disk cache digest; since the class has no varying field, these bytes
     * are the whole key.
     */
    private static final byte[] ID = "com.peldezo.android.module.glide.transform.GlideCircleTransform".getBytes();

    @Override
    protected android.graphics.Bitmap transform(@NonNull BitmapPool pool, @NonNull android.graphics.Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return GlideCircleTransform.class.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
