/*
 * Wraps Glide so callers can load images, animated images and video frames into ImageViews or
 * custom targets. The sources can be paths, Uris, files, resource ids or byte arrays. Each entry
 * point first resolves a Context, walking through ContextWrapper layers on the main thread to the
 * owning Activity, and returns silently when that context is null or a destroyed Activity. Request
 * options are built from an ImgDisplayConfig by getOptions, then each method adds its own cache,
 * animation or transform settings on top, so the method's own setting is the later call.
 * Video-frame loads also convert milliseconds to microseconds and skip video/mp2p files when
 * isVivo holds.
 */
package com.peldezo.android.module.glide;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.BuildVersionUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.SystemUtils;

import java.io.File;

class ImageLoaderWrapper {
    /**
     * Height cap used by displayOriginalImg: four times the screen width, measured once when the
     * class initializes. For a 1080 px wide screen it is 4320 px.
     */
    private static final int MAX_DISPLAY_HEIGHT = DensityUtil.getScreenWidth(VidaApplication.getContext()) * 4;

    /**
     * Loads a path into any Drawable target. DATA disk caching is set after the config options, so
     * it replaces any strategy the config carries.
     */
    static <T extends Target<Drawable>> void displayDrawable(Context context, T target, String path, ImgDisplayConfig config) {
        if (isContextInvalid(context)) {
            return;
        }

        RequestOptions options = getOptions(config).diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(context).load(path).apply(options).into(target);
    }

    
    /**
     * The shorter display overloads check the context and then delegate to the four-argument
     * version, which checks again. Passing null for config or listener gives default options and
     * no callback.
     */
    static <T extends ImageView> void display(T imageView, String path) {
        if (isContextInvalid(getContext(imageView))) {
            return;
        }
        display(imageView, path, null, null);
    }

    static <T extends ImageView> void display(T imageView, String path, RequestListener<Drawable> listener) {
        if (isContextInvalid(getContext(imageView))) {
            return;
        }
        display(imageView, path, null, listener);
    }

    static <T extends ImageView> void display(T imageView, String path, ImgDisplayConfig config) {
        if (isContextInvalid(getContext(imageView))) {
            return;
        }
        display(imageView, path, config, null);
    }

    static <T extends ImageView> void display(T imageView, String path, ImgDisplayConfig config, RequestListener<Drawable> listener) {
        if (isContextInvalid(getContext(imageView))) {
            return;
        }
        // dontAnimate is added on top of the config options. The listener may be null, as the
        // shorter overloads pass it.
        RequestOptions options = getOptions(config).dontAnimate();
        init_config(imageView, path).apply(options).listener(listener).into(imageView);
    }

    static <T extends ImageView> void displayThumbnail(T imageView, String path, ImgDisplayConfig config, RequestListener<Drawable> listener) {
        if (isContextInvalid(getContext(imageView))) {
            return;
        }

        // A second request for the placeholder id that getOptions put into options runs as the
        // thumbnail, so that image shows until the full image arrives.
        RequestOptions options = getOptions(config);
        init_config(imageView, path)
                .apply(options)
                .thumbnail(Glide.with(imageView).load(options.getPlaceholderId()))
                .listener(listener)
                .into(imageView);
    }

    static <T extends Target<Bitmap>> void displayAsBitmap(Context context, T target, String path, ImgDisplayConfig config) {
        if (isContextInvalid(context)) {
            return;
        }

        // The Bitmap overloads decode to a Bitmap instead of a Drawable and hand it to the
        // caller's target.
        RequestOptions options = getOptions(config).dontAnimate();
        Glide.with(context).asBitmap().load(path).apply(options).into(target);
    }

    static <T extends Target<Bitmap>> void displayAsBitmap(Context context, T target, Uri uri, ImgDisplayConfig config) {
        if (isContextInvalid(context)) {
            return;
        }
        RequestOptions options = getOptions(config).dontAnimate();
        Glide.with(context).asBitmap().load(uri).apply(options).into(target);
    }

    static <T extends Target<Bitmap>> void displayAsBitmap(Context context, T target, int resId, ImgDisplayConfig config) {
        if (isContextInvalid(context)) {
            return;
        }
        // For resource ids, a CenterCrop transform is added after the config options.
        RequestOptions options = getOptions(config).transform(new CenterCrop());
        Glide.with(context).asBitmap()
                .apply(options)
                .load(resId)
                .into(target);
    }

