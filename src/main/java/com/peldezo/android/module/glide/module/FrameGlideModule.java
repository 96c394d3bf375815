/*
 * Configures Glide once at startup. It reads Glide's own memory-based cache sizes, then scales
 * them to one half on devices that SystemUtils does not report as large-memory, or to two thirds
 * on those it does. It also makes RGB565 the default decode format and registers no extra
 * components.
 */
package com.peldezo.android.module.glide.module;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.SystemUtils;

/**
 * Sizes Glide's caches by device memory and decodes as RGB565 by default.
 */
public class FrameGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(new ActivityManager.MemoryInfo());
        }
        // Glide's calculator derives default sizes for the memory cache, bitmap pool and array
        // pool from the device's memory and screen size; the branches below only scale those
        // defaults.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(VidaApplication.getContext())
                .build();
        int memoryCacheSize = calculator.getMemoryCacheSize();
        int bitmapPoolSize = calculator.getBitmapPoolSize();
        int arrayPoolSizeInBytes = calculator.getArrayPoolSizeInBytes();
        // Example: a calculated memory cache of 60 MB becomes 30 MB here, or 40 MB in the
        // large-memory branch. Multiplying before dividing means 60 MB * 2 / 3 is done as a single
        // integer division.
        if (!SystemUtils.isLargeMemory()) {
            builder.setMemoryCache(new LruResourceCache(memoryCacheSize / 2));
            builder.setBitmapPool(new LruBitmapPool(bitmapPoolSize / 2));
            builder.setArrayPool(new LruArrayPool(arrayPoolSizeInBytes / 2));
        } else {
            builder.setMemoryCache(new LruResourceCache((memoryCacheSize * 2) / 3));
            builder.setBitmapPool(new LruBitmapPool((bitmapPoolSize * 2) / 3));
            builder.setArrayPool(new LruArrayPool((arrayPoolSizeInBytes * 2) / 3));
        }
        // RGB565 takes 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory.
        // Glide still falls back to ARGB_8888 for images with transparency, and a single request
        // can override this default.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

    /**
     * Left empty so that Glide keeps its default registry of loaders and decoders.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