    /**
     * Skips both the memory cache and the disk cache, so each call decodes the source again. No
     * config is taken, so there is no placeholder, error image or size override.
     */
    static <T extends Target<Bitmap>> void displayAsBitmapNoCache(Context context, T target, String path) {
        if (isContextInvalid(context)) {
            return;
        }
        RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).asBitmap().load(path).apply(options).into(target);
    }

    static <T extends ImageView> void displayAsBitmap(T imageView, String path, ImgDisplayConfig config) {
        Context context = getContext(imageView);
        if (isContextInvalid(context)) {
            return;
        }

        RequestOptions options = getOptions(config).dontAnimate();
        Glide.with(context).asBitmap().load(path).apply(options).into(imageView);
    }
    
    static <T extends ImageView> void displayNoCache(T imageView, String path) {
        if (isContextInvalid(getContext(imageView))) {
            return;
        }
        // Delegates with null config and listener.
        displayNoCache(imageView, path, null);
    }

    static <T extends ImageView> void displayNoCache(T imageView, String path, ImgDisplayConfig config) {
        if (isContextInvalid(getContext(imageView))) {
            return;
        }
        displayNoCache(imageView, path, config, null);
    }

    static <T extends ImageView> void displayNoCache(T imageView, String path, ImgDisplayConfig config, RequestListener<Drawable> listener) {
        if (isContextInvalid(getContext(imageView))) {
            return;
        }
        // Disk caching is turned off and the memory cache skipped after the config options, so a
        // strategy in the config has no effect here.
        RequestOptions options = getOptions(config).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        init_config(imageView, path).apply(options).listener(listener).into(imageView);
    }

    static <T extends ImageView> void displayNoMemoryCache(T imageView, String path, ImgDisplayConfig config) {
        if (isContextInvalid(getContext(imageView))) {
            return;
        }
        // Skips only the memory cache. Disk caching still follows the config strategy or Glide's
        // default.
        RequestOptions options = getOptions(config).skipMemoryCache(true);
        init_config(imageView, path).apply(options).into(imageView);
    }

    static <T extends ImageView> void displayNoMemoryCache(T imageView, Uri uri, ImgDisplayConfig config) {
        if (isContextInvalid(getContext(imageView))) {
            return;
        }
        RequestOptions options = getOptions(config).skipMemoryCache(true);
        init_config(imageView, uri).apply(options).into(imageView);
    }

    static <T extends ImageView> void displayAsBitmapNoMemoryCache(T imageView, Uri uri, ImgDisplayConfig config) {
        if (isContextInvalid(getContext(imageView))) {
            return;
        }
        RequestOptions options = getOptions(config).skipMemoryCache(true);
        init_config_asBitmap(imageView, uri).apply(options).into(imageView);
    }

    
    static <T extends ImageView> void displayGif(T imageView, String path, ImgDisplayConfig config) {
        // Delegates with a null listener; the context check happens in the four-argument version.
        displayGif(imageView, path, config, null);
    }

    
    static <T extends ImageView> void displayGif(T imageView, String path, ImgDisplayConfig config, RequestListener<Drawable> listener) {
        Context context = getContext(imageView);
        if (isContextInvalid(context)) {
            return;
        }
        // Clears any request already bound to this view first, so an earlier load into the view is
        // cancelled before the new one starts. Nothing from this load is cached to disk.
        Glide.with(context).clear(imageView);
        RequestOptions options = getOptions(config).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE);
        init_config(imageView, path).apply(options).listener(listener).into(imageView);
    }

    /**
     * 这样会加载比原本大小小一些的图片 高清图片加载推荐下面的方法
     *
     * @param imageView View
     * @param path      String
     * @param sizeMulti float
     * @param <T>       extends ImageView
     */
    static <T extends ImageView> void display(T imageView, String path, float sizeMulti) {
        if (isContextInvalid(getContext(imageView))) return;
        // thumbnail(sizeMulti) first loads a copy at that fraction of the target size, for example
        // 0.5 for half width and half height. No config options are applied.
        init_config(imageView, path).thumbnail(sizeMulti).into(imageView);
    }

    
    /**
     * Loads at the source's own size and scales down only images taller than MAX_DISPLAY_HEIGHT,
     * keeping the aspect ratio. config must not be null, because its placeholder and error ids are
     * read unconditionally.
     */
    static <T extends ImageView> void displayOriginalImg(final T container, String path, final ImgDisplayConfig config) {
        Context context = getContext(container);
        if (isContextInvalid(context)) return;

        RequestOptions options = new RequestOptions().fitCenter()
                .placeholder(config.getPlaceHolderPic())
                .error(config.getErrorPic())
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        // A SimpleTarget receives the bitmap instead of the view itself, so the height check can
        // run before the image is shown.
        Glide.with(context).asBitmap().load(path).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // Shows the config's placeholder resource id directly; the placeholder argument is
                // ignored.
                container.setImageResource(config.getPlaceHolderPic());
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                container.setImageDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                // Example with MAX_DISPLAY_HEIGHT 4320: a 1000 x 8640 bitmap becomes 1000 * 4320 /
                // 8640 = 500 wide and 4320 high. Multiplying before dividing keeps integer
                // division from dropping the fraction early. The false flag turns off bilinear
                // filtering when scaling.
                if (height > MAX_DISPLAY_HEIGHT) {
                    Bitmap bitmap = Bitmap.createScaledBitmap(resource, width * MAX_DISPLAY_HEIGHT / height, MAX_DISPLAY_HEIGHT, false);
                    container.setImageBitmap(bitmap);
                } else {
                    container.setImageBitmap(resource);
                }
            }
        });
    }

    
    static <T extends ImageView> void displayVideoFrame(T imageView, String path, long timeMs, ImgDisplayConfig config) {
        // Both short overloads pass 2 as the frame option to the five-argument versions.
        displayVideoFrame(imageView, path, timeMs, 2, config);
    }

    static <T extends ImageView> void displayVideoFrame(T imageView, Uri path, long timeMs, ImgDisplayConfig config) {
        displayVideoFrame(imageView, path, timeMs, 2, config);
    }

    /**
     * Extracts the frame at timeMs milliseconds from a video path and shows it in the view. When
     * isVivo holds, a file whose mime type is video/mp2p is skipped with an error log before any
     * request is made.
     */
    static <T extends ImageView> void displayVideoFrame(T imageView, String path, long timeMs, int option, ImgDisplayConfig config) {
        Context context = getContext(imageView);
        if (isContextInvalid(context)) {
            return;
        }
        if(isVivo() && isErrorVideo(FileUtils.getMimeType(context, path))) {
            Logger.LOGE("hero", " displayVideoFrame 错误的视频 不加载，否则会OOM");
            return;
        }

        // getOptions(timeMs, config) sets the frame time; the FRAME_OPTION value tells
        // VideoDecoder how to choose a frame near that time.
        RequestOptions options = getOptions(timeMs, config).set(VideoDecoder.FRAME_OPTION, option);
        // start is captured so the success listener can log the load time in milliseconds. Both
        // listener methods return false, so Glide still delivers the result or the error to the
        // view.
        final long start = System.currentTimeMillis();

        Glide.with(context).load(path).apply(options).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Logger.LOGD("hero", "  加载视频帧成功了哟 耗时 =" + (System.currentTimeMillis() - start) + ",frame=" + timeMs);
                return false;
            }
        }).into(imageView);
    }

    /**
     * Uri variant of the method above, with the same skip rule and options. Its listener returns
     * false in both cases, which leaves the display to Glide.
     */
    static <T extends ImageView> void displayVideoFrame(T imageView, Uri path, long timeMs, int option, ImgDisplayConfig config) {
        Context context = getContext(imageView);
        if (isContextInvalid(context)) return;
        if(isVivo() && isErrorVideo(FileUtils.getMimeType(context, path)) ) {
            Logger.LOGE("hero", " displayVideoFrame 错误的视频 不加载，否则会OOM");
            return;
        }

        RequestOptions options = getOptions(timeMs, config).set(VideoDecoder.FRAME_OPTION, option);
        final long start = System.currentTimeMillis();

        Glide.with(context).load(path).apply(options).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                long end = System.currentTimeMillis();
                return false;
            }
        }).into(imageView);
    }

    /**
     * Frame-to-Bitmap variant: the decoded frame goes to the caller's target, after the same mime
     * type check.
     */
    static <T extends Target<Bitmap>> void displayVideoFrameAsBitmap(Context context, T target, String path, long timeMs, int option, ImgDisplayConfig config) {
        if (isContextInvalid(context)) return;
        if(isVivo() && isErrorVideo(FileUtils.getMimeType(context, path)) ) {
            Logger.LOGE("hero", " displayVideoFrame 错误的视频 不加载，否则会OOM");
            return;
        }
        RequestOptions options = getOptions(timeMs, config).set(VideoDecoder.FRAME_OPTION, option);
        Glide.with(context).asBitmap().apply(options).load(path).into(target);
    }



    /**
     * Uri form of the Bitmap frame load, with the same skip rule.
     */
    static <T extends Target<Bitmap>> void displayVideoFrameAsBitmap(Context context, T target, Uri path, long timeMs, int option, ImgDisplayConfig config) {
        if (isContextInvalid(context)) {
            return;
        }
        if(isVivo() && isErrorVideo(FileUtils.getMimeType(context, path))) {
            Logger.LOGE("hero", " displayVideoFrame 错误的视频 不加载，否则会OOM");
            return;
        }

        RequestOptions options = getOptions(timeMs, config).set(VideoDecoder.FRAME_OPTION, option);
        Glide.with(context).asBitmap().apply(options).load(path).into(target);
    }



    /**
     * Preloads a frame into Glide's caches at the config's width and height without displaying it.
     * The result reaches the caller only through the listener. config must not be null, because
     * its size is read.
     */
    static void displayVideoFrame(Context context, String path, long timeMs, int option, ImgDisplayConfig config, RequestListener<Bitmap> listener) {
        if (isContextInvalid(context)) return;
        if(isVivo() && isErrorVideo(FileUtils.getMimeType(context, path)) ) {
            Logger.LOGE("hero", " displayVideoFrame 错误的视频 不加载，否则会OOM");
            return;
        }
        RequestOptions options = getOptions(timeMs, config).set(VideoDecoder.FRAME_OPTION, option);
        Glide.with(context).asBitmap().load(path).apply(options).listener(listener).preload(config.getWidth(), config.getHeight());

    }

    static <T extends ImageView> void display(T imageView, int resId, ImgDisplayConfig config) {
        if (isContextInvalid(getContext(imageView))) {
            return;
        }
        RequestOptions options = getOptions(config);
        init_config(imageView, resId).apply(options).into(imageView);
    }

    /**
     * File source with config options and an optional listener.
     */
    static <T extends ImageView> void display(T imageView, File file, ImgDisplayConfig config, RequestListener<Drawable> listener) {
        if (isContextInvalid(getContext(imageView))) {
            return;
        }
        RequestOptions options = getOptions(config);
        init_config(imageView, file).apply(options).listener(listener).into(imageView);
    }

    static <T extends ImageView> void display(T imageView, Uri path, ImgDisplayConfig config) {
        if (isContextInvalid(getContext(imageView))) {
            return;
        }
        RequestOptions options = getOptions(config);
        init_config(imageView, path).apply(options).into(imageView);
    }

    static <T extends ImageView> void displayAsBitmap(T imageView, Uri path, ImgDisplayConfig config) {
        if (isContextInvalid(getContext(imageView))) {
            return;
        }
        RequestOptions options = getOptions(config);
        init_config_asBitmap(imageView, path).apply(options).into(imageView);
    }


    /**
     * Boxed bytes are copied to a primitive array before loading, because Glide takes byte[] as a
     * model. No options are applied.
     */
    static <T extends ImageView> void display(T imageView, Byte[] bytes) {
        Context context = getContext(imageView);
        if (isContextInvalid(context)) {
            return;
        }
        Glide.with(context).load(toPrimitive(bytes)).into(imageView);
    }

    /**
     * Returns null for a null array. Each element is unboxed, so a null element throws
     * NullPointerException.
     */
    private static byte[] toPrimitive(Byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = bytes[i];
        }
        return data;
    }

    /**
     * Cancels any pending load for the view and lets Glide release its resources, using the same
     * resolved context as the loading methods.
     */
    static <T extends ImageView> void clear(T imageView) {
        Context context = getContext(imageView);
        if (isContextInvalid(context)) {
            return;
        }
        Glide.with(context).clear(imageView);
    }


    /**
     * The init_config helpers start a request from the view's resolved context. They do not check
     * the context, so every caller checks it first.
     */
    private static <T extends ImageView> RequestBuilder<Drawable> init_config(T iv, int resId) {
        return Glide.with(getContext(iv)).load(resId);
    }

    private static <T extends ImageView> RequestBuilder<Drawable> init_config(T iv, String path) {
        return Glide.with(getContext(iv)).load(path);
    }

    private static <T extends ImageView> RequestBuilder<Drawable> init_config(T iv, Uri path) {
        return Glide.with(getContext(iv)).load(path);
    }

    private static <T extends ImageView> RequestBuilder<Bitmap> init_config_asBitmap(T iv, Uri path) {
        return Glide.with(getContext(iv)).asBitmap().load(path);
    }

    
    private static <T extends ImageView> RequestBuilder<Drawable> init_config(T iv, File file) {
        return Glide.with(getContext(iv)).load(file);
    }


    /**
     * 根据配置构建请求选项
     *
     * @param config 显示配置，可为 null
     */
    private static RequestOptions getOptions(ImgDisplayConfig config) {
        // Options start empty; with a null config they are returned unchanged. Resource ids of 0
        // or below count as unset, and so does any width or height that is not above 0, so a 300 x
        // 0 size adds no override.
        RequestOptions options = new RequestOptions();
        if (config == null) {
            return options;
        }
        if (config.getErrorPic() > 0) {
            options = options.error(config.getErrorPic());
        }
        if (config.getPlaceHolderPic() > 0) {
            options = options.placeholder(config.getPlaceHolderPic());
        }
        if (config.getPlaceHolderDrawable() != null) {
            // This is set after the placeholder resource id, so when the config has both, the
            // drawable is the later call.
            options = options.placeholder(config.getPlaceHolderDrawable());
        }
        if (config.getTransformation() != null) {
            options = options.transform(config.getTransformation());
        }
        if (config.getWidth() > 0 && config.getHeight() > 0) {
            options = options.override(config.getWidth(), config.getHeight());
        }
        if (config.getStrategy() != null) {
            options = options.diskCacheStrategy(config.getStrategy());
        }
        if (config.getPriority() != null) {
            options = options.priority(config.getPriority());
        }
        // The transforms are applied in this order: custom transformation, then centerCrop, then
        // centerInside.
        if (config.isCenterCrop()) {
            options = options.centerCrop();
        }
        return config.isCenterInside() ? options.centerInside() : options;
    }

    private static RequestOptions getOptions(long timeMs, ImgDisplayConfig config) {
        // frameOf takes microseconds, so 1500 ms becomes 1,500,000. Unlike getOptions(config),
        // this version does not read the placeholder drawable, the disk strategy or the priority.
        RequestOptions options = RequestOptions.frameOf(timeMs * 1000);
        if (config == null) {
            return options;
        }
        if (config.getErrorPic() > 0) {
            options = options.error(config.getErrorPic());
        }
        if (config.getPlaceHolderPic() > 0) {
            options = options.placeholder(config.getPlaceHolderPic());
        }
        if (config.getTransformation() != null) {
            options = options.transform(config.getTransformation());
        }
        if (config.getWidth() > 0 && config.getHeight() > 0) {
            options = options.override(config.getWidth(), config.getHeight());
        }
        if (config.isCenterCrop()) {
            options = options.centerCrop();
        }
        return config.isCenterInside() ? options.centerInside() : options;
    }

    /**
     * 获取 view 的 Context
     * 去除 Activity 内多种层级的 Context
     */
    protected static Context getContext(View view) {
        // A null view gives a null context, which isContextInvalid rejects.
        return getContext(view != null ? view.getContext() : null);
    }
    
    private static Context getContext(Context context) {
        // On the main thread, unwraps ContextWrapper layers until it meets an Activity, so a view
        // built with a wrapper around an Activity yields that Activity and its destroyed state can
        // be checked. An Application, a context that is not a wrapper, or any call off the main
        // thread returns the context unchanged.
        if (Looper.myLooper() == Looper.getMainLooper() && !(context instanceof Application)) {
            if (context instanceof Activity) {
                return context;
            } else if (context instanceof ContextWrapper) {
                return getContext(((ContextWrapper) context).getBaseContext());
            }
        }
        return context;
    }

    
    /**
     * Rejects null, or an Activity whose isDestroyed returns true. Any other non-null context
     * passes.
     */
    private static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    private static boolean isErrorVideo(String mimeType) {
        // Only the exact string video/mp2p matches; a null mime type does not.
        return "video/mp2p".equals(mimeType);
    }

    private static boolean isVivo() {
        // True only when SystemUtils.isVivo() is true and BuildVersionUtils.isAndroidN() is false.
        // It gates the video/mp2p skip in the frame loaders.
        return SystemUtils.isVivo() && !BuildVersionUtils.isAndroidN();
    }
}
